/*
 * Wraps the list of relation groups parsed from the fixed-relation response. AddMemberMainFragment
 * treats a null list as a failure and copies a non-empty one into its grid.
 */
package com.taltalio.ehealthcard.family.bean;

import com.taltalio.ehealthcard.base.BaseBean;

import java.util.List;

public class FamilyRelationPro extends BaseBean {
    private List<FamilyRelationDTO> lstFamilyRelationElement;

    public List<FamilyRelationDTO> getLstFamilyRelationElement() {
        return lstFamilyRelationElement;
    }

    public void setLstFamilyRelationElement(List<FamilyRelationDTO> lstFamilyRelationElement) {
        this.lstFamilyRelationElement = lstFamilyRelationElement;
    }
}
