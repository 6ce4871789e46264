/*
 * Reads card data as an EmvProcessor over the COMMON_QPBOC module. Each read first builds a
 * TransRequest in the shared request field through prepareRequest. It then sends that request as
 * an EmvTagQueryCommand under the caller's timeout and decodes the reply into EmvCardData2. The
 * tags asked for are TRANS_CONTEXT, built once at class load from the tags collected from
 * EmvCardData2 and encoded by TagListBuilder. Each read replaces request, so overlapping reads on
 * one instance share that field.
 */
package com.newland.emv;

import com.newland.me.emv.EmvTagQueryCommand;
import com.newland.me.emv2.TransRequest;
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
import java.math.RoundingMode;
import java.util.concurrent.TimeUnit;

public class QpbocModule extends AbstractDeviceOperation implements EmvProcessor {
    private static Logger LOG = LoggerFactory.getLogger(QpbocModule.class);

    /**
     * 关注的核心TAG
     */
    protected static byte[] TRANS_CONTEXT = TagListBuilder
        .encodeTags(TlvEntity.collectTags(EmvCardData2.class));

    static {
        LOG.debug("trans context:" + HexUtil2.bytesToHex(TRANS_CONTEXT));
    }

    /**
     * Written by prepareRequest and read right after it to build the command; it keeps the last
     * request between calls.
     */
    protected TransRequest request;

    public QpbocModule(DeviceBase deviceBase) {
        super(deviceBase);
    }

    @Override
    public String getModuleName() {
        return null;
    }

    @Override
    public ModuleType getModuleType() {
        return ModuleType.COMMON_QPBOC;
    }

    /**
     * encryptType goes into transType and randomLimit into maxRecords. Flags are set only when
     * disablePSE is true, and the amount only when it is non-null. Otherwise those fields keep
     * whatever TransRequest starts with.
     */
    protected void prepareRequest(int encryptType, int randomLimit, BigDecimal amount, boolean disablePSE) {
        request = new TransRequest();
        request.setTransType(encryptType);
        request.setMaxRecords(randomLimit);
        if (disablePSE) {
            request.setFlags(new byte[]{0x36, (byte) 0x80, (byte) 0x00, (byte) 0x80});
        }
        if (amount != null) {
            request.setAmount(formatAmount(amount));
        }
        request.setTransContext(TRANS_CONTEXT);
    }

    /**
     * Rounds to two places with HALF_UP, then counts hundredths as a whole number. For example,
     * 12.345 becomes 12.35 and then "1235". Any result above 999999999999 (twelve digits) throws
     * IllegalArgumentException.
     */
    private String formatAmount(BigDecimal amount) {
        amount = amount.setScale(2, RoundingMode.HALF_UP);
        long amountFen = amount.multiply(new BigDecimal("100")).toBigInteger().longValue();
        if (amountFen > 999999999999L) {
            throw new IllegalArgumentException("amt out of range:" + amountFen);
        }
        return Long.toString(amountFen);
    }

    @Override
    public boolean isSupported() {
        return true;
    }

    @Override
    public void setWorkingMode(EmvWorkingMode mode) {
        this.workingMode = mode;
    }

    @Override
    public EmvCardData2 readCardDataLegacy(int encryptType, int randomLimit, BigDecimal amount, long timeout,
                                           TimeUnit timeUnit) {
        // Same as readCardDataAdvanced with PSE left enabled (disablePse false).
        return readCardDataAdvanced(encryptType, randomLimit, amount, timeout, timeUnit, false);
    }

    @Override
    public EmvCardData2 readCardData(BigDecimal maxOffLineAmount, long timeout, TimeUnit timeUnit) {
        // Fixed parameters: transType 0x00, maxRecords 0x0b, and PSE not disabled.
        prepareRequest(0x00, 0x0b, maxOffLineAmount, false);

        EmvTagQueryCommand.EmvTagQueryResponse response = (EmvTagQueryCommand.EmvTagQueryResponse) executeWithTimeout(
            new EmvTagQueryCommand(request), timeout, timeUnit);
        return response.decodeResult();
    }

    @Override
    public EmvCardData2 readCardDataAdvanced(int flag, int mode, BigDecimal maxOffLineAmount, long timeout, TimeUnit timeUnit, boolean disablePse) {
        prepareRequest(flag, mode, maxOffLineAmount, disablePse);

        EmvTagQueryCommand.EmvTagQueryResponse response = (EmvTagQueryCommand.EmvTagQueryResponse) executeWithTimeout(
                new EmvTagQueryCommand(request), timeout, timeUnit);
        return response.decodeResult();
    }
}
