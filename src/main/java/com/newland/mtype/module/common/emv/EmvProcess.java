/*
 * Controls a running EMV transaction: the caller feeds it amounts, limits, terminal data, card
 * responses and issuer scripts, then calls finish or reset.
 */
package com.newland.mtype.module.common.emv;

import java.math.BigDecimal;
import java.util.Set;

public interface EmvProcess {
    @Deprecated
    void setLegacyLimits(int authorization, int target, BigDecimal lowerLimit, BigDecimal upperLimit, boolean useDefault);
    /**
     * Takes the same parameters as the deprecated setLegacyLimits plus an override flag.
     * setFloorLimits takes only the two bounds and the default flag.
     */
    void setAmountLimits(int authorization, int target, BigDecimal lowerLimit, BigDecimal upperLimit, boolean useDefault, boolean override);
    void setFloorLimits(BigDecimal lowerLimit, BigDecimal upperLimit, boolean useDefault);

    void setCardResponse(byte cardset[]);

    void setTerminalData(byte[] setTerminalData);

    void setOnline(boolean Online);

    void setAmount(BigDecimal amount);


    void setConfig(CardResponse2 cardResponse2);

    void finish();

    void reset();

    @Deprecated
    EmvCardData2 getTlvSet(Set<Integer> tags);

    void setForceOnline(boolean checkFlag);

    void setIssuerScript(byte[] umKeyValue);


    @Deprecated
    CardInfo getCardInfo(Set<Integer> tags);

}
