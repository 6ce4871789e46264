/*
 * Wraps card authorisation details in BaseEntity, with AuthCardInfo as its type argument.
 * AuthCardInfo is a plain holder of string fields about the app, card, holder identity, merchant,
 * terminal and grant, plus one boolean flag. No accessor validates or converts anything, so every
 * value comes back exactly as it was set.
 */
package com.taltalio.ehealthcard.home.bean;

import com.lorvivan.ehui.http.base.BaseEntity;

import java.io.Serializable;

public class AuthCardInfoEntity  extends BaseEntity<AuthCardInfoEntity.AuthCardInfo>{

    /**
     * AuthCardInfo is a non-static inner class, so creating one directly in Java needs an
     * enclosing AuthCardInfoEntity instance, as in entity.new AuthCardInfo().
     */
    public class AuthCardInfo implements Serializable {

        /**
         * Field names are lower snake case, and the accessors keep them after get, set or is; for
         * example, grant_time is read with getGrant_time and written with setGrant_time.
         */
        private String app_name;
        private String auth_no;
        private String auth_status;
        private String card_no;
        private String card_type;
        private String ehealth_card_id;
        /**
         * grant_time is kept as a string, so any date parsing or comparison is left to callers.
         */
        private String grant_time;
        private String grant_type;
        private String id_no;
        private String id_type;
        private String merch_id;
        private String merch_name;
        private String term_id;
        private String user_name;
        /**
         * This is the only non-string field. It starts false and is read with isAuth_flag rather
         * than a get method; unset string fields stay null.
         */
        private boolean auth_flag;

        public String getApp_name() {
            return app_name;
        }

        public String getAuth_no() {
            return auth_no;
        }

        public String getAuth_status() {
            return auth_status;
        }

        public String getCard_no() {
            return card_no;
        }

        public String getCard_type() {
            return card_type;
        }

        public String getEhealth_card_id() {
            return ehealth_card_id;
        }

        public String getGrant_time() {
            return grant_time;
        }

        public String getGrant_type() {
            return grant_type;
        }

        public String getId_no() {
            return id_no;
        }

        public String getId_type() {
            return id_type;
        }

        public String getMerch_id() {
            return merch_id;
        }

        public String getMerch_name() {
            return merch_name;
        }

        public String getTerm_id() {
            return term_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public boolean isAuth_flag() {
            return auth_flag;
        }

        public void setApp_name(String app_name) {
            this.app_name = app_name;
        }

        public void setAuth_flag(boolean auth_flag) {
            this.auth_flag = auth_flag;
        }

        public void setAuth_no(String auth_no) {
            this.auth_no = auth_no;
        }

        public void setAuth_status(String auth_status) {
            this.auth_status = auth_status;
        }

        public void setCard_no(String card_no) {
            this.card_no = card_no;
        }

        public void setCard_type(String card_type) {
            this.card_type = card_type;
        }

        public void setEhealth_card_id(String ehealth_card_id) {
            this.ehealth_card_id = ehealth_card_id;
        }

        public void setGrant_time(String grant_time) {
            this.grant_time = grant_time;
        }

        public void setGrant_type(String grant_type) {
            this.grant_type = grant_type;
        }

        public void setId_no(String id_no) {
            this.id_no = id_no;
        }

        public void setId_type(String id_type) {
            this.id_type = id_type;
        }

        public void setMerch_id(String merch_id) {
            this.merch_id = merch_id;
        }

        public void setMerch_name(String merch_name) {
            this.merch_name = merch_name;
        }

        public void setTerm_id(String term_id) {
            this.term_id = term_id;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }
    }
}
