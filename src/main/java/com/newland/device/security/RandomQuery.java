/*
 * Asks the security module for random bytes. The request has no fields. The bytes come back in
 * RandomResponse, whose single byte-array field is filled when the reply is decoded and then read
 * through getRandom.
 */
package com.newland.device.security;

import codec.ByteArraySerializer;

import com.newland.mtypex.Command;
import com.newland.mtypex.CommandField;
import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.command.AbstractCommand;
import com.newland.mtypex.status.AbstractSuccessStatus;

/**
 * 取随机数 (F1 02, no fields): the reply carries the random bytes the security module made. The
 * code does not give this command's code or layout, so they are this build's.
 */
@Command(code = {(byte) 0xF1, (byte) 0x02}, response = RandomQuery.RandomResponse.class)
public class RandomQuery extends AbstractCommand {

    @ResponseEntity
    public static class RandomResponse extends AbstractSuccessStatus {
        @CommandField(name = "随机数", index = 0, maxLen = 256, type = ByteArraySerializer.class)
        private byte[] random;

        /**
         * Returns the decoded array itself, not a copy, so changes made by the caller show through
         * this reply object.
         */
        public byte[] getRandom() {
            return random;
        }
    }
}
