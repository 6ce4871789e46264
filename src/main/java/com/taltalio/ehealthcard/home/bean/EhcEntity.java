/*
 * Param is the payload type of BaseEntity here: one qrcode string with a getter only, null until
 * the reply fills it.
 */
package com.taltalio.ehealthcard.home.bean;

import com.lorvivan.ehui.http.base.BaseEntity;

/**
 * Health card QR code response; param carries the code text.
 */
public class EhcEntity extends BaseEntity<EhcEntity.Param> {

    public static class Param {
        private String qrcode;

        public String getQrcode() {
            return qrcode;
        }
    }
}
