/*
 * Response wrapper whose BaseEntity type argument is a list of Disease items for a multi-type
 * list. Each Disease implements MultiItemEntity, and getItemType returns the itemType field, which
 * callers set to FIRST or OTHER to choose a row layout. A Disease carries an id, a name, an
 * integer diseaseRate, a flag for showing an other-diseases header and a list of Depart rows. Each
 * Depart names a department with its own id and a hospital department id and name.
 */
package com.taltalio.smartguidance.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lorvivan.ehui.http.base.BaseEntity;

import java.util.List;

public class DiseaseEntity extends BaseEntity<List<DiseaseEntity.Disease>> {
    public class Disease implements MultiItemEntity {
        /**
         * The two item types getItemType can return once set; an unset itemType stays 0, which
         * matches neither.
         */
        public static final int FIRST = 1;
        public static final int OTHER = 2;

        private String id;
        private String diseaseName;
        /**
         * An int, so a disease with no rate set reads as 0.
         */
        private int diseaseRate;
        /**
         * A per-item flag, so a header can be shown above any one item in the list.
         */
        private boolean isShowOtherDiseaseHeader;
        /**
         * Null until setDepartList runs, so a caller iterating it must handle that case.
         */
        private List<Depart> departList;

        private int itemType;

        public List<Depart> getDepartList() {
            return departList;
        }

        public String getDiseaseName() {
            return diseaseName;
        }

        public int getDiseaseRate() {
            return diseaseRate;
        }

        public String getId() {
            return id;
        }

        /**
         * Multi-type adapters from the same library call this to choose a layout for each
         * position.
         */
        @Override
        public int getItemType() {
            return itemType;
        }

        public boolean isShowOtherDiseaseHeader() {
            return isShowOtherDiseaseHeader;
        }

        public void setDepartList(List<Depart> departList) {
            this.departList = departList;
        }

        public void setDiseaseName(String diseaseName) {
            this.diseaseName = diseaseName;
        }

        public void setDiseaseRate(int diseaseRate) {
            this.diseaseRate = diseaseRate;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        public void setShowOtherDiseaseHeader(boolean showOtherDiseaseHeader) {
            isShowOtherDiseaseHeader = showOtherDiseaseHeader;
        }
    }

    /**
     * Pairs a department's own id and name with a hospital department id and name, plus a status
     * String.
     */
    public class Depart {
        private String id;
        private String departName;
        private String hospDeptId;
        private String hospDeptName;
        private String status;

        public String getDepartName() {
            return departName;
        }

        public String getHospDeptId() {
            return hospDeptId;
        }

        public String getHospDeptName() {
            return hospDeptName;
        }

        public String getId() {
            return id;
        }

        public String getStatus() {
            return status;
        }

        public void setDepartName(String departName) {
            this.departName = departName;
        }

        public void setHospDeptId(String hospDeptId) {
            this.hospDeptId = hospDeptId;
        }

        public void setHospDeptName(String hospDeptName) {
            this.hospDeptName = hospDeptName;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
