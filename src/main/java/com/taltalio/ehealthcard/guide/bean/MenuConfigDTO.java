/*
 * Extends BaseDTO, so every entry also carries id and createTime; adds five text fields with plain
 * accessors and no logic. type stays a String, so checks against "1", "2" or "5" are text
 * comparisons.
 */
package com.taltalio.ehealthcard.guide.bean;

import com.taltalio.ehealthcard.base.bean.BaseDTO;

/**
 * A configured menu entry as the server sends it: what kind of target it has (type: "1"/"5" a web
 * page, "2" a screen of the app), its title and icon, the web address and the tip shown when the
 * entry has no target yet.
 */
public class MenuConfigDTO extends BaseDTO {

    private String type;
    private String title;
    private String tip;
    /**
     * Kept as text exactly as sent; nothing here checks that it is a valid address.
     */
    private String url;
    private String icon;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
