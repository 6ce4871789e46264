/*
 * Serializable record of a link between two users: who created it, who is bound, the relation
 * used, when it was created, its state, and two BigDecimal amounts. String setters trim
 * surrounding whitespace and keep null, numeric setters store values as given, and toString prints
 * every field.
 */
package com.module.appointment.entity;

import java.io.Serializable;
import java.math.BigDecimal;

public class AppointmentFamilyEntity implements Serializable {

    /**
     * An explicit version id, so Java serialization does not derive one from the class shape;
     * toString also prints it.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 家庭表ID
     */
    private String            familyId;
    /**
     * 主表 创建人
     */
    private Long              fromUserId;

    /**
     * Stored through a trimming setter like every other String field here.
     */
    private String            fromUserName;
    /**
     * 副表 绑定人
     */
    private Long              toUserId;
    private String            toUserName;
    /**
     * 亲属共享关系表ID FK
     */
    private String            relationId;
    /**
     * 创建日期
     */
    private String            crtDate;
    /**
     * 创建时间
     */
    private String            crtTime;

    /**
     * 关联状态
     */
    private String            linkState;

    /**
     * The jurisdiction, certificate and entrust fields are free-form strings. The class checks
     * none of their values and only trims them.
     */
    private String            fromJurisdiction;

    private String            toJurisdiction;

    private String            relationCertLevel;

    private String            relationCertId;

    private String            entrustRelation;

    /**
     * Amounts are kept exactly as passed, with no scale change or rounding.
     */
    private BigDecimal        fromToAmount;

    private BigDecimal        toFromAmount;

    private String            linkId;

    public String getCrtDate() {
        return crtDate;
    }

    public String getCrtTime() {
        return crtTime;
    }

    public String getEntrustRelation() {
        return entrustRelation;
    }

    public String getFamilyId() {
        return familyId;
    }

    public String getFromJurisdiction() {
        return fromJurisdiction;
    }

    public BigDecimal getFromToAmount() {
        return fromToAmount;
    }

    /**
     * User ids are boxed Long, so a missing id stays null rather than becoming 0. Unboxing a null
     * result throws NullPointerException.
     */
    public Long getFromUserId() {
        return fromUserId;
    }

    public String getFromUserName() {
        return fromUserName;
    }

    public String getLinkId() {
        return linkId;
    }

    public String getLinkState() {
        return linkState;
    }

    public String getRelationCertId() {
        return relationCertId;
    }

    public String getRelationCertLevel() {
        return relationCertLevel;
    }

    public String getRelationId() {
        return relationId;
    }

    public BigDecimal getToFromAmount() {
        return toFromAmount;
    }

    public String getToJurisdiction() {
        return toJurisdiction;
    }

    public Long getToUserId() {
        return toUserId;
    }

    public String getToUserName() {
        return toUserName;
    }

    /**
     * Like every String setter here, trims leading and trailing whitespace and keeps null as null.
     * " 0930 " becomes "0930", and an all-space value becomes an empty string, not null.
     */
    public void setCrtDate(String crtDate) {
        this.crtDate = crtDate == null ? null : crtDate.trim();
    }

    public void setCrtTime(String crtTime) {
        this.crtTime = crtTime == null ? null : crtTime.trim();
    }

    public void setEntrustRelation(String entrustRelation) {
        this.entrustRelation = entrustRelation == null ? null : entrustRelation.trim();
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId == null ? null : familyId.trim();
    }

    public void setFromJurisdiction(String fromJurisdiction) {
        this.fromJurisdiction = fromJurisdiction == null ? null : fromJurisdiction.trim();
    }

    /**
     * Amount and id setters do no trimming; the object passed in is stored directly.
     */
    public void setFromToAmount(BigDecimal fromToAmount) {
        this.fromToAmount = fromToAmount;
    }

    public void setFromUserId(Long fromUserId) {
        this.fromUserId = fromUserId;
    }

    public void setFromUserName(String fromUserName) {
        this.fromUserName = fromUserName == null ? null : fromUserName.trim();
    }

    public void setLinkId(String linkId) {
        this.linkId = linkId == null ? null : linkId.trim();
    }

    public void setLinkState(String linkState) {
        this.linkState = linkState == null ? null : linkState.trim();
    }

    public void setRelationCertId(String relationCertId) {
        this.relationCertId = relationCertId == null ? null : relationCertId.trim();
    }

    public void setRelationCertLevel(String relationCertLevel) {
        this.relationCertLevel = relationCertLevel == null ? null : relationCertLevel.trim();
    }

    public void setRelationId(String relationId) {
        this.relationId = relationId == null ? null : relationId.trim();
    }

    public void setToFromAmount(BigDecimal toFromAmount) {
        this.toFromAmount = toFromAmount;
    }

    public void setToJurisdiction(String toJurisdiction) {
        this.toJurisdiction = toJurisdiction == null ? null : toJurisdiction.trim();
    }

    public void setToUserId(Long toUserId) {
        this.toUserId = toUserId;
    }

    public void setToUserName(String toUserName) {
        this.toUserName = toUserName == null ? null : toUserName.trim();
    }

    /**
     * Builds a bracketed list of the simple class name, the hash code and every field in
     * declaration order, with null fields printed as null. Unless a subclass overrides hashCode,
     * the hash is the identity hash, so two instances with equal fields print different values.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(getClass().getSimpleName());
        builder.append(" [");
        builder.append("Hash = ").append(hashCode());
        builder.append(", familyId=").append(familyId);
        builder.append(", fromUserId=").append(fromUserId);
        builder.append(", fromUserName=").append(fromUserName);
        builder.append(", toUserId=").append(toUserId);
        builder.append(", toUserName=").append(toUserName);
        builder.append(", relationId=").append(relationId);
        builder.append(", crtDate=").append(crtDate);
        builder.append(", crtTime=").append(crtTime);
        builder.append(", linkState=").append(linkState);
        builder.append(", fromJurisdiction=").append(fromJurisdiction);
        builder.append(", toJurisdiction=").append(toJurisdiction);
        builder.append(", relationCertLevel=").append(relationCertLevel);
        builder.append(", relationCertId=").append(relationCertId);
        builder.append(", entrustRelation=").append(entrustRelation);
        builder.append(", fromToAmount=").append(fromToAmount);
        builder.append(", toFromAmount=").append(toFromAmount);
        builder.append(", linkId=").append(linkId);
        builder.append(", serialVersionUID=").append(serialVersionUID);
        builder.append("]");
        return builder.toString();
    }

}
