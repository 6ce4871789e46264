/*
 * Variant of BaseQpbocModule that keeps its prepareTrans step but sends the request as a
 * TagDataRequest built with the current workingMode, and decodes the reply with toTagData. The
 * read methods differ only in the processing code, record count, flags and timeout they pass on.
 */
package com.newland.me.emv2;

import com.newland.emv.transfer.TagDataRequest;
import com.newland.emv.transfer.TagDataRequest.TagDataResult;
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


    @Override
    public EmvCardData2 readCardData(BigDecimal transAmount, long timeout,
                                     TimeUnit unit) {
        // Same defaults as the parent: processing code 0, 11 as maxRecords, no flags.
        this.prepareTrans(0, 11, transAmount, false);
        return ((TagDataResult) this.executeWithTimeout(
                new TagDataRequest(workingMode, transRequest), timeout,
                unit)).toTagData();
    }

    @Override
    public EmvCardData2 readCardDataLegacy(int processingCode, int transactionType,
                                           BigDecimal index, long amount, TimeUnit transContext) {
        // Positional forwarding: amount is used as the timeout and transContext as the time unit,
        // with the advanced flags off.
        return this.readCardDataAdvanced(processingCode,
                transactionType, index, amount,
                transContext, false);
    }


    @Override
    public EmvCardData2 readCardDataAdvanced(int processingCode,
                                             int transactionType, BigDecimal amount, long maxRecords,
                                             TimeUnit transContext, boolean isreadCardDataAdvanced) {
        this.prepareTrans(
                processingCode,
                transactionType, amount, isreadCardDataAdvanced);
        // Here the long maxRecords is the timeout and transContext the unit; the record count that
        // is sent comes from transactionType through prepareTrans.
        return ((TagDataResult) this.executeWithTimeout(
                new TagDataRequest(workingMode, transRequest), maxRecords,
                transContext)).toTagData();
    }
}
