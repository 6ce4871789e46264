package com.newland.mtype.module.common.emv;

import terminal.BaseDevice;

import java.math.BigDecimal;
import java.util.concurrent.TimeUnit;

/**
 * <p>EMV(Europay,  Mastercard, Visa) specified IC card transaction processing procedure.
 */
public interface EmvProcessor extends BaseDevice {
    /**
     * Read the IC Card information (EMV).
     *
     * @param amount          Trade amount
     * @param timeout         This method timeout
     * @param timeoutTimeUnit Timeout accuracy and method of calculation see TimeUnit
     * @return IC card information
     */
    EmvCardData2 readCardData(BigDecimal amount, long timeout,
                              TimeUnit timeoutTimeUnit);

    /***
     * SpecifyModule Way read IC card
     * @param cardTypes 支持的卡类型
     * @param cardSortsBitCode 卡槽位码
     * @param amount 交易金额
     * @param timeout 该方法的超时时间
     * @param timeoutTimeUnit 超时精度计算方式 见 {@link TimeUnit}
     * @param suport9C 是否支持9c
     */
    EmvCardData2 readCardDataAdvanced(int cardTypes, int cardSortsBitCode, BigDecimal amount, long timeout,
                                      TimeUnit timeoutTimeUnit, boolean suport9C);

    /**
     * Sets the working mode used by the EMV processing that follows; the exact effect depends on
     * the implementation.
     */
    void setWorkingMode(EmvWorkingMode workingMode);

    /**
     * Deprecated; readCardDataAdvanced takes the same arguments plus the 9C support flag.
     */
    @Deprecated
    EmvCardData2 readCardDataLegacy(int cardTypes, int cardSortsBitCode, BigDecimal amount, long timeout,
                                                TimeUnit timeoutTimeUnit);
}
