package com.taltalio.ehealthcard.home.bean;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 家庭成员关系表
 *
 */
public class Family implements Serializable {
    /**
     * A fixed serialization id keeps stored or passed instances readable while fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 家庭成员关系ID
     */
    private String familyId;

    /**
     * 发起方用户ID
     */
    private Long fromUserId;

    /**
     * 发起方展示名(别名)
     */
    private String fromUserName;

    /**
     * 接收方用户ID
     */
    private Long toUserId;

    /**
     * 接收方展示名(别名)
     */
    private String toUserName;

    /**
     * 亲情关系ID
     */
    private String relationId;

    /**
     * 创建日期
     */
    private String crtDate;

    /**
     * 创建时间
     */
    private String crtTime;

    /**
     * 联接状态 ，家属请求状态，处理状态：0-待处理；1-接收邀请；2-拒绝；3-删除；4-等待接收邀请；
     */
    private String linkState;

    /**
     * 发起方转授条权限
     */
    private String fromJurisdiction;

    /**
     * 接收方转授条权限
     */
    private String toJurisdiction;

    /**
     * 关系证明级别
     */
    private String relationCertLevel;

    /**
     * 关系证明资源
     */
    private String relationCertId;

    /**
     * 代办关系
     */
    private String entrustRelation;

    /**
     * 发起金额
     */
    private BigDecimal fromToAmount;

    /**
     * 接收金额
     */
    private BigDecimal toFromAmount;

    /**
     * 联接标识
     */
    private String linkId;

    @Override
    public String toString() {
        // Includes hashCode, which is identity-based because equals and hashCode are not
        // overridden. Two equal-looking instances print different hashes.
        return getClass().getSimpleName() + " [Hash = " + hashCode() + ", familyId=" + familyId
                + ", fromUserId=" + fromUserId + ", fromUserName=" + fromUserName + ", toUserId="
                + toUserId + ", toUserName=" + toUserName + ", relationId=" + relationId
                + ", crtDate=" + crtDate + ", crtTime=" + crtTime + ", linkState=" + linkState
                + ", fromJurisdiction=" + fromJurisdiction + ", toJurisdiction=" + toJurisdiction
                + ", relationCertLevel=" + relationCertLevel + ", relationCertId=" + relationCertId
                + ", entrustRelation=" + entrustRelation + ", fromToAmount=" + fromToAmount
                + ", toFromAmount=" + toFromAmount + ", linkId=" + linkId + ", serialVersionUID="
                + serialVersionUID + "]";
    }

    /**
     * 取得字段: 家庭成员关系ID.
     *
     * @return the familyId
     */
    public String getFamilyId() {
        return familyId;
    }

    /**
     * 取得字段: 发起方用户ID.
     *
     * @return the fromUserId
     */
    public Long getFromUserId() {
        return fromUserId;
    }

    /**
     * 取得字段: 发起方展示名(别名).
     *
     * @return the fromUserName
     */
    public String getFromUserName() {
        return fromUserName;
    }

    /**
     * 取得字段: 接收方用户ID.
     *
     * @return the toUserId
     */
    public Long getToUserId() {
        return toUserId;
    }

    /**
     * 取得字段: 接收方展示名(别名).
     *
     * @return the toUserName
     */
    public String getToUserName() {
        return toUserName;
    }

    /**
     * 取得字段: 亲情关系ID.
     *
     * @return the relationId
     */
    public String getRelationId() {
        return relationId;
    }

    /**
     * 取得字段: 创建日期.
     *
     * @return the crtDate
     */
    public String getCrtDate() {
        return crtDate;
    }

    /**
     * 取得字段: 创建时间.
     *
     * @return the crtTime
     */
    public String getCrtTime() {
        return crtTime;
    }

    /**
     * 取得字段: 联接状态
     * 家属请求状态，处理状态：0-待处理；1-接收邀请；2-拒绝；3-删除；4-等待接收邀请；.
     *
     * @return the linkState
     */
    public String getLinkState() {
        return linkState;
    }

    /**
     * 取得字段: 发起方转授条权限.
     *
     * @return the fromJurisdiction
     */
    public String getFromJurisdiction() {
        return fromJurisdiction;
    }

    /**
     * 取得字段: 接收方转授条权限.
     *
     * @return the toJurisdiction
     */
    public String getToJurisdiction() {
        return toJurisdiction;
    }

    /**
     * 取得字段: 关系证明级别.
     *
     * @return the relationCertLevel
     */
    public String getRelationCertLevel() {
        return relationCertLevel;
    }

    /**
     * 取得字段: 关系证明资源.
     *
     * @return the relationCertId
     */
    public String getRelationCertId() {
        return relationCertId;
    }

    /**
     * 取得字段: 代办关系.
     *
     * @return the entrustRelation
     */
    public String getEntrustRelation() {
        return entrustRelation;
    }

