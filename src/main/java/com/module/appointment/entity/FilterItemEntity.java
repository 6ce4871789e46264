/*
 * Holds three FilterItem lists, hospArea, hospCate and hospSort, in one Param that is the
 * BaseEntity payload; each list stays null until set, and the getters return it with no copy and
 * no default.
 */
package com.module.appointment.entity;

import com.lorvivan.ehui.http.base.BaseEntity;

import java.util.List;

public class FilterItemEntity extends BaseEntity<FilterItemEntity.Param> {
    /**
     * Param is an inner, non-static class, so creating one directly needs an enclosing
     * FilterItemEntity instance.
     */
    public class Param {

        private List<FilterItem> hospArea;

        private List<FilterItem> hospCate;

        private List<FilterItem> hospSort;

        public List<FilterItem> getHospArea() {
            return hospArea;
        }

        public List<FilterItem> getHospCate() {
            return hospCate;
        }

        public List<FilterItem> getHospSort() {
            return hospSort;
        }

        public void setHospArea(List<FilterItem> hospArea) {
            this.hospArea = hospArea;
        }

        public void setHospCate(List<FilterItem> hospCate) {
            this.hospCate = hospCate;
        }

        public void setHospSort(List<FilterItem> hospSort) {
            this.hospSort = hospSort;
        }
    }
}
