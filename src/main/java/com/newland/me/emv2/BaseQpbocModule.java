/*
 * Reads contactless card data: it builds a TransRequest from an amount, a processing code and a
 * record count, sends it as an EmvTagQueryCommand with a caller-given timeout, and decodes the
 * reply into EmvCardData2. prepareTrans must run before each command, because it replaces the
 * transRequest field the command reads; subclasses reuse it with their own request type. Every
 * request carries the same transaction context, a tag list computed once from EmvCardData2's
 * fields.
 */
package com.newland.me.emv2;

import com.newland.me.emv.EmvTagQueryCommand;
import com.newland.me.emv.EmvTagQueryCommand.EmvTagQueryResponse;
import com.newland.mtype.ModuleType;
import com.newland.mtype.log.Logger;
import com.newland.mtype.log.LoggerFactory;
import com.newland.mtype.module.common.emv.EmvCardData2;
import com.newland.mtype.module.common.emv.EmvProcessor;
import com.newland.mtype.module.common.emv.EmvWorkingMode;
import com.newland.mtype.module.common.emv.TlvEntity;
import com.newland.mtypex.AbstractDeviceOperation;
import com.newland.mtypex.DeviceBase;
import util.HexUtil2;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.util.concurrent.TimeUnit;

public class BaseQpbocModule extends AbstractDeviceOperation implements
        EmvProcessor {

    public BaseQpbocModule(DeviceBase target) {
        super(target);
    }

    /**
     * Declared before transContextBytes and the static block, so it is already set when the static
     * block logs.
     */
    private static Logger logger = LoggerFactory
            .getLogger(BaseQpbocModule.class);
    protected TransRequest transRequest;
    /**
     * Computed at class load and shared by all instances; prepareTrans stores this same array in
     * each TransRequest.
     */
    protected static byte[] transContextBytes = BaseEmvModule
            .encodeTags(TlvEntity.collectTags(EmvCardData2.class));

    static {
        logger.debug("trans context:"
                + HexUtil2.bytesToHex(transContextBytes));
    }

    /**
     * Converts an amount to a string of minor units: it rounds to two decimals half-up, multiplies
     * by 100 and drops the fraction, so 12.345 becomes 12.35, then 1235, then "1235". Results
     * above 999999999999 are rejected with IllegalArgumentException.
     */
    private String formatAmount(BigDecimal amount) {
        BigInteger unscaled = amount.setScale(2, RoundingMode.HALF_UP)
                .multiply(new BigDecimal("100")).toBigInteger();

        long unscaledLong = unscaled.longValue();

        if (unscaledLong > 999999999999L) {
            throw new IllegalArgumentException(
                    "amt out of range:" + unscaledLong);
        }
        return Long.toString(unscaledLong);
    }

    @Override
    public String getModuleName() {
        return null;
    }

    @Override
    public EmvCardData2 readCardData(BigDecimal amount, long mix,
                                     TimeUnit timeUnit) {
        // Processing code 0 and 11 as the maxRecords value, with no 9F66 flags.
        this.prepareTrans(0, 11, amount, false);
        return ((EmvTagQueryResponse) this.executeWithTimeout(
                new EmvTagQueryCommand(transRequest), mix,
                timeUnit)).decodeResult();
    }

    @Override
    public ModuleType getModuleType() {
        return ModuleType.COMMON_QPBOC;
    }

    protected void prepareTrans(int processingCode, int transactionType,
                                BigDecimal amount, boolean isreadCardDataAdvanced) {
        // A fresh request per call, so flags or an amount from an earlier call never carry over;
        // the second argument is stored as maxRecords.
        this.transRequest = new TransRequest();
        this.transRequest.setTransType(processingCode);
        this.transRequest.setMaxRecords(transactionType);
        // The fixed 4-byte value is set as flags only for the advanced read.
        if (isreadCardDataAdvanced) {
            this.transRequest.setFlags(new byte[]{0x36, (byte) 0x80,
                    (byte) 0x00, (byte) 0x80});
        }
        // A null amount leaves the amount unset instead of failing.
        if (amount != null) {
            this.transRequest.setAmount(formatAmount(amount));
        }
        this.transRequest.setTransContext(transContextBytes);
    }

    @Override
    public boolean isSupported() {
        return true;
    }

    @Override
    public EmvCardData2 readCardDataAdvanced(int processingCode,
                                             int maxRecords, BigDecimal transAmountf, long timeout,
                                             TimeUnit unit, boolean isReadCardDataAdvance) {
        this.prepareTrans(processingCode, maxRecords, transAmountf, isReadCardDataAdvance);
        return ((EmvTagQueryResponse) this.executeWithTimeout(new EmvTagQueryCommand(transRequest), timeout, unit))
                .decodeResult();
    }

    @Override
    public EmvCardData2 readCardDataLegacy(int processingCode, int transactionType,
                                           BigDecimal index, long amount, TimeUnit transContext) {
        // Arguments pass by position: the long named amount becomes the timeout and transContext
        // the time unit, with the advanced flags off.
        return this.readCardDataAdvanced(processingCode, transactionType, index, amount, transContext, false);
    }

    @Override
    public void setWorkingMode(EmvWorkingMode workingMode) {
        // Stores into the inherited workingMode, which QpbocModule passes to each TagDataRequest.
        this.workingMode = workingMode;
    }
}
