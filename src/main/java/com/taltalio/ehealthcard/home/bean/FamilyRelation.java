package com.taltalio.ehealthcard.home.bean;

import java.io.Serializable;

/**
 * 亲情关系表(家属请求类型标准)
 *
 */
public class FamilyRelation implements Serializable {
    /**
     * A fixed serialization id lets instances survive across builds with compatible fields.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 亲情关系ID
     */
    private String relationId;

    /**
     * 亲情关系名称
     */
    private String relationName;

    /**
     * 发起方称谓代码
     */
    private String fromHonorificCode;

    /**
     * 发起方称谓名称
     */
    private String fromHonorific;

    /**
     * 接收方称谓代码
     */
    private String toHonorificCode;

    /**
     * 接收方称谓名称
     */
    private String toHonorific;

    /**
     * 关系类型
     */
    private String relationType;

    /**
     * 是否为首个推荐
     */
    private String isRecommend;

    @Override
    public String toString() {
        // Hash printed here is the identity hash, so it differs per instance.
        return getClass().getSimpleName() + " [Hash = " + hashCode() + ", relationId=" + relationId
                + ", relationName=" + relationName + ", fromHonorificCode=" + fromHonorificCode
                + ", fromHonorific=" + fromHonorific + ", toHonorificCode=" + toHonorificCode
                + ", toHonorific=" + toHonorific + ", relationType=" + relationType
                + ", isRecommend=" + isRecommend + ", serialVersionUID=" + serialVersionUID + "]";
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
     * 取得字段: 亲情关系名称.
     *
     * @return the relationName
     */
    public String getRelationName() {
        return relationName;
    }

    /**
     * 取得字段: 发起方称谓代码.
     *
     * @return the fromHonorificCode
     */
    public String getFromHonorificCode() {
        return fromHonorificCode;
    }

    /**
     * 取得字段: 发起方称谓名称.
     *
     * @return the fromHonorific
     */
    public String getFromHonorific() {
        return fromHonorific;
    }

    /**
     * 取得字段: 接收方称谓代码.
     *
     * @return the toHonorificCode
     */
    public String getToHonorificCode() {
        return toHonorificCode;
    }

    /**
     * 取得字段: 接收方称谓名称.
     *
     * @return the toHonorific
     */
    public String getToHonorific() {
        return toHonorific;
    }

    /**
     * 取得字段: 关系类型.
     *
     * @return the relationType
     */
    public String getRelationType() {
        return relationType;
    }

    /**
     * 取得字段: 是否为首个推荐.
     *
     * @return the isRecommend
     */
    public String getIsRecommend() {
        return isRecommend;
    }

    /**
     * 设置: 亲情关系ID.
     *
     * @param relationId the relationId to set
     */
    public void setRelationId(String relationId) {
        // Every string setter trims and preserves null. For example, " A " becomes "A".
        this.relationId = relationId == null ? null : relationId.trim();
    }

    /**
     * 设置: 亲情关系名称.
     *
     * @param relationName the relationName to set
     */
    public void setRelationName(String relationName) {
        this.relationName = relationName == null ? null : relationName.trim();
    }

    /**
     * 设置: 发起方称谓代码.
     *
     * @param fromHonorificCode the fromHonorificCode to set
     */
    public void setFromHonorificCode(String fromHonorificCode) {
        this.fromHonorificCode = fromHonorificCode == null ? null : fromHonorificCode.trim();
    }

    /**
     * 设置: 发起方称谓名称.
     *
     * @param fromHonorific the fromHonorific to set
     */
    public void setFromHonorific(String fromHonorific) {
        this.fromHonorific = fromHonorific == null ? null : fromHonorific.trim();
    }

    /**
     * 设置: 接收方称谓代码.
     *
     * @param toHonorificCode the toHonorificCode to set
     */
    public void setToHonorificCode(String toHonorificCode) {
        this.toHonorificCode = toHonorificCode == null ? null : toHonorificCode.trim();
    }

    /**
     * 设置: 接收方称谓名称.
     *
     * @param toHonorific the toHonorific to set
     */
    public void setToHonorific(String toHonorific) {
        this.toHonorific = toHonorific == null ? null : toHonorific.trim();
    }

    /**
     * 设置: 关系类型.
     *
     * @param relationType the relationType to set
     */
    public void setRelationType(String relationType) {
        this.relationType = relationType == null ? null : relationType.trim();
    }

    /**
     * 设置: 是否为首个推荐.
     *
     * @param isRecommend the isRecommend to set
     */
    public void setIsRecommend(String isRecommend) {
        // The flag is a trimmed string, not a boolean, so callers compare text values.
        this.isRecommend = isRecommend == null ? null : isRecommend.trim();
    }
}
