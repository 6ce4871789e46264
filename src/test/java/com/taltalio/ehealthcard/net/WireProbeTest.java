package com.taltalio.ehealthcard.net;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.kaozhibao.mylibrary.http.XBaseResponse;
import com.kaozhibao.mylibrary.network.callback.JsonResponseCallback;
import com.taltalio.ehealthcard.net.utils.NetUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import api.ApiEndpoints;
import okhttp3.Call;
import standin.portal.PortalServer;

@RunWith(RobolectricTestRunner.class)
public class WireProbeTest {
    @Test
    public void probe() throws Exception {
        ApiEndpoints.baseUrl = PortalServer.start();
        ApiEndpoints.apiUrl = ApiEndpoints.baseUrl + ApiEndpoints.appUnifyApiPath;
        final XBaseResponse[] out = new XBaseResponse[1];
        Map<String, String> p = new HashMap<>();
        p.put("username", "13800000001");
        p.put("password", "Abc12345");
        HttpRequestHelper.postFormDefault("portal.app.login", p, new JsonResponseCallback<XBaseResponse>(NetUtils.getConverter()) {
            public void onError(Call call, Exception e, int id) { e.printStackTrace(); }
            public void onResponse(XBaseResponse r, int id) { out[0] = r; }
        });
        for (int i = 0; i < 100 && out[0] == null; i++) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle(); }
        System.out.println("PROBE " + com.alibaba.fastjson.JSON.toJSONString(out[0]));
        assertEquals("000000", out[0].getRespCode());
        PortalServer.stop();
    }
}
