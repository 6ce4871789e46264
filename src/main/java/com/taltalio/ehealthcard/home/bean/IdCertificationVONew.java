/*
 * Serializable holder pairing a certification status and ehc identifiers with the same medical
 * card, user-card link and user certificate types used by IdCertificationVO, but with no bank-card
 * result.
 */
package com.taltalio.ehealthcard.home.bean;

import java.io.Serializable;

public class IdCertificationVONew implements Serializable{

    /**
     * Free text; nothing here maps it to states, so callers compare it as a String.
     */
    private String certifyStatus;

    /**
     * Set independently of ehcInfo below and of the ehcId inside medicalCardDTO; nothing keeps the
     * three consistent.
     */
    private String ehcId;

    private EhcInfo ehcInfo;

    private MedicalCardDTO medicalCardDTO;

    private UserCardLinkDTO userCardLinkDTO;

    private UserCert userCert;

    public String getCertifyStatus() {
        return certifyStatus;
    }

    public String getEhcId() {
        return ehcId;
    }

    public EhcInfo getEhcInfo() {
        return ehcInfo;
    }

    public MedicalCardDTO getMedicalCardDTO() {
        return medicalCardDTO;
    }

    public UserCardLinkDTO getUserCardLinkDTO() {
        return userCardLinkDTO;
    }

    public UserCert getUserCert() {
        return userCert;
    }

    public void setCertifyStatus(String certifyStatus) {
        this.certifyStatus = certifyStatus;
    }

    public void setEhcId(String ehcId) {
        this.ehcId = ehcId;
    }

    public void setEhcInfo(EhcInfo ehcInfo) {
        this.ehcInfo = ehcInfo;
    }

    public void setMedicalCardDTO(MedicalCardDTO medicalCardDTO) {
        this.medicalCardDTO = medicalCardDTO;
    }

    public void setUserCardLinkDTO(UserCardLinkDTO userCardLinkDTO) {
        this.userCardLinkDTO = userCardLinkDTO;
    }

    public void setUserCert(UserCert userCert) {
        this.userCert = userCert;
    }
}
