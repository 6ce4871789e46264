/*
 * Response wrapper that gives BaseEntity the nested Param as its type argument; Param carries one
 * authorization-info string.
 */
package com.taltalio.ehealthcard.mine.bean;

import com.lorvivan.ehui.http.base.BaseEntity;

public class AliPayAuthResponseEntity extends BaseEntity<AliPayAuthResponseEntity.Param> {

    /**
     * Param is static, so it can be built without an outer entity. Its string is stored and
     * returned unchanged, and it is null until set.
     */
    public static class Param {

        /**
         * authInfoStr : app_id=YOUR_APP_ID&biz_type=openservice&biz_no=YOUR_BIZ_NO&pid=YOUR_PID&product_id=APP_FAST_LOGIN&scope=kuaijie&sign=YOUR_SIGN&sign_type=RSA
         */

        private String authInfoStr;

        public String getAuthInfoStr() {
            return authInfoStr;
        }

        public void setAuthInfoStr(String authInfoStr) {
            this.authInfoStr = authInfoStr;
        }
    }
}
