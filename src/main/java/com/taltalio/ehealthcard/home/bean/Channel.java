/*
 * Extends BaseBean with five string fields for a channel's icon, id, name and two separate remark
 * texts, importRemark and remark. Each setter stores its argument unchanged, null included, and
 * each getter returns it, so no field is checked or derived from another.
 */
package com.taltalio.ehealthcard.home.bean;

import com.taltalio.ehealthcard.base.BaseBean;

/**
 * @Description 频道
 */
public class Channel extends BaseBean {

    private String channelIcon;
    private String channelId;
    private String channelName;
    private String importRemark;
    private String remark;


    public String getChannelIcon() {
        return channelIcon;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getImportRemark() {
        return importRemark;
    }

    public String getRemark() {
        return remark;
    }


    public void setChannelIcon(String channelIcon) {
        this.channelIcon = channelIcon;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setImportRemark(String importRemark) {
        this.importRemark = importRemark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }



}
