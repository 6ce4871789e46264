/*
 * Serializable holder for a list of strings named certifyWay; the setter stores the caller's list
 * reference and the getter returns that same reference.
 */
package com.taltalio.ehealthcard.home.bean;

import java.io.Serializable;
import java.util.List;

public class CertifyWayBean implements Serializable {

    private List<String> certifyWay;

    public List<String> getCertifyWay() {
        return certifyWay;
    }

    public void setCertifyWay(List<String> certifyWay) {
        this.certifyWay = certifyWay;
    }
}
