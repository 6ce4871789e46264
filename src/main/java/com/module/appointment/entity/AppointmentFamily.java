/*
 * Response type whose payload is a list of family entries. Each entry bundles a family link
 * record, the relation between the two sides, an honorific, a medical card, a name and a switch
 * flag.
 */
package com.module.appointment.entity;

import com.lorvivan.ehui.http.base.BaseEntity;

import java.util.List;

public class AppointmentFamily extends BaseEntity<List<AppointmentFamily.Param>> {
    /**
     * Plain holder: its setters store values as given, without the trimming done by the nested
     * entities' setters, so any field here may be null.
     */
    public static class Param {
        /**
         * A primitive boolean, so it reads false until set.
         */
        private boolean enableSwitch;
        private AppointmentFamilyEntity family;
        private AppointmentFamilyRelationEntity familyRelation;
        private String honorific;
        private MedicalCardDTO medicalCardDTO;
        private String name;

        public AppointmentFamilyEntity getFamily() {
            return family;
        }

        public AppointmentFamilyRelationEntity getFamilyRelation() {
            return familyRelation;
        }

        public String getHonorific() {
            return honorific;
        }

        public MedicalCardDTO getMedicalCardDTO() {
            return medicalCardDTO;
        }

        public String getName() {
            return name;
        }

        public boolean isEnableSwitch() {
            return enableSwitch;
        }

        public void setEnableSwitch(boolean enableSwitch) {
            this.enableSwitch = enableSwitch;
        }

        public void setFamily(AppointmentFamilyEntity family) {
            this.family = family;
        }

        public void setFamilyRelation(AppointmentFamilyRelationEntity familyRelation) {
            this.familyRelation = familyRelation;
        }

        public void setHonorific(String honorific) {
            this.honorific = honorific;
        }

        public void setMedicalCardDTO(MedicalCardDTO medicalCardDTO) {
            this.medicalCardDTO = medicalCardDTO;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

}
