/*
 * One mutable url string, null until set; Serializable, so it can be passed on in an Intent.
 */
package com.taltalio.ehealthcard.home.bean;

import java.io.Serializable;

/**
 * The result of a file upload: the url under which the server keeps the file.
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
