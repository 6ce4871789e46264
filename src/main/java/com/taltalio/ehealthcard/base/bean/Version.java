/*
 * Bean of five text fields with plain accessors and no logic; nothing here validates the values,
 * and any of them may be null. versionCode is a String, so comparing it with the installed integer
 * code means parsing it first, and required is checked by comparing text rather than reading a
 * boolean.
 */
package com.taltalio.ehealthcard.base.bean;

/**
 * The latest app package the portal announces (portal.app.latestPackage), also kept in
 * AppPreferences as the known new version. required is "y" for a forced update.
 */
public class Version {

    private String versionCode;
    private String versionName;
    private String url;
    private String updateMsg;
    private String required;

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUpdateMsg() {
        return updateMsg;
    }

    public void setUpdateMsg(String updateMsg) {
        this.updateMsg = updateMsg;
    }

    public String getRequired() {
        return required;
    }

    public void setRequired(String required) {
        this.required = required;
    }
}
