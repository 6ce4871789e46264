/*
 * Configures AIDs on the device under code 0x1c,2, sending a one-byte operation code followed by
 * AID data. The factories choose the code: forEmpty sends 1 with an empty array, forAidConfig
 * sends 2 with an encoded EmvCardData and forRaw sends 2 with raw bytes. forSelected sends 3,
 * forDefault sends 4 with null data and forRemoval sends 5. forSelected and forRemoval build a
 * blank EmvCardData holding only the AID list and encode it through the shared codec. The
 * response's up to 3096 bytes decode into one EmvCardData or a list.
 */
package com.newland.me.emv;

import codec.ByteArraySerializer;
import codec.IntegerSerializer;
import util.HexUtil2;

import com.newland.mtype.DeviceInvokeException;
import com.newland.mtype.module.common.emv.EmvCardData;
import com.newland.mtypex.Command;
import com.newland.mtypex.CommandField;
import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.command.AbstractCommand;
import com.newland.mtypex.module.common.emv.EmvCodec;
import com.newland.mtypex.status.AbstractSuccessStatus;

import java.lang.reflect.Constructor;
import java.util.List;

/**
 * AID 设置命令
 *
 */
@Command(code = {(byte) 0x1c, 2},
        response = EmvAidConfigCommand.EmvAidConfigResponse.class)
public class EmvAidConfigCommand extends AbstractCommand {

    @CommandField(name = "操作码",index=0,maxLen=1,minLen=1,type= IntegerSerializer.class)
    private int operationCode;
    @CommandField(name = "AID数据",index=1,maxLen=1024,type= ByteArraySerializer.class)
    private byte[] aidData;

    private final static int codeOne = 1;
    private final static int codeTwo = 2;
    private final static int codeThree = 3;
    private final static int codeFour = 4;
    private final static int codeFive = 5;

    // Obtained once when the class loads and shared by the factories and the response decoders.
    private final static EmvCodec codec = HexUtil2.getCodec();


    @ResponseEntity
    public final static class EmvAidConfigResponse extends AbstractSuccessStatus {

        @CommandField(name = "交易相关数据",index=0,maxLen=3096,type= ByteArraySerializer.class)
        private byte[] transData;
        /**
         * 将返回信息结果解析为 {@linkplain EmvCardData} 对象并返回
         *
         * @return 返回解析的 {@linkplain EmvCardData} 对象
         */
        public EmvCardData decodeAidConfig() {
            return codec.decode(transData,EmvCardData.class,null);
        }
        /**
         * 将返回信息结果解析为 {@linkplain EmvCardData} 列表
         */
        public List<EmvCardData> decodeAidConfigList(){
            // Passes 1 to the codec unchanged, where CaPublicKeyResponse passes 2 for its list.
            return codec.decodeList(transData,EmvCardData.class,1);
        }

    }

    // Private, and the only callers shown are the static factories below.
    private EmvAidConfigCommand(int operationCode, byte[] aidData) {
        this.operationCode = operationCode;
        this.aidData = aidData;
    }

    /**
     * clear aid
     *
     * @return EmvAidConfigCommand
     */
    public static EmvAidConfigCommand forEmpty() {

        // Operation 1 sends an empty array, while forDefault passes null; the serializer sees
        // these as two different values.
        return new EmvAidConfigCommand(codeOne, new byte[0]);
    }

    /***
     * add aid
     *
     * @param emvCardData aid config data
     * @return EmvAidConfigCommand
     */
    public static EmvAidConfigCommand forAidConfig(EmvCardData emvCardData) {

        return new EmvAidConfigCommand(codeTwo, codec.encode(emvCardData));
    }

    /**
     * add aid
     *
     * @param aidDataContent aid config data content
     * @return EmvAidConfigCommand
     */
    public static EmvAidConfigCommand forRaw(byte[] aidDataContent) {

        // Same operation code 2 as forAidConfig, but the bytes skip the codec and are sent as
        // given.
        return new EmvAidConfigCommand(codeTwo, aidDataContent);
    }

    /***
     * load default aid
     *
     * @return EmvAidConfigCommand
     */
    public static EmvAidConfigCommand forDefault() {

        return new EmvAidConfigCommand(codeFour, null);
    }

    /**
     * get aids
     *
     * @param aidTagList aid list
     * @return EmvAidConfigCommand
     */
    public static EmvAidConfigCommand forSelected(byte[] aidTagList) {
        // Only the AID is set on the blank instance, so the request names AIDs with no other
        // configuration.
        EmvCardData emvCardData = newAidConfigInstance();
        emvCardData.setAid(aidTagList);
        return new EmvAidConfigCommand(codeThree, codec.encode(emvCardData));
    }

    /**
     * delete aid
     *
     * @param aidTagList aid list
     * @return EmvAidConfigCommand
     */
    public static EmvAidConfigCommand forRemoval(byte[] aidTagList) {
        // Same payload shape as forSelected; the only difference is the operation code, 5 instead
        // of 3.
        EmvCardData emvCardData = newAidConfigInstance();
        emvCardData.setAid(aidTagList);
        byte[] contents = codec.encode(emvCardData);
        return new EmvAidConfigCommand(codeFive, contents);
    }

    // Reflection with setAccessible reaches EmvCardData's no-argument constructor even when it is
    // not public. Any failure becomes a DeviceInvokeException without the cause.
    private static EmvCardData newAidConfigInstance() {
        try {
            Constructor<EmvCardData> aidConfigConstructor =
                    EmvCardData.class.getDeclaredConstructor();
            aidConfigConstructor.setAccessible(true);
            return aidConfigConstructor.newInstance();
        } catch (Exception e) {
            throw new DeviceInvokeException("failed to create new instance of : AIDConfig!");
        }

    }

}
