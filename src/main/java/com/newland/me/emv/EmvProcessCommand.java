/*
 * Drives the EMV transaction flow under code 0x1c,5. The constructor encodes an EmvTransInfo with
 * the class's EmvCodec into the request. The response's transaction data decodes into an
 * EmvCardData2 that the caller supplies.
 */
package com.newland.me.emv;

import codec.ByteArraySerializer;
import util.HexUtil2;

import com.newland.me.emv2.EmvTransInfo;
import com.newland.mtype.module.common.emv.EmvCardData2;
import com.newland.mtypex.Command;
import com.newland.mtypex.CommandField;
import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.command.AbstractCommand;
import com.newland.mtypex.status.AbstractSuccessStatus;

/**
 * 交易流程控制指令
 *
 */
@Command(code = {(byte) 0x1c, 5},
        response = EmvProcessCommand.EmvProcessResponse.class)
public class EmvProcessCommand extends AbstractCommand {

    @ResponseEntity
    public final static class EmvProcessResponse extends AbstractSuccessStatus {


        @CommandField(name = "交易相关数据",index=0,maxLen=1024,type= ByteArraySerializer.class)
        private byte[] params;
        /**
         * 将返回信息结果解析到给定的 {@linkplain EmvCardData2} 对象中
         *
         * @return 返回解析的 {@linkplain EmvCardData2} 对象
         */
        public EmvCardData2 decodeResult(EmvCardData2 emvTansInfoResult) {
            // Uses the outer class's static codec, so decoding goes through the same instance that
            // encoded the request.
            return codec.decode(params, EmvCardData2.class,emvTansInfoResult);
        }


    }

    private static com.newland.mtypex.module.common.emv.EmvCodec codec = HexUtil2.getCodec();

    @CommandField(name = "交易相关数据",index=0,maxLen=1024, type= ByteArraySerializer.class)
    private byte[] transactionData;

    /**
     * 构建交易流程控制命令
     *
     * @param emvTransInfo 交易流程控制定义 {@linkplain EmvTransInfo}
     * @see EmvCardData2
     */

    public EmvProcessCommand(EmvTransInfo emvTransInfo) {
        // Encoded once at construction, so later changes to emvTransInfo have no effect on the
        // request.
        this.transactionData = codec.encode(emvTransInfo);
    }

}
