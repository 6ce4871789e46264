/*
 * Base for request classes that build a Retrofit service and run its calls off the main thread.
 * createEntity resolves the subclass's type argument T by reflection and has the shared Retrofit
 * from HttpClientManager create it. Parameter maps get a serviceId entry and can be sent as a JSON
 * body using the shared Gson. applySchedulers makes an Observable subscribe on the IO scheduler
 * and deliver on the Android main thread.
 */
package com.lorvivan.ehui.http.base;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.lorvivan.ehui.http.manager.HttpClientManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;

import java.lang.reflect.ParameterizedType;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class BaseRequest<T> {

    protected boolean loadingEnabled = true;

    protected Gson gson = HttpClientManager.getInstance().getGson();

    // Resolves the type argument that the subclass passed for T
    private Class<T> getEntityClass() {
        // Works only when the subclass extends BaseRequest directly with a concrete class
        // argument, such as BaseRequest<UserService>; any other shape makes the casts throw.
        return (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    protected Map addServiceId(Map paramMap, String serviceId) {
        if (paramMap == null) {
            paramMap = new HashMap();
        }

        // A null or empty serviceId is stored as an empty string, so the key is always present
        // after this call.
        paramMap.put("serviceId", TextUtils.isEmpty(serviceId) ? "" : serviceId);

        return paramMap;
    }

    protected RequestBody toJsonRequestBody(Map<String, String> paramMap) {
        return RequestBody.create(okhttp3.MediaType.parse("application/json"), gson.toJson(paramMap));
    }

    protected T createEntity() {
        return HttpClientManager.getInstance().getRetrofit().create(getEntityClass());
    }

    protected <T> ObservableTransformer<T, T> schedulerTransformer() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream.onTerminateDetach()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    protected <T> Observable<T> applySchedulers(Observable<T> upstream) {
        return upstream.compose(this.<T>schedulerTransformer());
    }

}
