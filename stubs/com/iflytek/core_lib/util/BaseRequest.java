// Stand-in for the iFlytek guide library's HTTP helper (vendor code, absent): POSTs a JSON body with
// OkHttp and reports the HTTP code and body text through IHttpCallBack.
package com.iflytek.core_lib.util;

import com.iflytek.core_lib.ResponseBean;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Callbacks run on OkHttp's worker thread. A network failure reports code -1 with the exception
 * message, and a reply outside 2xx goes to onFailure with its body.
 */
public class BaseRequest {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static void postJsonData(String url, String json, final IHttpCallBack callBack) {
        Request request = new Request.Builder().url(url)
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)).build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ResponseBean bean = new ResponseBean();
                bean.setCode(-1);
                bean.setRes(e.getMessage());
                callBack.onFailure(bean);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResponseBean bean = new ResponseBean();
                bean.setCode(response.code());
                bean.setRes(response.body() == null ? null : response.body().string());
                if (response.isSuccessful()) {
                    callBack.onSuccess(bean);
                } else {
                    callBack.onFailure(bean);
                }
            }
        });
    }
}
