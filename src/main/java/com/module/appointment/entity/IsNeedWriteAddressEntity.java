/*
 * Carries a single writeFlag string as the BaseEntity payload and exposes it both as raw text and
 * as a boolean.
 */
package com.module.appointment.entity;

import android.text.TextUtils;

import com.lorvivan.ehui.http.base.BaseEntity;

public class IsNeedWriteAddressEntity extends BaseEntity<IsNeedWriteAddressEntity.IsNeedWriteAddress> {

    public class IsNeedWriteAddress {

        private String writeFlag;

        public String getWriteFlag() {
            return writeFlag;
        }

        public boolean isNeedWriteAddress() {
            // TextUtils.equals handles null, so a null flag, or any text other than exactly "true"
            // (for example "TRUE"), gives false.
            return TextUtils.equals(writeFlag, "true");
        }

        public void setWriteFlag(String writeFlag) {
            this.writeFlag = writeFlag;
        }
    }
}
