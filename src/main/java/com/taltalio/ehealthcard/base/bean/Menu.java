/*
 * title can only be read, as it has no setter, while content can be replaced through setContent;
 * both stay null until assigned.
 */
package com.taltalio.ehealthcard.base.bean;

/**
 * One entry of a drop-down menu: the title shown in the list and the content it stands for.
 */
public class Menu {

    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
