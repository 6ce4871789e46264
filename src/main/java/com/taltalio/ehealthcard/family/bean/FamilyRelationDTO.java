/*
 * Groups FamilyRelation entries under one relationName. Each instance is one cell of the relation
 * grid in AddMemberMainFragment. Its list may be null, empty, hold one entry, or hold several
 * entries that need a choice dialog.
 */
package com.taltalio.ehealthcard.family.bean;

import com.taltalio.ehealthcard.base.bean.BaseDTO;

import java.util.List;

public class FamilyRelationDTO extends BaseDTO {
    private List<FamilyRelation> lstFamilyRelation;
    private String relationName;

    public List<FamilyRelation> getLstFamilyRelation() {
        return lstFamilyRelation;
    }

    public String getRelationName() {
        return relationName;
    }

    public void setLstFamilyRelation(List<FamilyRelation> lstFamilyRelation) {
        this.lstFamilyRelation = lstFamilyRelation;
    }

    public void setRelationName(String relationName) {
        this.relationName = relationName;
    }
}
