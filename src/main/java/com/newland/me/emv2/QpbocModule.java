package com.newland.me.emv2;

import com.newland.me.cmd.mode.emv.TagQueryCommand;
import com.newland.me.cmd.mode.emv.TagQueryCommand.TagQueryResponse;
import com.newland.mtype.module.common.emv.EmvCardData2;
import com.newland.mtype.module.common.emv.EmvProcessor;
import com.newland.mtypex.DeviceBase;

import java.math.BigDecimal;
import java.util.concurrent.TimeUnit;

/**
 * qpboc 卡管理模块
 */
public class QpbocModule extends BaseQpbocModule implements
        EmvProcessor {

    public QpbocModule(DeviceBase device) {
        super(device);
    }


    /**
     * Same fixed values as the base: processing code 0 and 11 stored as maxRecords. This version
     * sends TagQueryCommand carrying workingMode.
     */
    @Override
    public EmvCardData2 readCardData(BigDecimal transAmount, long timeout,
                                     TimeUnit unit) {
        this.prepareTrans(0, 11, transAmount, false);
        return ((TagQueryResponse) this.executeWithTimeout(
                new TagQueryCommand(workingMode, transRequest), timeout,
                unit)).decodeResult();
    }

    /**
     * The long argument goes on as the timeout value and the TimeUnit as its unit. The advanced
     * flags are never set on this path.
     */
    @Override
    public EmvCardData2 readCardDataLegacy(int processingCode, int transactionType,
                                           BigDecimal index, long amount, TimeUnit transContext) {
        return this.readCardDataAdvanced(processingCode,
                transactionType, index, amount,
                transContext, false);
    }


    /**
     * Despite its name, maxRecords is passed as the timeout for executeWithTimeout.
     * transactionType ends up in the request's maxRecords tag.
     */
    @Override
    public EmvCardData2 readCardDataAdvanced(int processingCode,
                                             int transactionType, BigDecimal amount, long maxRecords,
                                             TimeUnit transContext, boolean isreadCardDataAdvanced) {
        this.prepareTrans(
                processingCode,
                transactionType, amount, isreadCardDataAdvanced);
        return ((TagQueryResponse) this.executeWithTimeout(
                new TagQueryCommand(workingMode, transRequest), maxRecords,
                transContext)).decodeResult();
    }
}
