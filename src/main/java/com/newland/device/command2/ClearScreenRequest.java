/*
 * Declares a command with code 0xa1,0x01, no request fields and a reply that adds nothing beyond
 * the inherited success status.
 */
package com.newland.device.command2;

import com.newland.mtypex.Command;
import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.command.AbstractCommand;
import com.newland.mtypex.status.AbstractSuccessStatus;

@Command(code = { (byte)0xa1,0x01},response = ClearScreenRequest.ClearScreenResult.class)
public class ClearScreenRequest extends AbstractCommand {

    @ResponseEntity
    public static class ClearScreenResult extends AbstractSuccessStatus {
    }

}
