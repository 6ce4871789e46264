/*
 * Ends an EMV transaction under code 0x1c,6. The constructor encodes a CardResponse2 through the
 * shared EmvCodec into up to 1024 bytes. The response's transaction data decodes into an
 * EmvCardData2.
 */
package com.newland.me.emv;

import codec.ByteArraySerializer;
import util.HexUtil2;

import com.newland.mtype.module.common.emv.CardResponse2;
import com.newland.mtype.module.common.emv.EmvCardData2;
import com.newland.mtypex.Command;
import com.newland.mtypex.CommandField;
import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.command.AbstractCommand;
import com.newland.mtypex.status.AbstractSuccessStatus;

/**
 * <p>EmvFinishCommand </p>
 *
 */
@Command(code = {(byte) 0x1c,6},
    response = EmvFinishCommand.EmvFinishResponse.class)
public class EmvFinishCommand extends AbstractCommand {

    private static com.newland.mtypex.module.common.emv.EmvCodec codec= HexUtil2.getCodec();

    @CommandField(name = "交易相关数据",index=0,maxLen=1024,type= ByteArraySerializer.class)
    private byte[] transactionData;





    @ResponseEntity
    public final static class EmvFinishResponse extends AbstractSuccessStatus {

        @CommandField(name = "交易相关数据",index=0,maxLen=1024,type=ByteArraySerializer.class)
        private byte[] transData;

        /**
         * 将返回信息结果解析到给定的 {@linkplain EmvCardData2} 对象中
         *
         * @return 返回解析的 {@linkplain EmvCardData2} 对象
         */
        public EmvCardData2 decodeResult(EmvCardData2 emvCardData2) {
            // Passes the caller's EmvCardData2 to the codec as the third argument and returns the
            // codec's result; EmvTagListResponse.decodeTagListInto follows the same pattern.
            return codec.decode(transData, EmvCardData2.class,emvCardData2);
        }
    }

    /**
     * 创建EMV交易结束指令
     *
     * @param emvCardData 交易相关数据
     */
    public EmvFinishCommand(CardResponse2 emvCardData) {
        // Encoding happens here at construction, so changes to emvCardData made afterwards are not
        // sent.
        this.transactionData = codec.encode(emvCardData);
    }


}
