/*
 * A selectable filter option; the UI toggles its checked flag.
 */
package com.module.appointment.entity;

import java.io.Serializable;

/**
 * One option of the hospital filters (area, category, sort): key is sent to the server, value is shown.
 */
public class FilterItem implements Serializable {
    /**
     * key and value are set only through the two-argument constructor. The no-argument constructor
     * leaves both null.
     */
    private String key;
    private String value;
    /**
     * Starts false, and as a field of a Serializable class it travels with the item.
     */
    private boolean checked;

    public FilterItem() {
    }

    public FilterItem(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
