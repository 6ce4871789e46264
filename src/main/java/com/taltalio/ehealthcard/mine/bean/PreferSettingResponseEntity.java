/*
 * Response wrapper whose BaseEntity type argument is a list of Param items. Each item holds a key,
 * a description and a value as strings, plus a boolean selection flag.
 */
package com.taltalio.ehealthcard.mine.bean;

import com.lorvivan.ehui.http.base.BaseEntity;

import java.util.List;

public class PreferSettingResponseEntity extends BaseEntity<List<PreferSettingResponseEntity.Param>> {

    public static class Param {
        /**
         * preferenceKey : TYPE
         * desp : 类型
         * preferenceValue : 1
         */

        private String preferenceKey;
        private String desp;
        private String preferenceValue;
        /**
         * Starts false and changes only through setCheck. Because the accessors are
         * isCheck()/setCheck, the bean property is named check, not isCheck.
         */
        private boolean isCheck;

        public String getDesp() {
            return desp;
        }

        public String getPreferenceKey() {
            return preferenceKey;
        }

        /**
         * preferenceValue is text. Match it with equals instead of parsing it, and expect null
         * when it is absent.
         */
        public String getPreferenceValue() {
            return preferenceValue;
        }

        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }

        public void setDesp(String desp) {
            this.desp = desp;
        }

        public void setPreferenceKey(String preferenceKey) {
            this.preferenceKey = preferenceKey;
        }

        public void setPreferenceValue(String preferenceValue) {
            this.preferenceValue = preferenceValue;
        }
    }
}
