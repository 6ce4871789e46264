package com.taltalio.ehealthcard.home.bean;

import com.lorvivan.ehui.http.base.BaseEntity;

import java.util.List;

/**
 * Reply of portal.family.getFamilyByResident: household members that can be added as family.
 */
public class FamilyInlineEntity extends BaseEntity<List<FamilyInlineEntity.Param>> {

    public static class Param {

        private String name;
        private String gender;
        private String cardType;
        private String cardNo;
        private boolean added;
        private transient boolean checked;

        public String getName() {
            return name;
        }

        public String getGender() {
            return gender;
        }

        public String getCardType() {
            return cardType;
        }

        public String getCardNo() {
            return cardNo;
        }

        public boolean isAdded() {
            return added;
        }

        public void setAdded(boolean added) {
            this.added = added;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }

    /**
     * One member sent to portal.family.addFamilyFromResident (idNo, or cszh for card type "08").
     */
    public static class SimplyInfo {

        private String name;
        private String idNo;
        private String cszh;

        public void setName(String name) {
            this.name = name;
        }

        public String getIdNo() {
            return idNo;
        }

        public void setIdNo(String idNo) {
            this.idNo = idNo;
        }

        public String getCszh() {
            return cszh;
        }

        public void setCszh(String cszh) {
            this.cszh = cszh;
        }
    }
}
