/*
 * Holds outpatient and inpatient balance strings and shortens the outpatient one to at most two
 * decimals whenever it is read.
 */
package com.taltalio.ehealthcard.home.bean;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class HospBalance {

    private String outTreatBalance;
    private String inTreatBalance;

    /**
     * Formats with DecimalFormat's half-even rounding: "12.345" gives "12.34", "12.50" gives
     * "12.5". Null or unparseable text is returned as stored.
     */
    public String getOutTreatBalance() {
        if(outTreatBalance != null){
            try {
                BigDecimal bigDecimal = new BigDecimal(outTreatBalance);
                return new DecimalFormat("#.##").format(bigDecimal);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return outTreatBalance;
    }

    /**
     * Returned exactly as stored, without the formatting applied to the outpatient value.
     */
    public String getInTreatBalance() {
        return inTreatBalance;
    }

    public void setInTreatBalance(String inTreatBalance) {
        this.inTreatBalance = inTreatBalance;
    }

    public void setOutTreatBalance(String outTreatBalance) {
        this.outTreatBalance = outTreatBalance;
    }
}
