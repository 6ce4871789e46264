/*
 * Encodes an EmvTransInfo in the constructor and sends it with the working mode. The TransParams
 * reply keeps its bytes raw until decodeParams runs them through the same static EmvCodec.
 */
package com.newland.emv.transfer;

import com.newland.me.emv2.EmvTransInfo;
import com.newland.mtype.module.common.emv.EmvWorkingMode;
import com.newland.mtype.module.common.emv.EmvCardData2;
import com.newland.mtypex.Command;
import com.newland.mtypex.CommandField;
import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.command.AbstractCommand;
import com.newland.mtypex.status.AbstractSuccessStatus;
import com.newland.mtypex.module.common.emv.EmvCodec;

import codec.ByteArraySerializer;
import util.HexUtil2;

@Command(code = {0x1C, 0x05}, response = TransDataRequest.TransParams.class)
public class TransDataRequest extends AbstractCommand {

    // This static field is not final; the nested TransParams reads it from here, so reassigning it
    // changes how replies decode.
    private static EmvCodec codec = HexUtil2.getCodec();

    @ResponseEntity
    public static final class TransParams extends AbstractSuccessStatus {
        @CommandField(name = "交易相关数据", index = 0, maxLen = 1024, type = ByteArraySerializer.class)
        private byte[] params;

        /**
         * Gives the codec the reply bytes, with the caller's EmvCardData2 as the third argument,
         * and returns the codec's result.
         */
        public EmvCardData2 decodeParams(EmvCardData2 emvCardData2) {
            return codec.decode(params, EmvCardData2.class, emvCardData2);
        }


    }

    // The encoded EmvTransInfo must fit within the 1024 bytes declared here.
    @CommandField(name = "交易相关数据", index = 0, maxLen = 1024, type = ByteArraySerializer.class)
    private byte[] transData;
    @CommandField(name = "标识", index = 1, maxLen = 1, minLen = 1, type = CaPublicKeyOperation.ModeConverter.class)
    private EmvWorkingMode workingMode;


    public TransDataRequest(EmvWorkingMode workingMode, EmvTransInfo emvTransData) {
        this.transData = codec.encode(emvTransData);
        this.workingMode = workingMode;
    }


}
