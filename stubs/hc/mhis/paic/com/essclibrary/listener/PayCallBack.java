// Stand-in for the ESSC vendor SDK's cashier callback (the vendor AAR can't be had): the SDK hands
// the main screen a page to load.
package hc.mhis.paic.com.essclibrary.listener;

public interface PayCallBack {
    void onpulldesk(String h5url);
}
