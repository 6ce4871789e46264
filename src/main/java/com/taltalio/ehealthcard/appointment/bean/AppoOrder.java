/*
 * One appointment order as shown in the order list. Every field is a string apart from a boxed
 * Long id, and each field has a getter and a setter. AppoOrderAdapter reads status, treatTime,
 * departName, doctorName, orderUserName and cardNo, and status decides the row colour and label.
 * Compared with AppoDetail, this class adds sourceTime and types id as Long.
 */
package com.taltalio.ehealthcard.appointment.bean;

import com.taltalio.ehealthcard.base.BaseBean;

public class AppoOrder extends BaseBean {
    /**
     * Kept in full; AppoOrderAdapter shows it only after MaskUtils.maskSensitive.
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
     * A Long that stays null until set, so unboxing getId() into a long throws
     * NullPointerException when no id was given.
     */
    private Long id;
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
     * Only this class has this field, not AppoDetail, so the value is lost when an order's fields
     * are copied into a detail object.
     */
    private String sourceTime;
    /**
     * AppoOrderAdapter compares this with String equality, so codes must be exactly "1" to "4". A
     * value such as "01" or " 1" gets no label and the gray style.
     */
    private String status;      //	状态: 1:未就诊 2已就诊 3取消 4过期
    /**
     * AppoOrderAdapter passes this string to DateUtils.formatDate for the row title, so it must be
     * in a format DateUtils accepts.
     */
    private String treatTime;   //	就诊时间
    private String treatUserId;
    private String validCode;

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

    /**
     * Returns the boxed id, which may be null.
     */
    public Long getId() {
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

    public String getSourceTime() {
        return sourceTime;
    }

    /**
     * Returns the raw code, which AppoOrderAdapter maps from "1" to "4" onto state labels.
     */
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

    /**
     * Accepts null, which leaves the order without an id.
     */
    public void setId(Long id) {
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

    public void setSourceTime(String sourceTime) {
        this.sourceTime = sourceTime;
    }

    /**
     * Stores the code without a check. A value outside "1" to "4" appears in the order list with
     * no state label.
     */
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
