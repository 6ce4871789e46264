/*
 * Models a response whose payload, via BaseEntity, is a list of Detail records, each a flat set of
 * string fields with setters and getters. Most getters hand back the stored value unchanged, while
 * four methods shape it for display: getFamilyId turns an empty value into "", getPhone masks the
 * middle characters, getStatusText maps the status code to a label from a table chosen by the
 * global Constants.funcType, and getTreatTime fills in today's date. Because getTreatTime writes
 * its fallback back into the field, the first call after an empty value fixes that date for later
 * calls until setTreatTime replaces it.
 */
package com.module.appointment.entity;

import com.lorvivan.ehui.http.base.BaseEntity;
import com.lorvivan.ehui.utils.StringUtils2;
import com.blankj.utilcode.util.TimeUtils;

import config.Constants;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * The type argument fixes the payload shape as a List of Detail rather than a single object, so
 * callers iterate over the records it carries.
 */
public class AppointmentSummaryEntity extends BaseEntity<List<AppointmentSummaryEntity.Detail>> {

    /**
     * Implements Serializable and holds only String fields, so default Java serialisation covers
     * every field; it declares no constructor, so instances come from the implicit no-argument one
     * and are filled through the setters.
     */
    public static class Detail implements Serializable {
        private String appointId;
        private String cardNo;
        private String cardType;
        private String createTime;
        private String departId;
        private String departName;
        private String doctorId;
        private String doctorName;
        private String expert;
        private String familyId;
        private String hospId;
        private String hospName;
        private String id;
        private String idNo;
        private String idType;
        private String merchId;
        private String name;
        private String orderId;
        private String orderType;
        private String orderUserId;
        private String orderUserName;
        private String patientId;
        private String patientName;
        /**
         * Stored unmasked, since only getPhone hides characters; feeding getPhone's result back
         * into setPhone would store the masked form.
         */
        private String phone;
        private String regFee;
        private String regId;
        private String regNo;
        private String schedId;
        private String schedPeriod;
        private String schedPeriodName;
        private String sequence;
        private String sex;
        private String sourceId;
        private String sourceTime;
        /**
         * Raw status code kept as a string; getStatus returns it as stored, and getStatusText
         * turns it into a label.
         */
        private String status;
        private String treatTime;
        private String treatUserId;
        private String usedSrcNums;
        private String voucherNo;

        /**
         * Returns "" whenever StringUtils2.isEmptyOrNull accepts the field, so callers can
         * concatenate the result without a null check; the field itself is not changed.
         */
        public String getFamilyId() {
            if (StringUtils2.isEmptyOrNull(familyId)) {
                return "";
            }
            return familyId;
        }

        /**
         * Builds a masked copy for display from the first three and last three characters, with a
         * fixed run of five asterisks between them; the stored phone stays as it was.
         */
        public String getPhone() {
            if (StringUtils2.isEmptyOrNull(phone)) {
                return "";
            }
            StringBuilder sb = new StringBuilder();
            int length = phone.length();
            // Only values longer than six characters are masked, e.g. "12345678901" (11 chars)
            // gives "123" + "*****" + "901" = "123*****901"; a 7-character value still gets five
            // asterisks, so the result is longer than the input. Values of six characters or fewer
            // are returned as stored.
            if (length > 6) {
                return sb.append(phone.substring(0, 3))
                        .append("*****")
                        .append(phone.substring(length - 3, length))
                        .toString();
            } else {
                return phone;
            }
        }

        /**
         * Returns "" for an empty code and for any code that its table doesn't list, so an unknown
         * status shows as blank rather than failing.
         */
        public String getStatusText() {
            if (StringUtils2.isEmptyOrNull(status)) {
                return "";
            }
            // Constants.funcType decides which mapping applies, so one status value is read
            // differently depending on that setting. Only codes 1, 3, 4 and 7 are recognised in
            // this branch.
            if (Constants.funcType.equals(Constants.sanYuanType)) {
                switch (status) {
                    case "1":
                        return "已预约";
                    case "3":
                        return "已取消";
                    case "4":
                        return "已过期";
                    case "7":
                        return "已挂号";
                    default:
                        return "";
                }
            } else {
                // This table is used when funcType is not sanYuanType and covers codes 0 to 5, so
                // the same code can read differently: "3" gives 已退号 here but 已取消 in the branch
                // above, and "7" yields "" here.
                switch (status) {
                    case "0":
                        return "未结算";
                    case "1":
                        return "未就诊";
                    case "2":
                        return "结算中";
                    case "3":
                        return "已退号";
                    case "4":
                        return "已过期";
                    case "5":
                        return "已就诊";
                    default:
                        return "";
                }
            }
        }

