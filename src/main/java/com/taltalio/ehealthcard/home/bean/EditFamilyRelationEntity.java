/*
 * Binds BaseEntity to Param, which carries a single relation string, and also defines Relation, a
 * selectable item pairing a relation name with a check flag.
 */
package com.taltalio.ehealthcard.home.bean;

import com.lorvivan.ehui.http.base.BaseEntity;

/**
 * @Description 编辑家庭成员时切换关系
 */
public class EditFamilyRelationEntity extends BaseEntity<EditFamilyRelationEntity.Param> {
    public static class Param {

        private String relation;

        public String getRelation() {
            return relation;
        }

        public void setRelation(String relation) {
            this.relation = relation;
        }
    }

    /**
     * 关系
     */
    public static class Relation {
        private String relationName;
        /**
         * Defaults to false, so a Relation built from just a name starts unchecked until
         * setCheck(true) is called.
         */
        private boolean isCheck;

        public Relation(String relationName) {
            this.relationName = relationName;
        }

        public String getRelationName() {
            return relationName;
        }

        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }

        public void setRelationName(String relationName) {
            this.relationName = relationName;
        }
    }
}
