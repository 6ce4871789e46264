/*
 * Builds a device command with code {0x1D, 0x01} that carries four two-byte values converted from
 * int constructor arguments; its response type adds nothing to AbstractSuccessStatus.
 */
package com.newland.me.swipe.settings;

import codec.ByteArraySerializer;

import com.newland.mtypex.Command;
import com.newland.mtypex.CommandField;
import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.command.AbstractCommand;
import com.newland.mtypex.status.AbstractSuccessStatus;

import util.HexUtil2;

@Command(code = { 0x1D, 0x01 }, response = SwipeLimits.Payload.class)
public class SwipeLimits extends AbstractCommand {

    // Each of the four fields is declared as exactly two bytes (minLen and maxLen 2) and is filled
    // only by the constructor.
    @CommandField(name = "\u8702\u9e23\u6b21\u6570", index = 0, maxLen = 2, minLen = 2, type = ByteArraySerializer.class)
    byte[] swipeCount;
    @CommandField(name = "\u8702\u9e23\u9891\u7387", index = 1, maxLen = 2, minLen = 2, type = ByteArraySerializer.class)
    byte[] swipeFrequency;
    @CommandField(name = "\u6bcf\u6b21\u8702\u9e23\u65f6\u95f4", index = 2, maxLen = 2, minLen = 2, type = ByteArraySerializer.class)
    byte[] swipeTime;
    @CommandField(name = "\u4e24\u6b21\u8702\u9e23\u65f6\u95f4\u95f4\u9694", index = 3, maxLen = 2, minLen = 2, type = ByteArraySerializer.class)
    byte[] swipeInterval;

    /**
     * Each value is sent as two bytes.
     */
    public SwipeLimits(int swipeCount, int swipeFrequency, int swipeTime, int swipeInteval) {
        // Every field uses the same call, intToBytes(value, 2, true), so all four share one byte
        // width and layout.
        this.swipeCount = HexUtil2.intToBytes(swipeCount, 2, true);
        this.swipeFrequency = HexUtil2.intToBytes(swipeFrequency, 2, true);
        this.swipeTime = HexUtil2.intToBytes(swipeTime, 2, true);
        this.swipeInterval = HexUtil2.intToBytes(swipeInteval, 2, true);

    }

    @ResponseEntity
    public static class Payload extends AbstractSuccessStatus {

    }

}
