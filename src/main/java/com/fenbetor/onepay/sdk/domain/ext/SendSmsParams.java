/*
 * Holds an SMS send request: the terminal number, the message text, the recipient numbers and a
 * string map of extra values, each with a plain getter and setter.
 */
package com.fenbetor.onepay.sdk.domain.ext;

import java.io.Serializable;
import java.util.Map;

/**
 * 发送短信请求参数
 */
public class SendSmsParams implements Serializable  {
    private static final long serialVersionUID = 1L;
    private String termNo;              //终端编号
    private String content;             //短信内容
    /**
     * The numbers are kept as one string. Nothing here splits it on commas or checks the numbers.
     */
    private String mobileNo;           //短信接收方手机号(多个手机号以逗号(,)隔开)
    private Map<String, String> extraMap;

    public String getContent() {
        return content;
    }

    public Map<String, String> getExtraMap() {
        return extraMap;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getTermNo() {
        return termNo;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setExtraMap(Map<String, String> extraMap) {
        this.extraMap = extraMap;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public void setTermNo(String termNo) {
        this.termNo = termNo;
    }

}
