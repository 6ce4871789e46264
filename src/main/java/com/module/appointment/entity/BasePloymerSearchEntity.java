/*
 * Base of the search result sections: each subclass gives its row type, and the list it shows is
 * stored here.
 */
package com.module.appointment.entity;

import java.util.List;

/**
 * One section of the polymer search result: the row type tells the adapter how to show its data.
 */
public abstract class BasePloymerSearchEntity<T> {
    /**
     * Null until setData is called, and the list is stored as given.
     */
    private List<T> data;

    public abstract int getItemType();

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }
}
