/*
 * Base Listener whose callbacks do nothing, except onSuccess, which passes the result's error to
 * ErrorHandler.handle. onError and the response conversion are left for subclasses to implement.
 */
package app.listener;

import app.error.ErrorHandler;
import app.net.ApiResult;

public abstract class AbstractListener<T> implements Listener<T> {

    @Override
    public void onStart(ApiResult<T> result) {
    }

    @Override
    public void onSuccess(ApiResult<T> result) {
        ErrorHandler.handle(result.getError());
    }

    @Override
    public void onWarning(com.pingan.ai.b.b.i.c_2 error) {
    }

    @Override
    public void onBodyParsed(com.pingan.ai.b.b.j.a.c_2<T, ? extends com.pingan.ai.b.b.j.a.c_2> body) {
    }

    @Override
    public void onFinish() {
    }
}
