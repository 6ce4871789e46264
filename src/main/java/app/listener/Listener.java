/*
 * Callbacks that receive an ApiResult on start, success and error, plus warning, parsed-body and
 * finish hooks, on top of ResultConverter's conversion.
 */
package app.listener;

import app.convert.ResultConverter;
import app.net.ApiResult;

public interface Listener<T> extends ResultConverter<T> {

    void onStart(ApiResult<T> result);

    void onSuccess(ApiResult<T> result);

    void onError(ApiResult<T> result);

    void onWarning(com.pingan.ai.b.b.i.c_2 error);

    void onBodyParsed(com.pingan.ai.b.b.j.a.c_2<T, ? extends com.pingan.ai.b.b.j.a.c_2> body);

    void onFinish();
}
