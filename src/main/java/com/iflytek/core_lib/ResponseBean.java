/*
 * Data holder pairing an integer code with a string result, exposed through plain getters and
 * setters.
 */
package com.iflytek.core_lib;

public class ResponseBean {
    private int code;
    private String res;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getRes() {
        return res;
    }

    public void setRes(String res) {
        this.res = res;
    }
}
