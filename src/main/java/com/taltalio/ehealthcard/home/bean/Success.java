/*
 * Describes a result screen as stored values: an int icon, a title, a title-bar text, a failure
 * flag and a list of SuccessItem rows, each read and written through plain accessors.
 */
package com.taltalio.ehealthcard.home.bean;

import com.taltalio.ehealthcard.base.BaseBean;

import java.util.List;

/**
 * 成功页面
 */
public class Success extends BaseBean {
    private int icon;
    /**
     * Defaults to false, so a Success reads as not failed unless setFailure(true) is called.
     */
    private boolean failure;
    private String title;
    private String titleBar;

    /**
     * Null until setMessage is called; the list reference is stored without copying.
     */
    private List<SuccessItem> message;

    public int getIcon() {
        return icon;
    }

    public List<SuccessItem> getMessage() {
        return message;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleBar() {
        return titleBar;
    }

    public boolean isFailure() {
        return failure;
    }

    public void setFailure(boolean failure) {
        this.failure = failure;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setMessage(List<SuccessItem> message) {
        this.message = message;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleBar(String titleBar) {
        this.titleBar = titleBar;
    }
}
