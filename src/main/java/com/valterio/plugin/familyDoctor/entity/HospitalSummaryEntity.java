/*
 * Holds a list of hospital records. HospitalSummaryEntity sets its BaseEntity type argument to
 * Param, and Param owns one list of HospitalSummary entries. Both nested classes only store and
 * return values. Fields therefore start null, and nothing is validated or computed.
 */
package com.valterio.plugin.familyDoctor.entity;

import com.lorvivan.ehui.http.base.BaseEntity;

import java.io.Serializable;
import java.util.List;

public class HospitalSummaryEntity extends BaseEntity<HospitalSummaryEntity.Param>{

    /**
     * Null until set. getHospList returns the held list, not a copy. Java serialization of the
     * Param needs the actual list instance and each element to be serializable.
     */
    public static class Param implements Serializable {
        private List<HospitalSummary> hospList;

        public List<HospitalSummary> getHospList() {
            return hospList;
        }

        public void setHospList(List<HospitalSummary> hospList) {
            this.hospList = hospList;
        }
    }


    /**
     * Has the same nine String fields as CitySummaryEntity.CitySummary but is a separate type. The
     * two are not interchangeable, and a field added to one does not appear in the other. No field
     * is checked for format or presence.
     */
    public static class HospitalSummary implements Serializable{

        private String areaId;
        private String areaImageurl;
        private String areaName;
        private String cityCode;
        private String hospAreaCode;
        private String hospId;
        private String hospImageurl;
        private String hospName;
        private String name;

        public String getAreaId() {
            return areaId;
        }

        public String getAreaImageurl() {
            return areaImageurl;
        }

        public String getAreaName() {
            return areaName;
        }

        public String getCityCode() {
            return cityCode;
        }

        public String getHospAreaCode() {
            return hospAreaCode;
        }

        public String getHospId() {
            return hospId;
        }

        public String getHospImageurl() {
            return hospImageurl;
        }

        public String getHospName() {
            return hospName;
        }

        public String getName() {
            return name;
        }

        public void setAreaId(String areaId) {
            this.areaId = areaId;
        }

        public void setAreaImageurl(String areaImageurl) {
            this.areaImageurl = areaImageurl;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        public void setHospAreaCode(String hospAreaCode) {
            this.hospAreaCode = hospAreaCode;
        }

        public void setHospId(String hospId) {
            this.hospId = hospId;
        }

        public void setHospImageurl(String hospImageurl) {
            this.hospImageurl = hospImageurl;
        }

        public void setHospName(String hospName) {
            this.hospName = hospName;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

}
