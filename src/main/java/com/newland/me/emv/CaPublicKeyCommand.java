/*
 * Manages CA public keys on the device under code 0x1c,1. Each factory picks an operation code
 * and, in most cases, builds an EmvApplication holding a RID and optionally a key index, then
 * encodes it with the shared EmvCodec as the parameter. The codes used are 1 for forLoad, 2 for
 * forKey and forRaw, 3 for forIndexed, 4 for forDefault and 5 for both forDelete overloads. The
 * response carries up to 3096 bytes, which decode into one EmvApplication or a list of them.
 */
package com.newland.me.emv;

import codec.ByteArraySerializer;
import codec.IntegerSerializer;
import util.HexUtil2;

import com.newland.mtype.DeviceInvokeException;
import com.newland.mtype.module.common.emv.EmvApplication;
import com.newland.mtypex.Command;
import com.newland.mtypex.CommandField;
import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.command.AbstractCommand;
import com.newland.mtypex.module.common.emv.EmvCodec;
import com.newland.mtypex.status.AbstractSuccessStatus;

import java.lang.reflect.Constructor;
import java.util.List;

/**
 * <p>CA公钥管理命令<p>
 *
 *
 */
@Command(code = {(byte) 0x1c,1},
        response = CaPublicKeyCommand.CaPublicKeyResponse.class)
public class CaPublicKeyCommand extends AbstractCommand{


    @CommandField(name = "操作码",index=0,maxLen=1,minLen=1,type= IntegerSerializer.class)
    private int operationCode;
    @CommandField(name = "参数",index=1,maxLen=1024,type= ByteArraySerializer.class)
    private byte[] parameter;


    protected CaPublicKeyCommand(int operationCode, byte[] parameter) {
        this.operationCode = operationCode;
        this.parameter = parameter;
    }


    private final static int codeOne=1;
    private final static int codeTwo=2;
    private final static int codeThree=3;
    private final static int codeFour=4;
    private final static int codeFive=5;

    // One codec instance, obtained once when the class loads, is shared by every factory and by
    // the response's decode methods.
    private final static EmvCodec codec= HexUtil2.getCodec();


    public static CaPublicKeyCommand forDefault(){

        // Operation 4 is built with a null parameter rather than an empty array.
        return new CaPublicKeyCommand(codeFour,null);
    }

    /**
     *<p>将CA公钥导入<p/>
     * @param content rid
     */
    public static CaPublicKeyCommand forLoad( byte[] content){

        // The blank instance gets only the RID, so the payload encodes an object with no other
        // field set by this code.
        EmvApplication caPublicKey = newCaPublicKeyInstance();
        caPublicKey.setRid(content);
        return new CaPublicKeyCommand(codeOne,codec.encode(caPublicKey));

    }


    /**
     * <p>导出指定的CA公钥<p/>
     *
     * @param rid rid
     * @param keyIndex keyindex
     */
    public static CaPublicKeyCommand forIndexed(byte[] rid,int keyIndex){

        EmvApplication caPublicKey = newCaPublicKeyInstance();
        caPublicKey.setRid(rid);
        caPublicKey.setIndex(keyIndex);
        byte[] contents = codec.encode(caPublicKey);
        return new CaPublicKeyCommand(codeThree, contents);
    }


    /**
     * <p>以给定的CA公钥对象构造命令<p/>
     * @param rid rid
     */
    public static CaPublicKeyCommand forKey(byte[] rid,EmvApplication emvApplication){

        // Unlike the other factories, this one writes the RID into the caller's own
        // EmvApplication, so the caller's object is changed.
        emvApplication.setRid(rid);
        byte[] contents = codec.encode(emvApplication);
        return new CaPublicKeyCommand(codeTwo, contents);

    }

    /**
     * <p>以原始数据构造命令<p/>
     *
     * @param transParam
     */
    public static CaPublicKeyCommand forRaw(byte[] transParam){

        // Uses the same operation 2 as forKey, but the bytes go out as given, without passing
        // through the codec.
        return new CaPublicKeyCommand(codeTwo,transParam);

    }
    /**
     * <p>删除指定的CA公钥<p/>
     * @param rid rid
     */
    public static CaPublicKeyCommand forDelete(byte[] rid,int keyIndex){

        // Sets both RID and index, so operation 5 names a single key.
        EmvApplication caPublicKey = newCaPublicKeyInstance();
        caPublicKey.setRid(rid);
        caPublicKey.setIndex(keyIndex);
        byte[] contents = codec.encode(caPublicKey);
        return new CaPublicKeyCommand(codeFive, contents);

    }

    /**
     * <p>删除指定RID的全部CA公钥<p/>
     * @param rid rid
     */
    public static CaPublicKeyCommand forDelete(byte[] rid){

        // No key index is set, so every key under the RID goes.
        EmvApplication caPublicKey = newCaPublicKeyInstance();
        caPublicKey.setRid(rid);
        return new CaPublicKeyCommand(codeFive, codec.encode(caPublicKey));

    }

    // Creates an EmvApplication through its no-argument constructor by reflection; setAccessible
    // lets a non-public constructor work. Any failure, including a missing constructor, is
    // rethrown as DeviceInvokeException without the cause.
    private static EmvApplication newCaPublicKeyInstance(){

        try {
            Constructor<EmvApplication> caPublicKeyConstructor =
                    EmvApplication.class.getDeclaredConstructor();
            caPublicKeyConstructor.setAccessible(true);
            return caPublicKeyConstructor.newInstance();
        } catch (Exception e) {
            throw new DeviceInvokeException("failed to create new instance of : CAPublicKey!");
        }

    }

    @ResponseEntity
    public final static class CaPublicKeyResponse extends AbstractSuccessStatus{

        @CommandField(name = "交易相关数据",index=0,maxLen=3096,type=ByteArraySerializer.class)
        private byte[] transData;



        /**
         * 将返回信息结果解析为 {@linkplain EmvApplication} 对象并返回
         *
         * @return 返回解析的 {@linkplain EmvApplication} 对象
         */
        public EmvApplication decodeCaPublicKey(){
            // Passes null as the target object, unlike EmvFinishResponse.decodeResult, which fills
            // an object the caller supplies.
            return codec.decode(transData,EmvApplication.class,null);
        }

        /**
         * 将返回信息结果解析为 {@linkplain EmvApplication} 列表
         */
        public List<EmvApplication> decodeCaPublicKeyList(){
            // Passes 2 to the codec unchanged, where EmvAidConfigResponse passes 1 for its list.
            return codec.decodeList(transData,EmvApplication.class,2);
        }

    }

}
