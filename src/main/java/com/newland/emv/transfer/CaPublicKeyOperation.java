/*
 * Builds the device command that manages CA public key entries, each described by a blank
 * EmvApplication holding a RID and sometimes a key index. A static factory picks operation code 1
 * to 5 and encodes the payload with the shared EmvCodec. It then passes the payload and the
 * working mode to the protected constructor. The reply, CaKeyTransData, holds raw bytes that the
 * same codec decodes into one EmvApplication or a list. The nested ModeConverter is the
 * working-mode codec that every command in the package uses.
 */
package com.newland.emv.transfer;

import com.newland.mtype.DeviceInvokeException;
import com.newland.mtype.module.common.emv.EmvApplication;
import com.newland.mtype.module.common.emv.EmvWorkingMode;
import com.newland.mtypex.Command;
import com.newland.mtypex.CommandField;
import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.command.AbstractCommand;
import com.newland.mtypex.status.AbstractSuccessStatus;
import com.newland.mtypex.module.common.emv.EmvCodec;

import java.lang.reflect.Constructor;
import java.util.List;

import serializer.EnumCodec;
import codec.ByteArraySerializer;
import codec.IntegerSerializer;
import util.HexUtil2;

/**
 * 操作CA公钥
 */
@Command(code = {0x1c, 0x01}, response = CaPublicKeyOperation.CaKeyTransData.class)
public class CaPublicKeyOperation extends AbstractCommand {

    // Factories are the only code shown that sets operationCode, and each takes it from these five
    // constants.
    private static final int OP_CODE_ONE = 0x01;
    private static final int OP_CODE_TWO = 0x02;
    private static final int OP_CODE_THREE = 0x03;
    private static final int OP_CODE_FOUR = 0x04;
    private static final int OP_CODE_FIVE = 0x05;
    // This single static codec serves both the factories, for encoding, and the nested
    // CaKeyTransData, for decoding replies.
    private static final EmvCodec codec = HexUtil2.getCodec();
    @ResponseEntity()
    public static final class CaKeyTransData extends AbstractSuccessStatus {
        @CommandField(name = "交易相关数据", index = 0, maxLen = 3096, type = ByteArraySerializer.class)
        private byte[] transData;

        /**
         * Decodes all of transData as one EmvApplication, passing null as the codec's third
         * argument.
         */
        public EmvApplication toCaPublicKey() {
            return codec.decode(transData,EmvApplication.class,null);
        }
        /**
         * Decodes the same bytes as a list, passing 2 where AidOperation's list decoding passes 1.
         */
        public List<EmvApplication> toCaPublicKeyList() {
           return codec.decodeList(transData, EmvApplication.class,2);
        }
    }
    @CommandField(name = "操作码", index = 0, maxLen = 1, minLen = 1, type = IntegerSerializer.class)
    private int operationCode;
    @CommandField(name = "参数", index = 1, maxLen = 1024, type = ByteArraySerializer.class)
    private byte[] params;
    @CommandField(name = "标识", index = 2, maxLen = 1, minLen = 1, type = ModeConverter.class)
    private EmvWorkingMode workingMode;

    // The constructor is protected rather than private, so a subclass in this package can send
    // other code and payload pairs.
    protected CaPublicKeyOperation(EmvWorkingMode workingMode, int operationCode, byte[] params) {
        this.operationCode = operationCode;
        this.params = params;
        this.workingMode = workingMode;
    }

    // Sends code 4 with a null payload, so no RID or index goes out.
    public static CaPublicKeyOperation createEmpty(EmvWorkingMode workingMode) {
        return new CaPublicKeyOperation(workingMode, OP_CODE_FOUR, null);
    }

    // Sends code 1 with a record that holds only the RID.
    public static CaPublicKeyOperation fromKeyBytes(EmvWorkingMode emvWorkingMode, byte[] data) {
        EmvApplication emvApplication = createCaPublicKey();
        emvApplication.setRid(data);
        return new CaPublicKeyOperation(emvWorkingMode, OP_CODE_ONE, codec.encode(emvApplication));
    }

    // Sends code 3 with both RID and index set; fromKeyBytesSealed with an index builds the same
    // payload but sends code 5.
    public static CaPublicKeyOperation fromKeyBytesIndexed(EmvWorkingMode emvWorkingMode, byte[] data, int index) {
        EmvApplication emvApplication = createCaPublicKey();
        emvApplication.setRid(data);
        emvApplication.setIndex(index);
        byte[] encodedData = codec.encode(emvApplication);
        return new CaPublicKeyOperation(emvWorkingMode, OP_CODE_THREE, encodedData);
    }

    // Overwrites the RID on the caller's own object before encoding, so the caller's
    // EmvApplication still holds keyBytes after this returns.
    public static CaPublicKeyOperation encodeWithKey(EmvWorkingMode emvWorkingMode, byte[] keyBytes, EmvApplication emvApplication) {
        emvApplication.setRid(keyBytes);
        byte[] encodedData = codec.encode(emvApplication);
        return new CaPublicKeyOperation(emvWorkingMode, OP_CODE_TWO, encodedData);
    }

    // Sends code 2 like encodeWithKey, but forwards bytes the caller has already encoded instead
    // of running the codec.
    public static CaPublicKeyOperation fromRawKeyBytes(EmvWorkingMode emvWorkingMode, byte[] encodedBytes) {
        return new CaPublicKeyOperation(emvWorkingMode, OP_CODE_TWO, encodedBytes);
    }

    // Sends code 5 with the RID and the index set.
    public static CaPublicKeyOperation fromKeyBytesSealed(EmvWorkingMode emvWorkingMode, byte[] data, int index) {
        EmvApplication emvApplication = createCaPublicKey();
        emvApplication.setRid(data);
        emvApplication.setIndex(index);
        byte[] encodedData = codec.encode(emvApplication);
        return new CaPublicKeyOperation(emvWorkingMode, OP_CODE_FIVE, encodedData);
    }

    // Operation code 5 without a key index: every key under the RID is deleted.
    public static CaPublicKeyOperation fromKeyBytesSealed(EmvWorkingMode emvWorkingMode, byte[] data) {
        EmvApplication emvApplication = createCaPublicKey();
        emvApplication.setRid(data);
        return new CaPublicKeyOperation(emvWorkingMode, OP_CODE_FIVE, codec.encode(emvApplication));
    }

    // The no-arg constructor is not public, so it is opened through reflection
    private static EmvApplication createCaPublicKey() {
        try {
            Constructor<EmvApplication> constructor = EmvApplication.class.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (Exception e) {
            // Any reflection failure is rethrown as a DeviceInvokeException.
            throw new DeviceInvokeException("failed to create new instance of : CAPublicKey!");
        }
    }


    // Supplies EnumCodec with EmvWorkingMode and a three-entry table of one-byte codes, so the
    // working mode always goes out as a single byte.
    public static class ModeConverter extends EnumCodec {
        public ModeConverter() {
            super(EmvWorkingMode.class, new byte[][]{{0}, {1}, {2}});
        }
    }
}
