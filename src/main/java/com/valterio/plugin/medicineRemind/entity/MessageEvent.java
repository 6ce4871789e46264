/*
 * An event with an int code in what and an optional payload in obj; the one-argument constructor
 * leaves obj null. The one code defined here is the single bit 1 << 30.
 */
package com.valterio.plugin.medicineRemind.entity;

public class MessageEvent<T> {
    private static final int MODE_SHIFT = 30;
    private int what;
    private T obj;

    public MessageEvent(int what, T obj) {
        this.what = what;
        this.obj = obj;
    }

    public MessageEvent(int what) {
        this.what = what;
        this.obj = null;
    }

    public T getObj() {
        return obj;
    }

    public int getWhat() {
        return what;
    }

    //消息类型定义
    public static final int MSG_EVENT_TAKE_PHOTO_SUCCESS = 0b01000000000000000000000000000000;

}
