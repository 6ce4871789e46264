/*
 * Types a BaseEntity response as a list of hospital entries, each a Param holding identity,
 * address, level, images, sort order, status and a list of MedicalGuideShowDTOS showcase items.
 * Both nested classes are static, so a reflective parser can build them without an outer instance.
 * Neither holds logic: values are stored and returned unchanged, so null and default handling
 * falls to callers.
 */
package com.taltalio.ehealthcard.home.bean;

import com.lorvivan.ehui.http.base.BaseEntity;

import java.util.List;

public class IndexHospitalEntity extends BaseEntity<List<IndexHospitalEntity.Param>> {

    public static class Param {
        /**
         * Primitive long, so an absent id reads as 0 rather than null, and 0 cannot be told apart
         * from a real zero id.
         */
        private long id;
        /**
         * merchName and merchId are text and are set independently of the numeric id above;
         * nothing here links them.
         */
        private String merchName;
        private String merchId;
        /**
         * 地址
         */
        private String address;
        /**
         * 地区编码
         */
        private String areaCode;
        /**
         * 医院全名
         */
        private String fullName;
        /**
         * 医院等级
         */
        private String hospLevel;
        /**
         * 医院logo
         */
        private String medicalIcon;
        /**
         * 医院图片
         */
        private String medicalPhoto;
        /**
         * 排序
         */
        private int sort;
        /**
         * 状态
         */
        private String status;

        /**
         * Stored and returned as the same list reference, so changes through either side are
         * shared; it stays null when never set, so iterating callers must check first.
         */
        private List<MedicalGuideShowDTOS> medicalGuideShowDTOS;

        public String getAddress() {
            return address;
        }

        public String getAreaCode() {
            return areaCode;
        }

        public String getFullName() {
            return fullName;
        }

        public String getHospLevel() {
            return hospLevel;
        }

        public long getId() {
            return id;
        }

        public List<MedicalGuideShowDTOS> getMedicalGuideShowDTOS() {
            return medicalGuideShowDTOS;
        }

        public String getMedicalIcon() {
            return medicalIcon;
        }

        public String getMedicalPhoto() {
            return medicalPhoto;
        }

        public String getMerchId() {
            return merchId;
        }

        public String getMerchName() {
            return merchName;
        }

        /**
         * Reads 0 when unset, so under ascending order entries without a sort value come before
         * any with a positive one.
         */
        public int getSort() {
            return sort;
        }

        public String getStatus() {
            return status;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setAreaCode(String areaCode) {
            this.areaCode = areaCode;
        }

        public void setFullName(String fullName) {
            this.fullName = fullName;
        }

        public void setHospLevel(String hospLevel) {
            this.hospLevel = hospLevel;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setMedicalGuideShowDTOS(List<MedicalGuideShowDTOS> medicalGuideShowDTOS) {
            this.medicalGuideShowDTOS = medicalGuideShowDTOS;
        }

        public void setMedicalIcon(String medicalIcon) {
            this.medicalIcon = medicalIcon;
        }

        public void setMedicalPhoto(String medicalPhoto) {
            this.medicalPhoto = medicalPhoto;
        }

        public void setMerchId(String merchId) {
            this.merchId = merchId;
        }

        public void setMerchName(String merchName) {
            this.merchName = merchName;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }

    public static class MedicalGuideShowDTOS {
        private String id;
        /**
         * Primitive long reading 0 when unset, while the item's own id is a String reading null
         * when unset.
         */
        private long medicalGuideId;
        private String medicalShowPhoto;
        private String medicalShowTitle;

        public String getId() {
            return id;
        }

        public long getMedicalGuideId() {
            return medicalGuideId;
        }

        public String getMedicalShowPhoto() {
            return medicalShowPhoto;
        }

        public String getMedicalShowTitle() {
            return medicalShowTitle;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setMedicalGuideId(long medicalGuideId) {
            this.medicalGuideId = medicalGuideId;
        }

        public void setMedicalShowPhoto(String medicalShowPhoto) {
            this.medicalShowPhoto = medicalShowPhoto;
        }

        public void setMedicalShowTitle(String medicalShowTitle) {
            this.medicalShowTitle = medicalShowTitle;
        }
    }
}
