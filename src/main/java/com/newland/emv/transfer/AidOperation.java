/*
 * Builds the device command that manages AID configuration records and carries back the device's
 * reply. Each static factory picks an operation code from 1 to 5 and a payload, which is usually
 * an EmvCardData encoded by the shared EmvCodec. The private constructor stores that code and
 * payload next to the working mode. The reply arrives as AidTransData, whose raw bytes the same
 * codec turns into one record or a list.
 */
package com.newland.emv.transfer;

import com.newland.mtype.DeviceInvokeException;
import com.newland.mtype.module.common.emv.EmvCardData;
import com.newland.mtype.module.common.emv.EmvWorkingMode;
import com.newland.mtypex.Command;
import com.newland.mtypex.CommandField;
import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.command.AbstractCommand;
import com.newland.mtypex.status.AbstractSuccessStatus;
import com.newland.mtypex.module.common.emv.EmvCodec;

import java.lang.reflect.Constructor;
import java.util.List;

import codec.ByteArraySerializer;
import codec.IntegerSerializer;
import util.HexUtil2;

@Command(code = {0x1C, 0x02}, response = AidOperation.AidTransData.class)
public class AidOperation extends AbstractCommand {
    @ResponseEntity
    public static final class AidTransData extends AbstractSuccessStatus {
        @CommandField(name = "交易相关数据", index = 0, maxLen = 3096, type = ByteArraySerializer.class)
        private byte[] transData;

        /**
         * Reads all of transData as a single EmvCardData, passing null as the codec's third
         * argument; toAidConfigList reads the same bytes as a list.
         */
        public EmvCardData toAidConfig() {
            return codec.decode(transData, EmvCardData.class, null);
        }

        public List<EmvCardData> toAidConfigList() {
            return codec.decodeList(transData, EmvCardData.class, 1);
        }
    }

    // The constructor is private and every factory takes its code from these constants, so no
    // caller can send another code; a new operation needs its own factory.
    private static final int OP_CODE_ONE = 0x01;
    private static final int OP_CODE_TWO = 0x02;
    private static final int OP_CODE_THREE = 0x03;
    private static final int OP_CODE_FOUR = 0x04;
    private static final int OP_CODE_FIVE = 0x05;
    private static final EmvCodec codec = HexUtil2.getCodec();

    // The fields carry indexes 0, 1 and 2: the operation code, then the payload, then the working
    // mode.
    @CommandField(name = "操作码", index = 0, maxLen = 1, minLen = 1, type = IntegerSerializer.class)
    private int operationCode;
    @CommandField(name = "AID数据", index = 1, maxLen = 1024, type = ByteArraySerializer.class)
    private byte[] aidData;
    // This uses CaPublicKeyOperation.ModeConverter, the same converter as every other command in
    // the package, so changing that converter changes all of them.
    @CommandField(name = "标识", index = 2, maxLen = 1, minLen = 1, type = CaPublicKeyOperation.ModeConverter.class)
    private EmvWorkingMode workingMode;

    private AidOperation(EmvWorkingMode workingMode, int opcode, byte[] aidData) {
        this.operationCode = opcode;
        this.aidData = aidData;
        this.workingMode = workingMode;
    }


    // Sends code 1 with a zero-length payload, while createCleared sends code 4 with a null
    // payload.
    public static AidOperation createEmpty(EmvWorkingMode workingMode) {
        return new AidOperation(workingMode, OP_CODE_ONE, new byte[0]);
    }

    // Sends code 2 with the whole record encoded; fromRawBytes sends the same code with bytes the
    // caller has already encoded.
    public static AidOperation fromConfig(EmvWorkingMode workingMode, EmvCardData emvCardData) {
        return new AidOperation(workingMode, OP_CODE_TWO, codec.encode(emvCardData));
    }

    // Wraps the given AID in an otherwise blank record and sends it with code 3; fromParamBytes
    // builds the same payload but sends code 5.
    public static AidOperation fromParsedBytes(EmvWorkingMode workingMode, byte[] bytes) {
        EmvCardData emvCardData = createAidConfig();
        emvCardData.setAid(bytes);
        return new AidOperation(workingMode, OP_CODE_THREE, codec.encode(emvCardData));
    }

    public static AidOperation createCleared(EmvWorkingMode workingMode) {
        return new AidOperation(workingMode, OP_CODE_FOUR, null);
    }

    public static AidOperation fromRawBytes(EmvWorkingMode workingMode, byte[] bytes) {
        return new AidOperation(workingMode, OP_CODE_TWO, bytes);
    }

    // The no-arg constructor is not public, so it is opened through reflection
    private static EmvCardData createAidConfig() {
        try {
            Constructor<EmvCardData> constructor = EmvCardData.class.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (Exception e) {
            // Any reflection failure, such as a missing no-arg constructor, comes out as a
            // DeviceInvokeException.
            throw new DeviceInvokeException("failed to create new instance of : AIDConfig!");
        }
    }

    public static AidOperation fromParamBytes(EmvWorkingMode workingMode, byte[] bytes) {
        EmvCardData emvCardData = createAidConfig();
        emvCardData.setAid(bytes);
        byte[] encodedData = codec.encode(emvCardData);
        return new AidOperation(workingMode, OP_CODE_FIVE, encodedData);
    }
}
