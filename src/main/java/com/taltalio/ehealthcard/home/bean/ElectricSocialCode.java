/*
 * Serializable holder of one string, socialCardAddress, stored and returned unchanged;
 * ElectricSocialCodeEntity uses it as BaseEntity's type argument.
 */
package com.taltalio.ehealthcard.home.bean;

import java.io.Serializable;

/**
 * @Description 电子社保卡实体
 */
public class ElectricSocialCode implements Serializable {

    private String socialCardAddress;


    public String getSocialCardAddress() {
        return socialCardAddress;
    }

    public void setSocialCardAddress(String socialCardAddress) {
        this.socialCardAddress = socialCardAddress;
    }
}
