/*
 * Queries device parameters under code 0x1d,7. The constructor packs each requested parameter type
 * into three bytes and sends them concatenated. The response holds raw parameter data, which
 * parseParams unpacks as TLV.
 */
package com.newland.me.command;

import codec.ByteArraySerializer;
import tlv.TlvCollection;
import util.HexUtil2;

import com.newland.mtypex.Command;
import com.newland.mtypex.CommandField;
import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.command.AbstractCommand;
import com.newland.mtypex.status.AbstractSuccessStatus;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * <p>
 *      参数查询指令,按参数类型查询设备的参数数据
 * </p>
 *
 */
@Command(code = {(byte) 0x1d, 7},
        response = ParameterQueryCommand.ParameterQueryResponse.class)
public class ParameterQueryCommand extends AbstractCommand {




    @CommandField(name = "参数类型", index = 0, maxLen = 1024,
            type = ByteArraySerializer.class)
    private byte[] params;

    @ResponseEntity
    public static class ParameterQueryResponse extends AbstractSuccessStatus {

        @CommandField(name = "参数数据内容", index = 0, maxLen = 1024, type = ByteArraySerializer.class)
        private byte[] paramsContent;


        public TlvCollection parseParams(){
            TlvCollection tlvCollection=new com.newland.mtypex.tlv.TlvContainer();
            // When the response has no parameter data, the caller gets an empty collection instead
            // of null.
            if(paramsContent!=null){
                tlvCollection.unpack(paramsContent);
            }
            return tlvCollection;
        }

    }

    /**
     * 构造参数查询指令,每个参数类型编码为3字节后依次拼接
     *
     * @param params 参数类型
     */
    public ParameterQueryCommand(int[] params) {
        ByteArrayOutputStream byteArrayOutputStream=new ByteArrayOutputStream();

        for (int i: params){
           // Each type takes exactly 3 bytes, so n types give 3n bytes; for example, types {1, 2}
           // give 6 bytes. An empty array yields an empty params array, and a null array throws
           // NullPointerException in the loop.
           byte[] tmp= HexUtil2.intToBytes(i,3,true);
            try {
                byteArrayOutputStream.write(tmp);
            } catch (IOException e)  {}//此处不可能出现异常
        }

        this.params=byteArrayOutputStream.toByteArray();
    }


}
