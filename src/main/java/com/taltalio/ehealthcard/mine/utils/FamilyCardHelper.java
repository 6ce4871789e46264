/*
 * Holds one shared family member list and turns family and medical card objects into display
 * strings. Each formatting method returns an empty string, never null, when the object, its
 * MedicalCardDTO or the needed field is missing. Card numbers are masked through
 * StringUtils2.maskCardNo.
 */
package com.taltalio.ehealthcard.mine.utils;

import com.taltalio.ehealthcard.home.bean.FamilyVO;
import com.taltalio.ehealthcard.home.bean.MedicalCardDTO;
import com.taltalio.ehealthcard.net.utils.StringUtils2;

import java.util.List;

public class FamilyCardHelper {

    /**
     * Holder is loaded on the first getInstance call, and class initialization runs once, so every
     * call returns the same lazily created instance.
     */
    private static class Holder {
        private static FamilyCardHelper instance = new FamilyCardHelper();
    }

    private FamilyCardHelper() {
    }

    public static FamilyCardHelper getInstance() {
        return Holder.instance;
    }

    /**
     * Holds the reference last passed to setFamilyList, without a copy, and stays null until that
     * call.
     */
    private List<FamilyVO> familyList;

    public List<FamilyVO> getFamilyList() {
        return familyList;
    }

    public void setFamilyList(List<FamilyVO> familyList) {
        this.familyList = familyList;
    }

    /**
     * 家人电子健康卡号码脱敏
     */
    public String maskedEhcNo(MedicalCardDTO medicalCardDTO) {
        // Masks the ehcNo field, whereas maskedCardNo masks cardNo.
        if (medicalCardDTO != null && medicalCardDTO.getEhcNo() != null)
            return StringUtils2.maskCardNo(medicalCardDTO.getEhcNo());
        return "";
    }

    /**
     * 家人就诊卡号码脱敏
     */
    public String maskedFamilyCardNo(FamilyVO familyVO) {
        if (familyVO != null) {
            MedicalCardDTO medicalCardDTO = familyVO.getMedicalCardDTO();
            if (medicalCardDTO != null && medicalCardDTO.getCardNo() != null)
                return StringUtils2.maskCardNo(medicalCardDTO.getCardNo());
        }
        return "";
    }

    /**
     * 就诊卡号码脱敏
     */
    public String maskedCardNo(MedicalCardDTO medicalCardDTO) {
        if (medicalCardDTO != null && medicalCardDTO.getCardNo() != null)
            return StringUtils2.maskCardNo(medicalCardDTO.getCardNo());
        return "";
    }

    /**
     * 获取家人名字
     */
    public String familyName(FamilyVO familyVO) {
        if (familyVO != null) {
            MedicalCardDTO medicalCardDTO = familyVO.getMedicalCardDTO();
            if (medicalCardDTO != null && medicalCardDTO.getName() != null)
                return medicalCardDTO.getName();
        }
        return "";
    }

    /**
     * 获取就诊卡名字
     */
    public String cardName(MedicalCardDTO medicalCardDTO) {
        if (medicalCardDTO != null && medicalCardDTO.getName() != null)
            return medicalCardDTO.getName();
        return "";
    }

}
