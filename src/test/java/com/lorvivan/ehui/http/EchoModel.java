/*
 * echo puts the service id "portal.app.echo" into the caller's params, posts them through the
 * service that createEntity builds from EchoService, and passes the resulting Observable through
 * applySchedulers.
 */
package com.lorvivan.ehui.http;

import com.lorvivan.ehui.http.base.BaseEntity;
import com.lorvivan.ehui.http.base.BaseRequest;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;

/** A test-only model on the framework's request base, as the app's *Model classes are. */
public class EchoModel extends BaseRequest<EchoModel.EchoService> {

    public Observable<BaseEntity<Map<String, Object>>> echo(Map params) {
        return applySchedulers(createEntity().echo(addServiceId(params, "portal.app.echo")));
    }

    interface EchoService {
        /**
         * This path matches the context that HttpFrameworkTest's local server serves, so every
         * echo call reaches that handler.
         */
        @POST("ehc-portal-app/app/unifyapi")
        Observable<BaseEntity<Map<String, Object>>> echo(@Body Map options);
    }
}
