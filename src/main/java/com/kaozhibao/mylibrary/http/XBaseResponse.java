/*
 * Mutable bean with no logic of its own: it neither decrypts encryptData nor converts param, so
 * the reader chooses between the two fields and decodes them.
 */
package com.kaozhibao.mylibrary.http;

/**
 * Envelope of every unified-api answer: respCode ("000000" = success), respMsg, and the result in
 * param, or in encryptData when the server encrypted it (encryptType names the cipher).
 */
public class XBaseResponse {

    private String respCode;
    private String respMsg;
    /**
     * Typed as Object, so its runtime class depends on the deserializer that fills it, and callers
     * must cast or convert it.
     */
    private Object param;
    private String encryptType;
    private String encryptData;

    public String getRespCode() {
        return respCode;
    }

    public void setRespCode(String respCode) {
        this.respCode = respCode;
    }

    public String getRespMsg() {
        return respMsg;
    }

    public void setRespMsg(String respMsg) {
        this.respMsg = respMsg;
    }

    public Object getParam() {
        return param;
    }

    public void setParam(Object param) {
        this.param = param;
    }

    public String getEncryptType() {
        return encryptType;
    }

    public void setEncryptType(String encryptType) {
        this.encryptType = encryptType;
    }

    public String getEncryptData() {
        return encryptData;
    }

    public void setEncryptData(String encryptData) {
        this.encryptData = encryptData;
    }
}
