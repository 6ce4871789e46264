/*
 * Superclass giving each DTO a numeric id, 0 until set, and a createTime held as raw text rather
 * than a parsed date; Serializable, so subclasses can travel in extras.
 */
package com.taltalio.ehealthcard.base.bean;

import java.io.Serializable;

/**
 * Common base of the server's DTOs: the record id and its creation time.
 */
public class BaseDTO implements Serializable {

    private long id;

    private String createTime;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
