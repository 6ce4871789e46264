/*
 * Serializable holder of one boolean. It defaults to false, so the flag reads false until
 * setShowRate(true) is called.
 */
package com.taltalio.ehealthcard.mine.bean;

import java.io.Serializable;

public class VisitRatePermission implements Serializable{
    /**
     * showRate : false
     */

    private boolean showRate;

    public boolean isShowRate() {
        return showRate;
    }

    public void setShowRate(boolean showRate) {
        this.showRate = showRate;
    }
}
