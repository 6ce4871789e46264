/*
 * Binds BaseEntity to a list of Param FAQ entries and adds a parentCateId field on the entity
 * itself. Each Param holds an answer, a question, an id, a category id, a detail status and an int
 * sort key, all stored and returned unchanged.
 */
package com.taltalio.ehealthcard.home.bean;

import android.text.TextUtils;

import com.lorvivan.ehui.http.base.BaseEntity;

import java.util.List;

public class FaqSummaryResponseEntity extends BaseEntity<List<FaqSummaryResponseEntity.Param>> {
    private String parentCateId;

    public String getParentCateId() {
        // TextUtils.isEmpty is true for both null and zero-length input, so an unset parentCateId
        // comes back as "" instead of null and can be compared or concatenated without a null
        // check.
        if (TextUtils.isEmpty(parentCateId)) {
            return "";
        }
        return parentCateId;
    }

    public void setParentCateId(String parentCateId) {
        this.parentCateId = parentCateId;
    }

    public static class Param {

        private String answer;
        private String cateId;
        private String detailStatus;
        private String id;
        private String question;
        /**
         * Primitive int, so an entry without a sort value reads as 0; nothing here orders the list
         * by it.
         */
        private int sort;


        public String getAnswer() {
            return answer;
        }

        public String getCateId() {
            return cateId;
        }

        public String getDetailStatus() {
            return detailStatus;
        }

        public String getId() {
            return id;
        }

        public String getQuestion() {
            return question;
        }

        public int getSort() {
            return sort;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public void setCateId(String cateId) {
            this.cateId = cateId;
        }

        public void setDetailStatus(String detailStatus) {
            this.detailStatus = detailStatus;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setQuestion(String question) {
            this.question = question;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }
    }
}
