/*
 * Serializable description of a relation between two sides A and B. It holds a relation id and
 * name, an honorific code and text for each direction, a type and a recommend flag. String setters
 * trim whitespace and keep null, and toString prints every field.
 */
package com.module.appointment.entity;

import java.io.Serializable;

public class AppointmentFamilyRelationEntity implements Serializable {
    /**
     * An explicit version id for Java serialization, also printed by toString.
     */
    private static final long serialVersionUID = 1L;
    private String            relationId;                       //AB代表的双方关系表ID
    private String            relationName;                     //AB逻辑关系模式名称
    private String            fromHonorificCode;                //A对B的逻辑关系
    private String            fromHonorific;                    //A对B的逻辑关系代表中文
    private String            toHonorificCode;                  //B对A的逻辑关系
    private String            toHonorific;                      //B对A的逻辑关系代表中文
    private String            relationType;                     //关系类型
    /**
     * The recommend flag is a String, not a boolean, so callers compare its text. No default is
     * set, so it stays null until set.
     */
    private String            isRecommend;                      //是否推荐

    /**
     * Getters return stored values unchanged, and every field starts as null.
     */
    public String getFromHonorific() {
        return fromHonorific;
    }

    public String getFromHonorificCode() {
        return fromHonorificCode;
    }

    public String getIsRecommend() {
        return isRecommend;
    }

    public String getRelationId() {
        return relationId;
    }

    public String getRelationName() {
        return relationName;
    }

    public String getRelationType() {
        return relationType;
    }

    public String getToHonorific() {
        return toHonorific;
    }

    public String getToHonorificCode() {
        return toHonorificCode;
    }

    /**
     * Each setter here trims surrounding whitespace and keeps null: " 01 " is stored as "01", and
     * an all-space value as an empty string.
     */
    public void setFromHonorific(String fromHonorific) {
        this.fromHonorific = fromHonorific == null ? null : fromHonorific.trim();
    }

    public void setFromHonorificCode(String fromHonorificCode) {
        this.fromHonorificCode = fromHonorificCode == null ? null : fromHonorificCode.trim();
    }

    public void setIsRecommend(String isRecommend) {
        this.isRecommend = isRecommend == null ? null : isRecommend.trim();
    }

    public void setRelationId(String relationId) {
        this.relationId = relationId == null ? null : relationId.trim();
    }

    public void setRelationName(String relationName) {
        this.relationName = relationName == null ? null : relationName.trim();
    }

    public void setRelationType(String relationType) {
        this.relationType = relationType == null ? null : relationType.trim();
    }

    public void setToHonorific(String toHonorific) {
        this.toHonorific = toHonorific == null ? null : toHonorific.trim();
    }

    public void setToHonorificCode(String toHonorificCode) {
        this.toHonorificCode = toHonorificCode == null ? null : toHonorificCode.trim();
    }

    /**
     * Prints the simple class name and the hash code, which is the identity hash unless a subclass
     * overrides it. Then it prints each field by name, with null fields shown as null.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(getClass().getSimpleName());
        builder.append(" [");
        builder.append("Hash = ").append(hashCode());
        builder.append(", relationId=").append(relationId);
        builder.append(", relationName=").append(relationName);
        builder.append(", fromHonorificCode=").append(fromHonorificCode);
        builder.append(", fromHonorific=").append(fromHonorific);
        builder.append(", toHonorificCode=").append(toHonorificCode);
        builder.append(", toHonorific=").append(toHonorific);
        builder.append(", relationType=").append(relationType);
        builder.append(", isRecommend=").append(isRecommend);
        builder.append(", serialVersionUID=").append(serialVersionUID);
        builder.append("]");
        return builder.toString();
    }
}
