/*
 * Response wrapper whose payload is one SymptomResult: a totalNumber count and a list of Symptom
 * rows. Each Symptom holds an id, a name, an int sortNo and a client-side isSelected flag.
 */
package com.taltalio.smartguidance.entity;

import com.lorvivan.ehui.http.base.BaseEntity;

import java.util.List;

public class SymptomEntity extends BaseEntity<SymptomEntity.SymptomResult> {
    public class SymptomResult {
        /**
         * Set on its own and not tied to resultList.size(); for example, 135 can sit beside a
         * 20-item list.
         */
        private int totalNumber;
        /**
         * Null until set, so an absent list reads differently from an empty one.
         */
        private List<Symptom> resultList;

        public List<Symptom> getResultList() {
            return resultList;
        }

        public int getTotalNumber() {
            return totalNumber;
        }

        public void setResultList(List<Symptom> resultList) {
            this.resultList = resultList;
        }

        public void setTotalNumber(int totalNumber) {
            this.totalNumber = totalNumber;
        }
    }

    public class Symptom {
        private String symptomId;
        private String symptomName;
        private int sortNo;

        /**
         * Starts false and changes only through setSelected; it changes the shared object in
         * place.
         */
        private boolean isSelected;

        public int getSortNo() {
            return sortNo;
        }

        public String getSymptomId() {
            return symptomId;
        }

        public String getSymptomName() {
            return symptomName;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        public void setSortNo(int sortNo) {
            this.sortNo = sortNo;
        }

        public void setSymptomId(String symptomId) {
            this.symptomId = symptomId;
        }

        public void setSymptomName(String symptomName) {
            this.symptomName = symptomName;
        }
    }
}
