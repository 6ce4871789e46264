/*
 * Holds doctor records as the payload of BaseEntity, one Param per doctor, with text fields for
 * identity, department, hospital, contact and the three avaiSrcNums values, plus two boolean flags
 * for first and last item. Param is static and Serializable, so a record can be built and passed
 * on without an enclosing DoctorEntity. Most getters return the stored value as is, which may be
 * null. getExpert and getName turn empty or null into "", and getDoctorLevel derives a display
 * label from czlx.
 */
package com.module.appointment.entity;

import com.lorvivan.ehui.http.base.BaseEntity;
import com.lorvivan.ehui.utils.StringUtils2;

import java.io.Serializable;
import java.util.List;

/**
 * The payload type argument is List<Param>, so one response carries any number of doctors in a
 * single list.
 */
public class DoctorEntity extends BaseEntity<List<DoctorEntity.Param>> {
    /**
     * Because Param is Serializable, every field must also be serializable or transient; String
     * and boolean both qualify, and any new field has to follow the same rule.
     */
    public static class Param implements Serializable {
        /**
         * The three avaiSrcNums fields are plain strings with no parsing here, so a caller that
         * needs a number must convert them and handle null itself.
         */
        private String avaiSrcNums;
        private String avaiSrcNumsAfter;
        private String avaiSrcNumsMor;
        private String birthday; //生日
        /**
         * getDoctorLevel reads this code, and only "1" to "8" map to distinct labels.
         */
        private String czlx;//医生级别
        private String departId;//科室id
        private String departName;
        private String departNo;
        private String description;
        private String expert;
        private String hospName;
        private String id;
        /**
         * Neither flag is derived from any other field; each stays false until setFirstItem or
         * setLastItem sets it.
         */
        private boolean isFirstItem;
        private boolean isLastItem;
        private String name;
        private String phone;
        private String photo;
        private String sex;
        private String sickAreaId;
        private String sickAreaName;
        private String skill;//擅长
        private String type;
        private String workerKind;

        public String getExpert() {
            // An empty or null expert falls back to "", so callers can display or concatenate the
            // result without a null check, unlike most getters in this class.
            if (StringUtils2.isEmptyOrNull(expert)) {
                return "";
            }
            return expert;
        }

        public String getName() {
            // Uses the same fallback as getExpert, so a missing name comes back as "" and never as
            // null.
            if (StringUtils2.isEmptyOrNull(name)) {
                return "";
            }
            return name;
        }

        public String getAvaiSrcNums() {
            return avaiSrcNums;
        }

        public String getAvaiSrcNumsAfter() {
            return avaiSrcNumsAfter;
        }

        public String getAvaiSrcNumsMor() {
            return avaiSrcNumsMor;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getCzlx() {
            return czlx;
        }

        public String getDepartId() {
            return departId;
        }

        public String getDepartName() {
            return departName;
        }

        public String getDepartNo() {
            return departNo;
        }

        public String getDescription() {
            return description;
        }

        /**
         * Maps the czlx code to a display label, for example "3" gives "远程门诊". Any code outside
         * "1" to "8" falls through to "普通科室", and so does a null czlx.
         */
        public String getDoctorLevel(){
            // A null czlx is replaced by "" first, because a switch on a null String throws
            // NullPointerException; "" matches no case and reaches the default label below.
            switch (czlx == null ? "" : czlx) {
                case "1":
                    return "专家";
                case "2":
                    return "特需";
                case "3":
                    return "远程门诊";
                case "4":
                    return "专病专家";
                case "5":
                    return "专病";
                case "6":
                    return "整合门诊";
                case "7":
                    return "膏方";
                case "8":
                    return "普通医生";
            }
            return "普通科室";
        }

        public String getHospName() {
            return hospName;
        }

        public String getId() {
            return id;
        }

        public String getPhone() {
            return phone;
        }

        public String getPhoto() {
            return photo;
        }

        public String getSex() {
            return sex;
        }

        public String getSickAreaId() {
            return sickAreaId;
        }

        public String getSickAreaName() {
            return sickAreaName;
        }

        public String getSkill() {
            return skill;
        }

        public String getType() {
            return type;
        }

        public String getWorkerKind() {
            return workerKind;
        }

        /**
         * Returns false for a new Param until setFirstItem(true) is called.
         */
        public boolean isFirstItem() {
            return isFirstItem;
        }

        /**
         * Returns false for a new Param until setLastItem(true) is called.
         */
        public boolean isLastItem() {
            return isLastItem;
        }

        public void setAvaiSrcNums(String avaiSrcNums) {
            this.avaiSrcNums = avaiSrcNums;
        }

        public void setAvaiSrcNumsAfter(String avaiSrcNumsAfter) {
            this.avaiSrcNumsAfter = avaiSrcNumsAfter;
        }

        public void setAvaiSrcNumsMor(String avaiSrcNumsMor) {
            this.avaiSrcNumsMor = avaiSrcNumsMor;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public void setCzlx(String czlx) {
            this.czlx = czlx;
        }

        public void setDepartId(String departId) {
            this.departId = departId;
        }

        public void setDepartName(String departName) {
            this.departName = departName;
        }

        public void setDepartNo(String departNo) {
            this.departNo = departNo;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setExpert(String expert) {
            this.expert = expert;
        }

        /**
         * The parameter is named firstItem and the field isFirstItem, so the assignment needs no
         * "this." to tell them apart.
         */
        public void setFirstItem(boolean firstItem) {
            isFirstItem = firstItem;
        }

        public void setHospName(String hospName) {
            this.hospName = hospName;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLastItem(boolean lastItem) {
            isLastItem = lastItem;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public void setSickAreaId(String sickAreaId) {
            this.sickAreaId = sickAreaId;
        }

        public void setSickAreaName(String sickAreaName) {
            this.sickAreaName = sickAreaName;
        }

        public void setSkill(String skill) {
            this.skill = skill;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setWorkerKind(String workerKind) {
            this.workerKind = workerKind;
        }
    }
}
