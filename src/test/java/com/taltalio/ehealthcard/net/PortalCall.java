/*
 * Makes one HttpRequestHelper call behave like a blocking call for tests. startPortal points
 * ApiEndpoints at a freshly started PortalServer, and post then sends a form call. post keeps
 * idling the main looper until the callback delivers an answer or an error, and returns the
 * answer. params builds a request map from alternating keys and values.
 */
package com.taltalio.ehealthcard.net;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.kaozhibao.mylibrary.http.XBaseResponse;
import com.kaozhibao.mylibrary.network.callback.JsonResponseCallback;
import com.taltalio.ehealthcard.net.utils.NetUtils;

import java.util.HashMap;
import java.util.Map;

import api.ApiEndpoints;
import okhttp3.Call;
import standin.portal.PortalServer;

/** One unified-api call through HttpRequestHelper, waited for on the main looper. */
final class PortalCall {

    private PortalCall() {
    }

    /**
     * start returns the base URL, and apiUrl is that URL plus appUnifyApiPath; this must run
     * before post.
     */
    static void startPortal() {
        ApiEndpoints.baseUrl = PortalServer.start();
        ApiEndpoints.apiUrl = ApiEndpoints.baseUrl + ApiEndpoints.appUnifyApiPath;
    }

    /**
     * Reads the arguments in pairs, so params("a", "1", "b", "2") gives {a=1, b=2}; an odd count
     * throws on the last key.
     */
    static Map<String, String> params(String... keyValues) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put(keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    static XBaseResponse post(String method, Map<String, ?> params) throws Exception {
        final XBaseResponse[] answer = new XBaseResponse[1];
        final Exception[] error = new Exception[1];
        HttpRequestHelper.postFormDefault(method, params, new JsonResponseCallback<XBaseResponse>(NetUtils.getConverter()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                error[0] = e;
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                answer[0] = response;
            }
        });
        // Polls up to 200 times at 25 ms each, about 5 s in all, idling the main looper each time
        // so callbacks posted there run. It stops early once an answer or an error arrives.
        for (int i = 0; i < 200 && answer[0] == null && error[0] == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // An error, or a timeout with no answer, fails the calling test here.
        assertNull(error[0]);
        assertNotNull(answer[0]);
        return answer[0];
    }
}
