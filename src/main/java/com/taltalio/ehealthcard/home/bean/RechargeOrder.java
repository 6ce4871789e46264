/*
 * Holds a recharge request's reply: card kind, order status and redirect URL as strings plus a
 * credential as an org.json JSONObject, on top of XBaseResponse.
 */
package com.taltalio.ehealthcard.home.bean;

import com.kaozhibao.mylibrary.http.XBaseResponse;

import org.json.JSONObject;

//申请充值返回bean
public class RechargeOrder extends XBaseResponse {
    private String cardKind;
    private JSONObject credential;
    private String directUrl;
    private String orderStatus;

    public String getCardKind() {
        return cardKind;
    }

    /**
     * Returns the stored JSONObject itself, so changes made through the result alter this order's
     * credential.
     */
    public JSONObject getCredential() {
        return credential;
    }

    public String getDirectUrl() {
        return directUrl;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setCardKind(String cardKind) {
        this.cardKind = cardKind;
    }

    public void setCredential(JSONObject credential) {
        this.credential = credential;
    }

    public void setDirectUrl(String directUrl) {
        this.directUrl = directUrl;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }
}
