/*
 * Carries the state and time of one notification as two strings, each set and read through a plain
 * getter and setter and null until set.
 */
package com.fenbetor.onepay.sdk.domain.ext;

import java.io.Serializable;

public class MmpPushResult implements Serializable{
    private String notifyState;

    private String notifyTime;

    public String getNotifyState() {
        return notifyState;
    }

    public void setNotifyState(String notifyState) {
        this.notifyState = notifyState;
    }

    public String getNotifyTime() {
        return notifyTime;
    }

    public void setNotifyTime(String notifyTime) {
        this.notifyTime = notifyTime;
    }
}
