/*
 * Holds a single function type string with a plain getter and setter; it is null until set.
 */
package com.taltalio.ehealthcard.home.bean;

public class Appointment {
    private String funcType;

    public String getFuncType() {
        return funcType;
    }

    public void setFuncType(String funcType) {
        this.funcType = funcType;
    }
}
