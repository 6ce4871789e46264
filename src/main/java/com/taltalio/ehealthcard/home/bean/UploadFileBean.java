package com.taltalio.ehealthcard.home.bean;

import java.io.Serializable;

/**
 * Answer of a file upload: the URL the server keeps the file under.
 */
public class UploadFileBean implements Serializable {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
