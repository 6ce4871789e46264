/*
 * BaseEntity is typed with Param as its payload: one boolean read through isFlag, false when the
 * reply omits it.
 */
package com.taltalio.ehealthcard.home.bean;

import com.lorvivan.ehui.http.base.BaseEntity;

/**
 * Reply of portal.app.checkUserPhoneForIdNo: whether the phone belongs to the ID number.
 */
public class CheckUserPhoneForIdNoEntity extends BaseEntity<CheckUserPhoneForIdNoEntity.Param> {

    public static class Param {

        private boolean flag;

        public boolean isFlag() {
            return flag;
        }
    }
}