        /**
         * The fallback is assigned to the field, not just returned, so every later call returns
         * the date from the first empty read, even after midnight; calling setTreatTime with a
         * null or empty value re-arms the fallback.
         */
        public String getTreatTime() {
            if (StringUtils2.isEmptyOrNull(treatTime)) {
                // Falls back to today's date when no treatment time was given
                treatTime = TimeUtils.getNowString(new SimpleDateFormat("yyyyMMdd", Locale.CHINA));
            }
            return treatTime;
        }

        /**
         * From here on, the getters return the field exactly as set, null included, with none of
         * the defaulting or masking applied above.
         */
        public String getAppointId() {
            return appointId;
        }

        public String getCardNo() {
            return cardNo;
        }

        public String getCardType() {
            return cardType;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getDepartId() {
            return departId;
        }

        public String getDepartName() {
            return departName;
        }

        public String getDoctorId() {
            return doctorId;
        }

        public String getDoctorName() {
            return doctorName;
        }

        public String getExpert() {
            return expert;
        }

        public String getHospId() {
            return hospId;
        }

        public String getHospName() {
            return hospName;
        }

        public String getId() {
            return id;
        }

        public String getIdNo() {
            return idNo;
        }

        public String getIdType() {
            return idType;
        }

        public String getMerchId() {
            return merchId;
        }

        public String getName() {
            return name;
        }

        public String getOrderId() {
            return orderId;
        }

        public String getOrderType() {
            return orderType;
        }

        public String getOrderUserId() {
            return orderUserId;
        }

        public String getOrderUserName() {
            return orderUserName;
        }

        public String getPatientId() {
            return patientId;
        }

        public String getPatientName() {
            return patientName;
        }

        public String getRegFee() {
            return regFee;
        }

        public String getRegId() {
            return regId;
        }

        public String getRegNo() {
            return regNo;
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

        public String getSex() {
            return sex;
        }

        public String getSourceId() {
            return sourceId;
        }

        public String getSourceTime() {
            return sourceTime;
        }

        /**
         * Raw code as stored; getStatusText gives the display label, whose mapping depends on
         * Constants.funcType.
         */
        public String getStatus() {
            return status;
        }

        public String getTreatUserId() {
            return treatUserId;
        }

        public String getUsedSrcNums() {
            return usedSrcNums;
        }

        public String getVoucherNo() {
            return voucherNo;
        }

        /**
         * Setters store the given value as is, with no validation or trimming; null is accepted.
         */
        public void setAppointId(String appointId) {
            this.appointId = appointId;
        }

        public void setCardNo(String cardNo) {
            this.cardNo = cardNo;
        }

        public void setCardType(String cardType) {
            this.cardType = cardType;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setDepartId(String departId) {
            this.departId = departId;
        }

        public void setDepartName(String departName) {
            this.departName = departName;
        }

        public void setDoctorId(String doctorId) {
            this.doctorId = doctorId;
        }

        public void setDoctorName(String doctorName) {
            this.doctorName = doctorName;
        }

        public void setExpert(String expert) {
            this.expert = expert;
        }

        public void setFamilyId(String familyId) {
            this.familyId = familyId;
        }

        public void setHospId(String hospId) {
            this.hospId = hospId;
        }

        public void setHospName(String hospName) {
            this.hospName = hospName;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIdNo(String idNo) {
            this.idNo = idNo;
        }

        public void setIdType(String idType) {
            this.idType = idType;
        }

        public void setMerchId(String merchId) {
            this.merchId = merchId;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public void setOrderType(String orderType) {
            this.orderType = orderType;
        }

        public void setOrderUserId(String orderUserId) {
            this.orderUserId = orderUserId;
        }

        public void setOrderUserName(String orderUserName) {
            this.orderUserName = orderUserName;
        }

        public void setPatientId(String patientId) {
            this.patientId = patientId;
        }

        public void setPatientName(String patientName) {
            this.patientName = patientName;
        }

        /**
         * Stores the full number; masking happens only on read, in getPhone.
         */
        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setRegFee(String regFee) {
            this.regFee = regFee;
        }

        public void setRegId(String regId) {
            this.regId = regId;
        }

        public void setRegNo(String regNo) {
            this.regNo = regNo;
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

        public void setSex(String sex) {
            this.sex = sex;
        }

        public void setSourceId(String sourceId) {
            this.sourceId = sourceId;
        }

        public void setSourceTime(String sourceTime) {
            this.sourceTime = sourceTime;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        /**
         * Setting null or empty here makes the next getTreatTime call replace the value with the
         * current date.
         */
        public void setTreatTime(String treatTime) {
            this.treatTime = treatTime;
        }

        public void setTreatUserId(String treatUserId) {
            this.treatUserId = treatUserId;
        }

        public void setUsedSrcNums(String usedSrcNums) {
            this.usedSrcNums = usedSrcNums;
        }

        public void setVoucherNo(String voucherNo) {
            this.voucherNo = voucherNo;
        }
    }
}
