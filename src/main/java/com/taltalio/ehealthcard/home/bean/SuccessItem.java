/*
 * Holds one key/value row for a Success page plus a light flag. The only declared constructor sets
 * all three, and setters can change them later.
 */
package com.taltalio.ehealthcard.home.bean;

import com.taltalio.ehealthcard.base.BaseBean;

public class SuccessItem extends BaseBean {
    private String key;
    private String value;
    private boolean light;

    /**
     * Because this constructor is declared, the class has no no-argument constructor, so every
     * instance must be given all three values.
     */
    public SuccessItem(String key, String value, boolean light) {
        this.key = key;
        this.value = value;
        this.light = light;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public boolean isLight() {
        return light;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setLight(boolean light) {
        this.light = light;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
