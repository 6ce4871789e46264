/*
 * Plain bean with no logic: three text fields, each null until set; Serializable, so a category
 * can be put into an Intent or Bundle whole.
 */
package com.taltalio.ehealthcard.home.bean;

import java.io.Serializable;

/**
 * One hospital category of the home page strip: its key (SHI, XIAN, SHEQU, CHAOHU...), shown name
 * and icon path.
 */
public class HospCategory implements Serializable {

    private String key;

    private String value;

    private String icon;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
