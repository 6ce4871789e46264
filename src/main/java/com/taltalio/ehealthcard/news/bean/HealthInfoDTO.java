/*
 * A plain data holder with setters for every field, while its id comes from BaseDTO;
 * ActivityNavigator picks the screen by whether url is empty.
 */
package com.taltalio.ehealthcard.news.bean;

import com.taltalio.ehealthcard.base.bean.BaseDTO;

/**
 * One health-information entry (news, notice, baike, knowledge...): its title, picture, web
 * address or HTML content, and for the encyclopedia tree whether it is a leaf.
 */
public class HealthInfoDTO extends BaseDTO {

    private String title;

    private String imgUrl;

    /**
     * A non-empty value sends the entry to the web page screen; null or "" opens the native detail
     * by id.
     */
    private String url;

    private String content;

    private String callType;

    /**
     * Kept as text, not boolean, so callers must compare it as a string.
     */
    private String isLeaf;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCallType() {
        return callType;
    }

    public void setCallType(String callType) {
        this.callType = callType;
    }

    public String getIsLeaf() {
        return isLeaf;
    }

    public void setIsLeaf(String isLeaf) {
        this.isLeaf = isLeaf;
    }
}
