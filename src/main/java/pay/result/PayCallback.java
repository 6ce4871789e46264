/*
 * Receives a PayResponse each time a dispatcher delivers a payment result.
 */
package pay.result;

/**
 * 支付回调接口
 */
public interface PayCallback {
    void payResp(PayResponse response);
}
