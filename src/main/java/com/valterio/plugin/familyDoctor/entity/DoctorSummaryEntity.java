/*
 * Holds a list of doctor summaries. DoctorSummaryEntity sets its BaseEntity type argument to
 * Param, which owns a single list of DoctorSummary records. Both nested classes only store and
 * return values. Every field therefore starts null, and nothing here validates or derives a value.
 */
package com.valterio.plugin.familyDoctor.entity;

import com.lorvivan.ehui.http.base.BaseEntity;

import java.io.Serializable;
import java.util.List;

public class DoctorSummaryEntity extends BaseEntity<DoctorSummaryEntity.Param> {

    /**
     * Ten String fields, including the ids, state and gender, so no range or allowed set is
     * enforced. equals is not overridden, so two records compare equal only when they are the same
     * object.
     */
    public static class DoctorSummary implements Serializable{

        private String drGood;
        private String drId;
        private String drIntro;
        private String drName;
        private String id;
        private String state;
        private String teamDrGender;
        private String teamId;
        private String teamName;
        private String workTypeName;

        public String getDrGood() {
            return drGood;
        }

        public String getDrId() {
            return drId;
        }

        public String getDrIntro() {
            return drIntro;
        }

        public String getDrName() {
            return drName;
        }

        public String getId() {
            return id;
        }

        public String getState() {
            return state;
        }

        public String getTeamDrGender() {
            return teamDrGender;
        }

        public String getTeamId() {
            return teamId;
        }

        public String getTeamName() {
            return teamName;
        }

        public String getWorkTypeName() {
            return workTypeName;
        }

        public void setDrGood(String drGood) {
            this.drGood = drGood;
        }

        public void setDrId(String drId) {
            this.drId = drId;
        }

        public void setDrIntro(String drIntro) {
            this.drIntro = drIntro;
        }

        public void setDrName(String drName) {
            this.drName = drName;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setState(String state) {
            this.state = state;
        }

        public void setTeamDrGender(String teamDrGender) {
            this.teamDrGender = teamDrGender;
        }

        public void setTeamId(String teamId) {
            this.teamId = teamId;
        }

        public void setTeamName(String teamName) {
            this.teamName = teamName;
        }

        public void setWorkTypeName(String workTypeName) {
            this.workTypeName = workTypeName;
        }
    }

    public static class Param implements Serializable {
        /**
         * Null until set. getDoctorList returns this same list, not a copy, so edits made through
         * it change the Param. Java serialization of the Param needs the actual list instance and
         * its elements to be serializable.
         */
        private List<DoctorSummary> doctorList;

        public List<DoctorSummary> getDoctorList() {
            return doctorList;
        }

        public void setDoctorList(List<DoctorSummary> doctorList) {
            this.doctorList = doctorList;
        }
    }
}
