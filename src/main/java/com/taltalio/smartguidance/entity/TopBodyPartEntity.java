/*
 * Response wrapper whose BaseEntity type argument is a list of TopBodyPart rows. Each row holds
 * the same five String fields as DeepBodyPart: id, name, last-part flag, parent id and level. It
 * has no selection flag and no declared constructor.
 */
package com.taltalio.smartguidance.entity;

import com.lorvivan.ehui.http.base.BaseEntity;

import java.util.List;

public class TopBodyPartEntity extends BaseEntity<List<TopBodyPartEntity.TopBodyPart>> {
    /**
     * With only the implicit constructor, every field starts null and is filled through the
     * setters.
     */
    public class TopBodyPart {
        private String id;
        // 部位名称
        private String partName;
        // 是否是最末级部位
        private String isLastPart;
        // 父级id
        private String parentPartId;
        // 等级
        private String partLevel;

        public String getId() {
            return id;
        }

        public String getIsLastPart() {
            return isLastPart;
        }

        public String getParentPartId() {
            return parentPartId;
        }

        public String getPartLevel() {
            return partLevel;
        }

        public String getPartName() {
            return partName;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * Stored as a String, not a boolean, so callers compare it against the values in the
         * payload.
         */
        public void setIsLastPart(String isLastPart) {
            this.isLastPart = isLastPart;
        }

        public void setParentPartId(String parentPartId) {
            this.parentPartId = parentPartId;
        }

        public void setPartLevel(String partLevel) {
            this.partLevel = partLevel;
        }

        public void setPartName(String partName) {
            this.partName = partName;
        }
    }
}
