/*
 * Models a response whose payload, via BaseEntity, is a list of SanYuanEntity records. Each record
 * holds string fields for an id, a sequence, start and end times, a period, a remark and a status,
 * plus a boolean selection flag kept on the client side.
 */
package com.module.appointment.entity;

import com.lorvivan.ehui.http.base.BaseEntity;

import java.util.List;

public class ChoiceDeptBySanYuanEntity extends BaseEntity<List<ChoiceDeptBySanYuanEntity.SanYuanEntity>> {
    public static class SanYuanEntity {
        private String endTime;
        private String id;
        private String remark;
        private String schedPeriod;
        /**
         * Starts false for each new instance; setSelected and isSelected write and read it, so a
         * list can mark which records were picked.
         */
        private boolean isSelected;
        private String sequence;
        private String startTime;
        private String status;
        /**
         * Kept separately from startTime and endTime; nothing here derives one from the others.
         */
        private String time;

        public String getEndTime() {
            return endTime;
        }

        public String getId() {
            return id;
        }

        public String getRemark() {
            return remark;
        }

        public String getSchedPeriod() {
            return schedPeriod;
        }

        public String getSequence() {
            return sequence;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getStatus() {
            return status;
        }

        public String getTime() {
            return time;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setSchedPeriod(String schedPeriod) {
            this.schedPeriod = schedPeriod;
        }

        /**
         * Changes only this record; clearing the flags of other records when one is picked is left
         * to the caller.
         */
        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        public void setSequence(String sequence) {
            this.sequence = sequence;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
