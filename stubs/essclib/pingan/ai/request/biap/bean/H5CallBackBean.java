// Stand-in for the ESSC vendor SDK's page-call parameter (the vendor AAR can't be had): the flag of
// the back icon and the action of a screen setting.
package essclib.pingan.ai.request.biap.bean;

public class H5CallBackBean {
    private String flag;
    private String action;
    private String callBack;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getCallBack() {
        return callBack;
    }

    public void setCallBack(String callBack) {
        this.callBack = callBack;
    }
}
