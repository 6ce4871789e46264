/*
 * Reports whether a card exists, alongside a list of MedicalCardDTO entries.
 */
package com.taltalio.ehealthcard.home.bean;

import com.taltalio.ehealthcard.base.BaseBean;

import java.util.List;

public class IdentifyResult extends BaseBean {
    /**
     * Primitive, so it reads false when never set; it is not derived from the list, which may be
     * null or empty independently.
     */
    private boolean hasCard;
    private List<MedicalCardDTO> lstMedicalCard;


    public List<MedicalCardDTO> getLstMedicalCard() {
        return lstMedicalCard;
    }

    public boolean isHasCard() {
        return hasCard;
    }

    public void setHasCard(boolean hasCard) {
        this.hasCard = hasCard;
    }


    public void setLstMedicalCard(List<MedicalCardDTO> lstMedicalCard) {
        this.lstMedicalCard = lstMedicalCard;
    }
}
