/*
 * Queries tag values from the card under code 0x1c,8. A TransRequest describing the tags is
 * encoded through the shared EmvCodec into the request. The response's transaction data decodes
 * into an EmvCardData2.
 */
package com.newland.me.emv;

import codec.ByteArraySerializer;
import util.HexUtil2;

import com.newland.me.emv2.TransRequest;
import com.newland.mtype.module.common.emv.EmvCardData2;
import com.newland.mtypex.Command;
import com.newland.mtypex.CommandField;
import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.command.AbstractCommand;
import com.newland.mtypex.module.common.emv.EmvCodec;
import com.newland.mtypex.status.AbstractSuccessStatus;

/**
 * EMV标签数据查询指令 <p>
 *
 * 该指令用于读取卡存在的标签，结果通过 {@linkplain EmvCardData2} 对象获取
 */
@Command(code = {(byte) 0x1c,8},
    response = EmvTagQueryCommand.EmvTagQueryResponse.class)
public class EmvTagQueryCommand extends AbstractCommand{

    private static final EmvCodec codec= HexUtil2.getCodec();

    @ResponseEntity
    public static class EmvTagQueryResponse extends AbstractSuccessStatus{

        @CommandField(name = "交易相关数据",index=0,maxLen=1024,type= ByteArraySerializer.class)
        private byte[] transData;

        /**
         * 解析返回的交易结果
         *
         * @return EmvCardData2
         */
        public EmvCardData2 decodeResult() {
            // Passes null as the target object, unlike EmvProcessResponse.decodeResult, which
            // takes one from the caller.
            return codec.decode(transData,EmvCardData2.class,null);
        }

    }

    @CommandField(name = "标签数据",index=0,maxLen=1024,type=ByteArraySerializer.class)
    private byte[] tagData;

    /**
     * 创建EMV标签数据查询命令， 该方法用于查询TagRequest对象定义的标签值
     *
     * @param tagRequest 查询的标签列表以及解析方式定义的集合
     */
    public EmvTagQueryCommand(TransRequest tagRequest) {
        // Encoding happens once here, so later changes to tagRequest do not reach the request.
        this.tagData = codec.encode(tagRequest);
    }

}
