/*
 * Requests the values of a list of EMV tags under code 0x1c,4. The caller supplies the tag list
 * already encoded as bytes. The response's up to 1024 bytes decode through the shared EmvCodec,
 * either into a CardInfo or into an EmvCardData2 the caller already holds.
 */
package com.newland.me.emv;

import codec.ByteArraySerializer;
import util.HexUtil2;

import com.newland.mtype.module.common.emv.CardInfo;
import com.newland.mtype.module.common.emv.EmvCardData2;
import com.newland.mtypex.Command;
import com.newland.mtypex.CommandField;
import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.command.AbstractCommand;
import com.newland.mtypex.status.AbstractSuccessStatus;

/**
 * <p>EmvTagListCommand </p>
 *
 *
 */
@Command(code = {(byte) 0x1c,4},
    response = EmvTagListCommand.EmvTagListResponse.class)
public class EmvTagListCommand extends AbstractCommand {

    @CommandField(name = "交易相关标签列表对象", index = 0, maxLen = 1024, type = ByteArraySerializer.class)
    private byte[] tagListData;

    @ResponseEntity
    public final static class EmvTagListResponse extends AbstractSuccessStatus {

        @CommandField(name = "交易相关数据",index=0,maxLen=1024,type=ByteArraySerializer.class)
        private byte[] transData;

        /**
         * 将获取到的标签值列表解析为 {@linkplain CardInfo} 对象
         *
         * @see #decodeTagListInto(EmvCardData2)
         *
         * @return 返回解析的 {@linkplain CardInfo} 对象
         */
        public CardInfo decodeTagList() {
            // Passes null as the target, so no caller object is filled.
            return codec.decode(transData,CardInfo.class,null);
        }

        /**
         * 将获取到的标签值解析到给定的 {@linkplain EmvCardData2} 对象中, 并返回该 {@linkplain EmvCardData2} 对象.
         *
         * @see EmvFinishCommand.EmvFinishResponse#decodeResult(EmvCardData2)
         *
         * @return 返回解析的 {@linkplain EmvCardData2} 对象
         */
        public EmvCardData2 decodeTagListInto(EmvCardData2 cardInfo){
            // Passes cardInfo as the target, so one EmvCardData2 can be handed in turn to this
            // method and to other decodeResult methods that take a target.
            return codec.decode(transData, EmvCardData2.class,cardInfo);
        }

    }

    // Static, set once when the class loads, and read by both response decode methods.
    private static com.newland.mtypex.module.common.emv.EmvCodec codec = HexUtil2.getCodec();

    /**
     * 创建查询交易相关标签请求指令，根据上送的标签列表获取所需标签值
     *
     * @param tagListData 交易相关标签列表对象
     */
    public EmvTagListCommand(byte[] tagListData) {
        this.tagListData = tagListData;
    }

}
