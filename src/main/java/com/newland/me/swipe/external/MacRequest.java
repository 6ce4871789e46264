/*
 * MAC command for the pad: the constructor stores the algorithm, the main key index, the data and
 * the working-key group, and they are sent in that field order. The reply holds the MAC alone. The
 * algorithm byte reuses the codec of CalcMacCommand, so both commands write a MacAlgorithm the
 * same way.
 */
package com.newland.me.swipe.external;

import app.pin.KeyHandle;
import codec.ByteArraySerializer;
import codec.IntegerSerializer;
import com.newland.me.pin.CalcMacCommand.MacAlgorithmCodec;
import com.newland.mtype.module.common.pin.MacAlgorithm;
import com.newland.mtypex.Command;
import com.newland.mtypex.CommandField;
import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.command.AbstractCommand;
import com.newland.mtypex.status.AbstractSuccessStatus;

/**
 * 计算MAC: the MAC of the data with the MAC key of the group under the main key at the handle's index.
 * <p>
 * One of the external PIN pad's commands (1E 01-08), which the terminal passes to the pad on its
 * serial line; the code does not give their codes or layouts, so they are this build's.
 */
@Command(code = {0x1E, 0x05}, response = MacRequest.Response.class)
public class MacRequest extends AbstractCommand {
    @CommandField(name = "MAC算法", index = 0, maxLen = 1, minLen = 1, type = MacAlgorithmCodec.class)
    private MacAlgorithm algorithm;
    @CommandField(name = "主密钥索引", index = 1, maxLen = 1, minLen = 1, type = IntegerSerializer.class)
    private int keyIndex;
    @CommandField(name = "数据", index = 2, maxLen = 1024, type = ByteArraySerializer.class)
    private byte[] data;
    @CommandField(name = "工作密钥组", index = 3, maxLen = 1, minLen = 1, type = IntegerSerializer.class)
    private int groupIndex;

    // keyHandle must not be null, and only its index is kept; data is not defaulted and may be at
    // most 1024 bytes.
    public MacRequest(MacAlgorithm algorithm, KeyHandle keyHandle, byte[] data, int groupIndex) {
        this.algorithm = algorithm;
        this.keyIndex = keyHandle.getIndex();
        this.data = data;
        this.groupIndex = groupIndex;
    }

    @ResponseEntity
    public static class Response extends AbstractSuccessStatus {
        /**
         * Up to 8 bytes.
         */
        @CommandField(name = "MAC", index = 0, maxLen = 8, type = ByteArraySerializer.class)
        private byte[] mac;

        public byte[] getMac() {
            return mac;
        }
    }
}
