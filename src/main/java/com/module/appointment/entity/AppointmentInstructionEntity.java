/*
 * Response type whose payload is a list of registration instructions. Each has ids, a note type,
 * the instruction text, an enable sign, and create and update audit fields, all held as plain
 * values.
 */
package com.module.appointment.entity;

import com.lorvivan.ehui.http.base.BaseEntity;

import java.util.List;

public class AppointmentInstructionEntity extends BaseEntity<List<AppointmentInstructionEntity.AppointmentInstruction>> {
    /**
     * A non-static inner class, so creating one in Java code needs an enclosing
     * AppointmentInstructionEntity instance. Unlike the family entities, it is not Serializable.
     */
    public class AppointmentInstruction {
        private String id;
        /**
         * Held as a double, so whole-number ids convert exactly only up to 2^53.
         */
        private double medicalId;
        private String noteType;
        private String registrationInstructions;
        private String enableSign;
        /**
         * User ids are primitive ints and read 0 until set.
         */
        private int createUserId;
        private int updateUserId;
        private String createTime;
        private String updateTime;

        public String getId() {
            return id;
        }

        /**
         * Setters store values as given, with no trimming or null handling, unlike the family
         * entity setters.
         */
        public void setId(String id) {
            this.id = id;
        }

        public double getMedicalId() {
            return medicalId;
        }

        public void setMedicalId(double medicalId) {
            this.medicalId = medicalId;
        }

        public String getNoteType() {
            return noteType;
        }

        public void setNoteType(String noteType) {
            this.noteType = noteType;
        }

        public String getRegistrationInstructions() {
            return registrationInstructions;
        }

        public void setRegistrationInstructions(String registrationInstructions) {
            this.registrationInstructions = registrationInstructions;
        }

        public String getEnableSign() {
            return enableSign;
        }

        public void setEnableSign(String enableSign) {
            this.enableSign = enableSign;
        }

        public int getCreateUserId() {
            return createUserId;
        }

        public void setCreateUserId(int createUserId) {
            this.createUserId = createUserId;
        }

        public int getUpdateUserId() {
            return updateUserId;
        }

        public void setUpdateUserId(int updateUserId) {
            this.updateUserId = updateUserId;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }
    }
}
