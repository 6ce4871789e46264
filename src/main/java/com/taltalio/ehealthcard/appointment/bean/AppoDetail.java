/*
 * Holds one appointment's detail record as plain string fields, with a getter and a setter for
 * each and no other logic. Its fields match AppoOrder's, except that id is a String here and there
 * is no sourceTime, so copying between the two needs the id converted. Nothing in the class parses
 * or validates a value, so callers that compare or format ids, codes or times must convert them
 * first.
 */
package com.taltalio.ehealthcard.appointment.bean;

import com.taltalio.ehealthcard.base.BaseBean;

public class AppoDetail extends BaseBean {

    /**
     * Stored in full; AppoOrderAdapter masks the matching AppoOrder field with MaskUtils only when
     * it displays it.
     */
    private String cardNo;
    private String channel;
    private String createTime;
    private String departId;
    private String departName;
    private String doctorId;
    private String doctorName;
    private String hospId;
    private String hospName;
    /**
     * AppoOrder.id is a Long, but this id is a String, so values move between the two only through
     * parsing or toString.
     */
    private String id;
    private String idNo;
    private String idType;
    private String merchId;
    private String name;
    private String orderId;
    private String orderUserId;
    private String orderUserName;
    private String phone;
    private String schedId;
    private String schedPeriod;
    private String sequence;
    private String sex;
    private String sourceId;
    /**
     * Held as raw text. AppoOrderAdapter reads the same-named AppoOrder field as the codes "1" to
     * "4", but this class gives it no meaning.
     */
    private String status;
    /**
     * Stored unparsed; the adapters pass strings like this to DateUtils for display.
     */
    private String treatTime;   //	就诊时间
    private String treatUserId;
    private String validCode;

    /**
     * Each getter returns the stored reference, which is null for any field that was never set.
     */
    public String getCardNo() {
        return cardNo;
    }

    public String getChannel() {
        return channel;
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

    public String getOrderUserId() {
        return orderUserId;
    }

    public String getOrderUserName() {
        return orderUserName;
    }

    public String getPhone() {
        return phone;
    }

    public String getSchedId() {
        return schedId;
    }

    public String getSchedPeriod() {
        return schedPeriod;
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

    public String getStatus() {
        return status;
    }

    public String getTreatTime() {
        return treatTime;
    }

    public String getTreatUserId() {
        return treatUserId;
    }

    public String getValidCode() {
        return validCode;
    }

    /**
     * Each setter overwrites the field with the argument as given, so passing null clears it.
     */
    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setChannel(String channel) {
        this.channel = channel;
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

    public void setOrderUserId(String orderUserId) {
        this.orderUserId = orderUserId;
    }

    public void setOrderUserName(String orderUserName) {
        this.orderUserName = orderUserName;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSchedId(String schedId) {
        this.schedId = schedId;
    }

    public void setSchedPeriod(String schedPeriod) {
        this.schedPeriod = schedPeriod;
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

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTreatTime(String treatTime) {
        this.treatTime = treatTime;
    }

    public void setTreatUserId(String treatUserId) {
        this.treatUserId = treatUserId;
    }

    public void setValidCode(String validCode) {
        this.validCode = validCode;
    }
}
