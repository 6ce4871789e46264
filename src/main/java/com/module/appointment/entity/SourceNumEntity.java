/*
 * Holds a response whose payload is a list of Param entries. Each entry describes one bookable
 * slot: its time window, schedule link, status, fee, and a local isCheck flag for marking the
 * chosen slot. Alongside the payload, the outer entity carries the booking context. That context
 * is the chosen doctor (DoctorEntity.Param) and schedule (SchedulesEntity.Param), a selected time,
 * patient and order identifiers, and two extra fields with their own accessors. Every value is a
 * string or object reference except the two booleans. toString prints only selectTime.
 */
package com.module.appointment.entity;

import androidx.annotation.NonNull;

import com.lorvivan.ehui.http.base.BaseEntity;

import java.io.Serializable;
import java.util.List;

public class SourceNumEntity extends BaseEntity<List<SourceNumEntity.Param>> {
    /**
     * One slot entry. It repeats schedId, schedPeriod, schedPeriodName, treatTime and usedSrcNums
     * from SchedulesEntity.Param, and every value is kept as a string.
     */
    public static class Param implements Serializable {

        private String endTime;
        private String id;
        private String regFee;
        /**
         * Selection flag, false by default. Its accessors are named isCheck and setCheck,
         * following the usual JavaBean pattern for a boolean field.
         */
        private boolean isCheck;
        private String schedId;
        private String schedPeriod;
        private String schedPeriodName;
        /**
         * This slot-level sequence is separate from the outer entity's sequence field. Setting one
         * does not touch the other.
         */
        private String sequence;
        private String startTime;
        /**
         * Status is a raw string. This class defines no set of allowed values, so callers compare
         * it as text.
         */
        private String status;
        private String time;
        private String treatTime;
        private String usedSrcNums;
        private String zzlxId;

        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setRegFee(String regFee) {
            this.regFee = regFee;
        }

        public void setSchedId(String schedId) {
            this.schedId = schedId;
        }

        public void setSchedPeriod(String schedPeriod) {
            this.schedPeriod = schedPeriod;
        }

        public void setSchedPeriodName(String schedPeriodName) {
            this.schedPeriodName = schedPeriodName;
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

        public void setTreatTime(String treatTime) {
            this.treatTime = treatTime;
        }

        public void setUsedSrcNums(String usedSrcNums) {
            this.usedSrcNums = usedSrcNums;
        }

        public void setZzlxId(String zzlxId) {
            this.zzlxId = zzlxId;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getId() {
            return id;
        }

        public String getRegFee() {
            return regFee;
        }

        public String getSchedId() {
            return schedId;
        }

        public String getSchedPeriod() {
            return schedPeriod;
        }

        public String getSchedPeriodName() {
            return schedPeriodName;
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

        public String getTreatTime() {
            return treatTime;
        }

        public String getUsedSrcNums() {
            return usedSrcNums;
        }

        public String getZzlxId() {
            return zzlxId;
        }
    }

    /**
     * Held by reference. The getters return the same objects that were set, so edits through a
     * returned object are visible here too.
     */
    private DoctorEntity.Param doctorParams;
    private SchedulesEntity.Param scheduleParams;

    /**
     * These identifiers are independent strings with no cross-checks between them. Any of them
     * stays null until its setter is called.
     */
    private String familyId;

    private String appointId;

    private String recordId;

    private String orderId;
    private String userName;
    private String phone;

    private String regId;

    private String regNo;

    /**
     * The only field included in toString.
     */
    private String selectTime;

    private String merchId;
    private String orderNo;

    private String userCardLinkDTOId;

    private String type;

    private String orderUserId;

    private String merchName;

    private String sequence;

    private String sourceId;

    public DoctorEntity.Param getDoctorParams() {
        return doctorParams;
    }

    public SchedulesEntity.Param getScheduleParams() {
        return scheduleParams;
    }

    public void setDoctorParams(DoctorEntity.Param doctorParams) {
        this.doctorParams = doctorParams;
    }

    public void setScheduleParams(SchedulesEntity.Param scheduleParams) {
        this.scheduleParams = scheduleParams;
    }

    public String getSelectTime() {
        return selectTime;
    }

    public String getFamilyId() {
        return familyId;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setSelectTime(String selectTime) {
        this.selectTime = selectTime;
    }


    public String getXunfeiDeptName() {
        return xunfeiDeptName;
    }

    public void setXunfeiDeptName(String xunfeiDeptName) {
        this.xunfeiDeptName = xunfeiDeptName;
    }

    /**
     * Declared after its accessors and defaults to null like the other String fields.
     */
    private String xunfeiDeptName;


    public String getUserCardLinkDTOId() {
        return userCardLinkDTOId;
    }

    public void setUserCardLinkDTOId(String userCardLinkDTOId) {
        this.userCardLinkDTOId = userCardLinkDTOId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getAppointId() {
        return appointId;
    }

    public void setAppointId(String appointId) {
        this.appointId = appointId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOrderUserId() {
        return orderUserId;
    }

    public void setOrderUserId(String orderUserId) {
        this.orderUserId = orderUserId;
    }

    public String getMerchName() {
        return merchName;
    }

    public void setMerchName(String merchName) {
        this.merchName = merchName;
    }

    public String getRegNo() {
        return regNo;
    }

    public void setRegNo(String regNo) {
        this.regNo = regNo;
    }


    public String getMerchId() {
        return merchId;
    }

    public void setMerchId(String merchId) {
        this.merchId = merchId;
    }

    public String getRegId() {
        return regId;
    }

    public void setRegId(String regId) {
        this.regId = regId;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getSequence() {
        return sequence;
    }

    public void setSequence(String sequence) {
        this.sequence = sequence;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    /**
     * Prints only selectTime, so other fields, including userName and phone, never appear in this
     * text. An unset selectTime gives "selectTime :null".
     */
    @NonNull
    @Override
    public String toString() {
        return "selectTime :" + selectTime;
    }

    public boolean isXunfeiDaoZhen() {
        return isXunfeiDaoZhen;
    }

    public void setXunfeiDaoZhen(boolean xunfeiDaoZhen) {
        isXunfeiDaoZhen = xunfeiDaoZhen;
    }

    /**
     * Defaults to false. The setter parameter drops the is prefix, but it writes this same field.
     */
    private boolean isXunfeiDaoZhen;
}
