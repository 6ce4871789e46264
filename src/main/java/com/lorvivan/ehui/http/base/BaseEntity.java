/*
 * Generic carrier of a portal reply: a code and message, plus either the decoded result in param
 * or, for an encrypted reply, the encryption type and its data as strings; nothing in this class
 * decrypts them.
 */
package com.lorvivan.ehui.http.base;

import java.io.Serializable;

/**
 * Envelope of every portal answer: respCode/respMsg, the result in param, or, when the server
 * encrypts, encryptType/encryptData in its place.
 */
public class BaseEntity<T> implements Serializable {

    private String respCode;
    private String respMsg;
    /**
     * Being Serializable, the envelope serializes only if the actual T is serializable too;
     * otherwise Java serialization fails with NotSerializableException.
     */
    private T param;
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

    public T getParam() {
        return param;
    }

    public void setParam(T param) {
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
