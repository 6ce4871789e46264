/*
 * Binds BaseEntity to a list of Param category rows, each holding an app id, a category name, a
 * status, an id and two int fields, cateFloor and cateSort. Every accessor stores or returns its
 * value unchanged.
 */
package com.taltalio.ehealthcard.home.bean;

import com.lorvivan.ehui.http.base.BaseEntity;

import java.util.List;

public class FaqTableResponseEntity extends BaseEntity<List<FaqTableResponseEntity.Param>> {
    public static class Param {
        private String appId;
        /**
         * cateFloor and cateSort are primitive ints, so missing values read as 0 and cannot be
         * told apart from an explicit 0.
         */
        private int cateFloor;
        private String cateName;
        private int cateSort;
        /**
         * cateStatus is a free string; no allowed values are checked here.
         */
        private String cateStatus;
        private String id;

        public String getAppId() {
            return appId;
        }

        public int getCateFloor() {
            return cateFloor;
        }

        public String getCateName() {
            return cateName;
        }

        public int getCateSort() {
            return cateSort;
        }

        public String getCateStatus() {
            return cateStatus;
        }

        public String getId() {
            return id;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setCateFloor(int cateFloor) {
            this.cateFloor = cateFloor;
        }

        public void setCateName(String cateName) {
            this.cateName = cateName;
        }

        public void setCateSort(int cateSort) {
            this.cateSort = cateSort;
        }

        public void setCateStatus(String cateStatus) {
            this.cateStatus = cateStatus;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
