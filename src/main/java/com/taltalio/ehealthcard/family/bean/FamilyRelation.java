/*
 * Plain mutable holder for one family relation record, extending BaseBean: paired from-side and
 * to-side honorific names and codes, plus a relation id, name and type. Every field is a String,
 * including isRecommend, and each getter returns exactly what its setter stored, or null if never
 * set. AddMemberMainFragment sends relationId to the server when adding a member and passes the
 * whole object along in its events.
 */
package com.taltalio.ehealthcard.family.bean;

import com.taltalio.ehealthcard.base.BaseBean;

public class FamilyRelation extends BaseBean {
    private String fromHonorific;//	对象方称谓
    private String fromHonorificCode;//	对象方称谓代码
    /**
     * Held as text rather than a boolean, so callers compare string values; nothing here parses
     * it.
     */
    private String isRecommend;
    /**
     * The only field the add-member request in AddMemberMainFragment reads from this bean.
     */
    private String relationId;//	关系代码
    private String relationName;//	关系名称
    private String relationType;
    private String toHonorific;//	本方称谓
    private String toHonorificCode;//	本方称谓代码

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

    public void setFromHonorific(String fromHonorific) {
        this.fromHonorific = fromHonorific;
    }

    public void setFromHonorificCode(String fromHonorificCode) {
        this.fromHonorificCode = fromHonorificCode;
    }

    public void setIsRecommend(String isRecommend) {
        this.isRecommend = isRecommend;
    }

    public void setRelationId(String relationId) {
        this.relationId = relationId;
    }

    public void setRelationName(String relationName) {
        this.relationName = relationName;
    }

    public void setRelationType(String relationType) {
        this.relationType = relationType;
    }

    public void setToHonorific(String toHonorific) {
        this.toHonorific = toHonorific;
    }

    public void setToHonorificCode(String toHonorificCode) {
        this.toHonorificCode = toHonorificCode;
    }
}
