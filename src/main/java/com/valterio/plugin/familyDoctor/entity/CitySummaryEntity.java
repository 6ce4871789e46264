/*
 * Holds a list of area records, each pairing an area with a hospital, along with their codes and
 * image links. CitySummaryEntity sets its BaseEntity type argument to the nested Param, which owns
 * one list of CitySummary records. Neither nested class does more than store and return values.
 * Every field therefore starts null and stays null until a setter assigns it.
 */
package com.valterio.plugin.familyDoctor.entity;

import com.lorvivan.ehui.http.base.BaseEntity;

import java.io.Serializable;
import java.util.List;

public class CitySummaryEntity extends BaseEntity<CitySummaryEntity.Param>{


    /**
     * One area record. All nine fields are Strings, including the ids and codes, so no format or
     * range is checked here and ids compare as text. Java serialization of the record works
     * because every field is a String.
     */
    public static class CitySummary implements Serializable{

        private String areaId;
        private String areaImageurl;
        private String areaName;
        private String cityCode; //区域编码
        private String hospAreaCode; //医院区域编码
        private String hospId; //医院id
        private String hospImageurl; //医院头像图标url
        private String hospName; //	医院名称
        private String name; //	显示名称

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



    public static class Param implements Serializable{
        /**
         * Null until set. getAreaList returns this same list, not a copy, so edits made through it
         * show in the Param. Java serialization of the Param also needs the actual List instance
         * to be serializable, which the List interface does not promise.
         */
        private List<CitySummary> areaList;

        public List<CitySummary> getAreaList() {
            return areaList;
        }

        public void setAreaList(List<CitySummary> areaList) {
            this.areaList = areaList;
        }
    }
}
