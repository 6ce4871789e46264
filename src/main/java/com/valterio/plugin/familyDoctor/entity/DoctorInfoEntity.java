/*
 * Models one doctor's record and the services listed under it as a tree of plain data holders.
 * DoctorInfoEntity sets its BaseEntity type argument to Param. Param holds the doctor and team
 * fields plus a list of ServiceParam, and each ServiceParam holds a list of GroupParam and a list
 * of PkParam. No class computes anything: data moves only through getters and setters. Every
 * getter returns the held reference, so a list changed by one caller is changed for every holder
 * of the same object.
 */
package com.valterio.plugin.familyDoctor.entity;

import com.lorvivan.ehui.http.base.BaseEntity;

import java.io.Serializable;
import java.util.List;

public class DoctorInfoEntity extends BaseEntity<DoctorInfoEntity.Param> {
    /**
     * Top of the tree. teamState and teamWorkType are kept as raw Strings and no set of allowed
     * values is checked, so any meaning lives with the code that reads them.
     */
    public static class Param implements Serializable {

        private String drHospName;
        private String drName;
        private String hospId;
        private String id;
        private String teamId;
        private String teamState;
        private String teamWorkType;
        /**
         * Null until set. For Java serialization of this Param to succeed, the list, every element
         * and every nested list inside it must themselves be serializable.
         */
        private List<ServiceParam> serveList;

        public String getDrHospName() {
            return drHospName;
        }

        public String getDrName() {
            return drName;
        }

        public String getHospId() {
            return hospId;
        }

        public String getId() {
            return id;
        }

        public String getTeamId() {
            return teamId;
        }

        public String getTeamState() {
            return teamState;
        }

        public String getTeamWorkType() {
            return teamWorkType;
        }

        public List<ServiceParam> getServeList() {
            return serveList;
        }

        public void setDrHospName(String drHospName) {
            this.drHospName = drHospName;
        }

        public void setDrName(String drName) {
            this.drName = drName;
        }

        public void setHospId(String hospId) {
            this.hospId = hospId;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setTeamId(String teamId) {
            this.teamId = teamId;
        }

        public void setTeamState(String teamState) {
            this.teamState = teamState;
        }

        public void setTeamWorkType(String teamWorkType) {
            this.teamWorkType = teamWorkType;
        }

        public void setServeList(List<ServiceParam> serveList) {
            this.serveList = serveList;
        }
    }

    /**
     * One service entry. It has its own groupId, and each GroupParam in groupList also carries a
     * groupId. Nothing in these classes ties the two together, so any matching is left to the code
     * that uses them.
     */
    public static class ServiceParam implements Serializable{

        /**
         * Kept as text, not a number. Any sum or comparison of fees needs parsing by the caller,
         * and no format is enforced here.
         */
        private String fee;
        private String groupId;
        private String serveId;
        private String serveName;
        /**
         * Either list may be null as well as empty, and code walking the tree has to allow for
         * both.
         */
        private List<GroupParam> groupList;
        private List<PkParam> pkList;

        public String getFee() {
            return fee;
        }

        public String getGroupId() {
            return groupId;
        }

        public String getServeId() {
            return serveId;
        }

        public String getServeName() {
            return serveName;
        }

        public List<GroupParam> getGroupList() {
            return groupList;
        }

        public List<PkParam> getPkList() {
            return pkList;
        }

        public void setFee(String fee) {
            this.fee = fee;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public void setServeId(String serveId) {
            this.serveId = serveId;
        }

        public void setServeName(String serveName) {
            this.serveName = serveName;
        }

        public void setGroupList(List<GroupParam> groupList) {
            this.groupList = groupList;
        }

        public void setPkList(List<PkParam> pkList) {
            this.pkList = pkList;
        }
    }

    /**
     * Flat record of seven Strings. objectState and objectValue are stored exactly as given, with
     * no validation or conversion.
     */
    public static class GroupParam implements Serializable{

        private String groupId;
        private String objectName;
        private String objectState;
        private String objectValue;
        private String pkImageName;
        private String pkName;
        private String pkRemark;

        public String getGroupId() {
            return groupId;
        }

        public String getObjectName() {
            return objectName;
        }

        public String getObjectState() {
            return objectState;
        }

        public String getObjectValue() {
            return objectValue;
        }

        public String getPkImageName() {
            return pkImageName;
        }

        public String getPkName() {
            return pkName;
        }

        public String getPkRemark() {
            return pkRemark;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public void setObjectName(String objectName) {
            this.objectName = objectName;
        }

        public void setObjectState(String objectState) {
            this.objectState = objectState;
        }

        public void setObjectValue(String objectValue) {
            this.objectValue = objectValue;
        }

        public void setPkImageName(String pkImageName) {
            this.pkImageName = pkImageName;
        }

        public void setPkName(String pkName) {
            this.pkName = pkName;
        }

        public void setPkRemark(String pkRemark) {
            this.pkRemark = pkRemark;
        }
    }

    public static class PkParam implements Serializable{

        private String pkName;
        private String pkRemark;
        /**
         * Primitive, so it starts false on a new instance and can never be null, unlike the String
         * fields beside it.
         */
        private boolean selected;

        public String getPkName() {
            return pkName;
        }

        public String getPkRemark() {
            return pkRemark;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setPkName(String pkName) {
            this.pkName = pkName;
        }

        public void setPkRemark(String pkRemark) {
            this.pkRemark = pkRemark;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
