/*
 * Binds BaseEntity to the nested Param, which holds a list of strings in certifyWay, the same
 * field shape as CertifyWayBean, though Param itself is not Serializable.
 */
package com.taltalio.ehealthcard.home.bean;

import com.lorvivan.ehui.http.base.BaseEntity;

import java.util.List;

public class CertifyWayResponseEntity extends BaseEntity<CertifyWayResponseEntity.Param> {
    public static class Param {
        private List<String> certifyWay;

        public List<String> getCertifyWay() {
            return certifyWay;
        }

        public void setCertifyWay(List<String> certifyWay) {
            this.certifyWay = certifyWay;
        }
    }
}
