/*
 * Carries building and floor values tied to a medicalId and medicalName, extending BaseDTO.
 * medicalId and sort are boxed types, the rest are Strings, and all have plain accessors.
 */
package com.taltalio.ehealthcard.guide.bean;

import com.taltalio.ehealthcard.base.bean.BaseDTO;

public class MedicalBuildingDTO extends BaseDTO {

    /**
     * This is a boxed Long, so an unset id is null, and unboxing it to a long throws a
     * NullPointerException.
     */
    private Long medicalId;
    private String medicalName;
    private String buildingNo;
    private String buildingName;
    /**
     * The floor number is text, so sorting by it as a string puts "10" before "2".
     */
    private String floorNo;
    private String floorLayout;
    private String imageUri;
    /**
     * The Integer sort stays null until set, and a comparator that unboxes it throws on such
     * entries.
     */
    private Integer sort;

    public String getBuildingName() {
        return buildingName;
    }

    public String getBuildingNo() {
        return buildingNo;
    }

    public String getFloorLayout() {
        return floorLayout;
    }

    public String getFloorNo() {
        return floorNo;
    }

    public String getImageUri() {
        return imageUri;
    }

    public Long getMedicalId() {
        return medicalId;
    }

    public String getMedicalName() {
        return medicalName;
    }

    public Integer getSort() {
        return sort;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public void setBuildingNo(String buildingNo) {
        this.buildingNo = buildingNo;
    }

    public void setFloorLayout(String floorLayout) {
        this.floorLayout = floorLayout;
    }

    public void setFloorNo(String floorNo) {
        this.floorNo = floorNo;
    }

    public void setImageUri(String imageUri) {
        this.imageUri = imageUri;
    }

    public void setMedicalId(Long medicalId) {
        this.medicalId = medicalId;
    }

    public void setMedicalName(String medicalName) {
        this.medicalName = medicalName;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }
}