    /**
     * 取得字段: 发起金额.
     *
     * @return the fromToAmount
     */
    public BigDecimal getFromToAmount() {
        return fromToAmount;
    }

    /**
     * 取得字段: 接收金额.
     *
     * @return the toFromAmount
     */
    public BigDecimal getToFromAmount() {
        return toFromAmount;
    }

    /**
     * 取得字段: 联接标识.
     *
     * @return the linkId
     */
    public String getLinkId() {
        return linkId;
    }

    /**
     * 设置: 家庭成员关系ID.
     *
     * @param familyId the familyId to set
     */
    public void setFamilyId(String familyId) {
        // String setters trim input and keep null as null. For example, " 12 " is stored as "12".
        this.familyId = familyId == null ? null : familyId.trim();
    }

    /**
     * 设置: 发起方用户ID.
     *
     * @param fromUserId the fromUserId to set
     */
    public void setFromUserId(Long fromUserId) {
        // Numeric ids and amounts are stored without trimming or checks, and null is allowed.
        this.fromUserId = fromUserId;
    }

    /**
     * 设置: 发起方展示名(别名).
     *
     * @param fromUserName the fromUserName to set
     */
    public void setFromUserName(String fromUserName) {
        this.fromUserName = fromUserName == null ? null : fromUserName.trim();
    }

    /**
     * 设置: 接收方用户ID.
     *
     * @param toUserId the toUserId to set
     */
    public void setToUserId(Long toUserId) {
        this.toUserId = toUserId;
    }

    /**
     * 设置: 接收方展示名(别名).
     *
     * @param toUserName the toUserName to set
     */
    public void setToUserName(String toUserName) {
        this.toUserName = toUserName == null ? null : toUserName.trim();
    }

    /**
     * 设置: 亲情关系ID.
     *
     * @param relationId the relationId to set
     */
    public void setRelationId(String relationId) {
        this.relationId = relationId == null ? null : relationId.trim();
    }

    /**
     * 设置: 创建日期.
     *
     * @param crtDate the crtDate to set
     */
    public void setCrtDate(String crtDate) {
        this.crtDate = crtDate == null ? null : crtDate.trim();
    }

    /**
     * 设置: 创建时间.
     *
     * @param crtTime the crtTime to set
     */
    public void setCrtTime(String crtTime) {
        this.crtTime = crtTime == null ? null : crtTime.trim();
    }

    /**
     * 设置: 联接状态
     * 家属请求状态，处理状态：0-待处理；1-接收邀请；2-拒绝；3-删除；4-等待接收邀请；.
     *
     * @param linkState the linkState to set
     */
    public void setLinkState(String linkState) {
        // The state is stored as a trimmed string code. The documented values are 0 to 4, but
        // nothing here enforces them.
        this.linkState = linkState == null ? null : linkState.trim();
    }

    /**
     * 设置: 发起方转授条权限.
     *
     * @param fromJurisdiction the fromJurisdiction to set
     */
    public void setFromJurisdiction(String fromJurisdiction) {
        this.fromJurisdiction = fromJurisdiction == null ? null : fromJurisdiction.trim();
    }

    /**
     * 设置: 接收方转授条权限.
     *
     * @param toJurisdiction the toJurisdiction to set
     */
    public void setToJurisdiction(String toJurisdiction) {
        this.toJurisdiction = toJurisdiction == null ? null : toJurisdiction.trim();
    }

    /**
     * 设置: 关系证明级别.
     *
     * @param relationCertLevel the relationCertLevel to set
     */
    public void setRelationCertLevel(String relationCertLevel) {
        this.relationCertLevel = relationCertLevel == null ? null : relationCertLevel.trim();
    }

    /**
     * 设置: 关系证明资源.
     *
     * @param relationCertId the relationCertId to set
     */
    public void setRelationCertId(String relationCertId) {
        this.relationCertId = relationCertId == null ? null : relationCertId.trim();
    }

    /**
     * 设置: 代办关系.
     *
     * @param entrustRelation the entrustRelation to set
     */
    public void setEntrustRelation(String entrustRelation) {
        this.entrustRelation = entrustRelation == null ? null : entrustRelation.trim();
    }

    /**
     * 设置: 发起金额.
     *
     * @param fromToAmount the fromToAmount to set
     */
    public void setFromToAmount(BigDecimal fromToAmount) {
        // BigDecimal keeps exact decimal amounts. The reference is stored as given.
        this.fromToAmount = fromToAmount;
    }

    /**
     * 设置: 接收金额.
     *
     * @param toFromAmount the toFromAmount to set
     */
    public void setToFromAmount(BigDecimal toFromAmount) {
        this.toFromAmount = toFromAmount;
    }

    /**
     * 设置: 联接标识.
     *
     * @param linkId the linkId to set
     */
    public void setLinkId(String linkId) {
        this.linkId = linkId == null ? null : linkId.trim();
    }
}
