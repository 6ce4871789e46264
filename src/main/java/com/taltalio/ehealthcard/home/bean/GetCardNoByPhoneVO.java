/*
 * Serializable wrapper around lstCard, a list of MedicalCardDTO; the fixed serialVersionUID keeps
 * earlier serialized forms readable only as long as it is left unchanged.
 */
package com.taltalio.ehealthcard.home.bean;

import java.io.Serializable;
import java.util.List;

public class GetCardNoByPhoneVO implements Serializable {
    /**
     * 序列化 ID
     */
    private static final long serialVersionUID = 6552240046211701777L;

    private List<MedicalCardDTO> lstCard;

    public List<MedicalCardDTO> getLstCard() {
        return lstCard;
    }

    public void setLstCard(List<MedicalCardDTO> lstCard) {
        this.lstCard = lstCard;
    }
}
