// Stand-in for the ESSC vendor SDK's face-check result listener (the vendor AAR can't be had).
package hc.mhis.paic.com.essclibrary.listener;

import essclib.pingan.ai.request.biap.bean.CheckPhotoReultBean;

public interface PingAnFaceLitener {
    void onResult(CheckPhotoReultBean result);
}
