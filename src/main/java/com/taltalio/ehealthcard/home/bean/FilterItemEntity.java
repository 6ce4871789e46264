/*
 * Binds BaseEntity to Param, which carries three lists of FilterItem under hospArea, hospCate and
 * hospSort, each stored and returned by reference.
 */
package com.taltalio.ehealthcard.home.bean;

import com.lorvivan.ehui.http.base.BaseEntity;

import com.module.appointment.entity.FilterItem;

import java.util.List;

public class FilterItemEntity extends BaseEntity<FilterItemEntity.Param> {
    /**
     * Param is an inner, non-static class, so creating one needs an enclosing FilterItemEntity
     * instance, unlike the static Param classes in the sibling entities.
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
