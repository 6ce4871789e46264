/*
 * Response wrapper whose Param holds a single push-state string. The value is kept as text and is
 * null until set.
 */
package com.taltalio.ehealthcard.mine.bean;

import com.lorvivan.ehui.http.base.BaseEntity;

public class PushPreferSettingResponseEntity extends BaseEntity<PushPreferSettingResponseEntity.Param> {

    public static class Param {

        /**
         * pushState : Y
         */

        private String pushState;

        public String getPushState() {
            return pushState;
        }

        public void setPushState(String pushState) {
            this.pushState = pushState;
        }
    }
}
