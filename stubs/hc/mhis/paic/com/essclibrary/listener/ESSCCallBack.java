// Stand-in for the ESSC vendor SDK's result listener (the vendor AAR can't be had).
package hc.mhis.paic.com.essclibrary.listener;

public interface ESSCCallBack {
    void onESSCResult(String result);
}
