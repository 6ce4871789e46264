// Stand-in for the ESSC vendor SDK's face photo check result (the vendor AAR can't be had): the
// server's msgCode / msg and the SDK code ("001" passed, "002" not).
package essclib.pingan.ai.request.biap.bean;

public class CheckPhotoReultBean {
    private String code;
    private String msgCode;
    private String msg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsgCode() {
        return msgCode;
    }

    public void setMsgCode(String msgCode) {
        this.msgCode = msgCode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
