package com.taltalio.ehealthcard.home.bean;

import java.io.Serializable;

/**
 * Combines a family link, its relation type, a display honorific and a medical card for one family
 * member.
 */
public class FamilyVO implements Serializable {

    /** 家庭成员关系表. */
    private Family family;

    /** 亲情关系表(家属请求类型标准). */
    private FamilyRelation familyRelation;

    /**
     * The honorific is stored as given. Unlike Family's setters, it is not trimmed.
     */
    private String honorific;

    private MedicalCardDTO medicalCardDTO;

    /** 是否可以进行切换 */
    private boolean enableSwitch;

    /**
     * @return the family
     */
    public Family getFamily() {
        return family;
    }

    /**
     * @return the familyRelation
     */
    public FamilyRelation getFamilyRelation() {
        return familyRelation;
    }

    /**
     * @return the honorific
     */
    public String getHonorific() {
        return honorific;
    }

    /**
     * @return the medicalCardDTO
     */
    public MedicalCardDTO getMedicalCardDTO() {
        return medicalCardDTO;
    }

    public boolean isEnableSwitch() {
        return enableSwitch;
    }

    /**
     * @param family
     *            the family to set
     */
    public void setFamily(Family family) {
        this.family = family;
    }

    /**
     * @param familyRelation
     *            the familyRelation to set
     */
    public void setFamilyRelation(FamilyRelation familyRelation) {
        this.familyRelation = familyRelation;
    }

    /**
     * @param honorific
     *            the honorific to set
     */
    public void setHonorific(String honorific) {
        this.honorific = honorific;
    }

    /**
     * @param medicalCardDTO
     *            the medicalCardDTO to set
     */
    public void setMedicalCardDTO(MedicalCardDTO medicalCardDTO) {
        this.medicalCardDTO = medicalCardDTO;
    }

    public void setEnableSwitch(boolean enableSwitch) {
        this.enableSwitch = enableSwitch;
    }
}
