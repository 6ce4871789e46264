/*
 * Holds one hospital's profile as a plain bean extending BaseDTO: identifier, name, phone,
 * address, grade, introduction, services, honour images and icon. Every getter returns the stored
 * field as it is and every setter overwrites it, so values pass through unchanged and nothing is
 * validated.
 */
package com.taltalio.ehealthcard.guide.bean;

import com.taltalio.ehealthcard.base.bean.BaseDTO;

import java.util.List;

public class MedicalIntroDTO extends BaseDTO {
    /**
     * 医院编号
     */
    private Long medicalId;
    /**
     * 医院名称
     */
    private String medicalName;
    /**
     * 联系电话
     */
    private String medicalPhone;
    /**
     * 医院地址
     */
    private String address;
    /**
     * 服务项目
     */
    private String medicalService;
    /**
     * 医院等级
     */
    private String medicalGrade;
    /**
     * 医院简介
     */
    private String medicalIntro;
    /**
     * nice is an Integer rather than an int, so it stays null until it is set, and a caller that
     * unboxes it to int must handle null first.
     */
    private Integer nice;
    /**
     * 荣誉图集
     */
    private String honorImgs;
    /**
     * 医院图标
     */
    private String medicalIconarr;
    /**
     * 服务项目列表
     */
    private List<String> medicalServiceList;

    public String getAddress() {
        return address;
    }

    public String getHonorImgs() {
        return honorImgs;
    }

    public String getMedicalGrade() {
        return medicalGrade;
    }

    public String getMedicalIconarr() {
        return medicalIconarr;
    }

    public Long getMedicalId() {
        return medicalId;
    }

    public String getMedicalIntro() {
        return medicalIntro;
    }

    public String getMedicalName() {
        return medicalName;
    }

    public String getMedicalPhone() {
        return medicalPhone;
    }

    public String getMedicalService() {
        return medicalService;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that adds to it changes this object.
     * It is set separately from medicalService, and nothing here keeps the two in step.
     */
    public List<String> getMedicalServiceList() {
        return medicalServiceList;
    }

    public Integer getNice() {
        return nice;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setHonorImgs(String honorImgs) {
        this.honorImgs = honorImgs;
    }

    public void setMedicalGrade(String medicalGrade) {
        this.medicalGrade = medicalGrade;
    }

    public void setMedicalIconarr(String medicalIconarr) {
        this.medicalIconarr = medicalIconarr;
    }

    public void setMedicalId(Long medicalId) {
        this.medicalId = medicalId;
    }

    public void setMedicalIntro(String medicalIntro) {
        this.medicalIntro = medicalIntro;
    }

    public void setMedicalName(String medicalName) {
        this.medicalName = medicalName;
    }

    public void setMedicalPhone(String medicalPhone) {
        this.medicalPhone = medicalPhone;
    }

    public void setMedicalService(String medicalService) {
        this.medicalService = medicalService;
    }

    /**
     * Keeps the caller's list by reference and accepts null.
     */
    public void setMedicalServiceList(List<String> medicalServiceList) {
        this.medicalServiceList = medicalServiceList;
    }

    public void setNice(Integer nice) {
        this.nice = nice;
    }
}
