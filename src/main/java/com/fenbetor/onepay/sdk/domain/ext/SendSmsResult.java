/*
 * Holds the reply to an SMS send: the message id, its text and an extra string map, exposed
 * through getters and setters with no checks.
 */
package com.fenbetor.onepay.sdk.domain.ext;

import java.io.Serializable;
import java.util.Map;

/**
 * 发送短信请求返回结果
 */
public class SendSmsResult implements Serializable  {
    private static final long serialVersionUID = 1L;
    private String smsId;               //短信编号
    private String content;             //短信内容
    /**
     * The map is kept by reference. getExtraMap returns the same map passed to setExtraMap, or
     * null if none was set.
     */
    private Map<String, String> extraMap;

    public String getContent() {
        return content;
    }

    public Map<String, String> getExtraMap() {
        return extraMap;
    }

    public String getSmsId() {
        return smsId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setExtraMap(Map<String, String> extraMap) {
        this.extraMap = extraMap;
    }

    public void setSmsId(String smsId) {
        this.smsId = smsId;
    }
}
