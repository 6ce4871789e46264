/*
 * Declares the reset command and its empty reply. A caller sends it without arguments and learns
 * the outcome only from the status that SecurityResetResponse inherits from AbstractSuccessStatus.
 */
package com.newland.device.security;

import com.newland.mtypex.Command;
import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.command.AbstractCommand;
import com.newland.mtypex.status.AbstractSuccessStatus;

/**
 * 安全模块复位 (F1 07, no fields): the security module clears its session state (authentication
 * and random data). The code does not give this command's code, so it is this build's.
 */
@Command(code = {(byte) 0xF1, (byte) 0x07}, response = SecurityReset.SecurityResetResponse.class)
public class SecurityReset extends AbstractCommand {

    @ResponseEntity
    public static class SecurityResetResponse extends AbstractSuccessStatus {
    }
}
