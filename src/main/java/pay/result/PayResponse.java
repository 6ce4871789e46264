/*
 * Mutable result record filled through setters and handed to PayCallback. PayResultDispatcher
 * builds failures with success false, null sources and empty openid, and bank results with the
 * success flag matching the code.
 */
package pay.result;

/**
 * 支付结果
 */
public class PayResponse {
    /**
     * Result codes; PayResultDispatcher here sets only CODE_9000, CODE_6004 and CODE_6006 itself,
     * and passes any other code through unchanged from its caller.
     */
    public static final int CODE_4000 = 4000;
    public static final int CODE_6001 = 6001;

    public static final int CODE_6002 = 6002;
    public static final int CODE_6003 = 6003;
    public static final int CODE_6004 = 6004;
    public static final int CODE_6005 = 6005;
    public static final int CODE_6006 = 6006;
    public static final int CODE_6007 = 6007;
    public static final int CODE_6008 = 6008;
    public static final int CODE_6009 = 6009;
    public static final int CODE_6010 = 6010;
    public static final int CODE_8000 = 8000;
    public static final int CODE_8888 = 8888;
    public static final int CODE_9000 = 9000;
    public static final int CODE_9999 = 9999;

    private int errCode;

    private String message;

    /**
     * Any payload object; buildResponse sets it to null, and toString prints it through its own
     * toString.
     */
    private Object sources;

    /**
     * Empty string from buildResponse, but left null in the other handleBankResult branches.
     */
    private String openid;

    private boolean success;

    /**
     * 支付渠道名称
     */
    private String method;

    /**
     * Prints the label RespBean, quotes message, openid and method, and shows null fields as null,
     * e.g. errCode=6004, message='没有返回数据', success=false.
     */
    @Override
    public String toString() {
        return "RespBean{" +
                "errCode=" + errCode +
                ", message='" + message + '\'' +
                ", success=" + success +
                ", sources=" + sources +
                ", openid='" + openid + '\'' +
                ", method='" + method + '\'' +
                '}';
    }

    public int getErrCode() {
        return errCode;
    }

    public String getMessage() {
        return message;
    }

    public String getMethod() {
        return method;
    }

    public String getOpenid() {
        return openid;
    }

    public Object getSources() {
        return sources;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setSources(Object sources) {
        this.sources = sources;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
