/*
 * Reads the response body once as a string and returns it unchanged when T is String; otherwise it
 * hands the body and T's type to the serializator.
 */
package com.kaozhibao.mylibrary.network.callback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

/**
 * Reads the body as JSON into the type argument the (anonymous) subclass binds for T.
 */
public abstract class JsonResponseCallback<T> extends Callback<T> {

    private final IGenericsSerializator serializator;

    public JsonResponseCallback(IGenericsSerializator serializator) {
        this.serializator = serializator;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T parseNetworkResponse(Response response, int id) throws Exception {
        String body = response.body().string();
        // T is read from the runtime class's direct superclass, so the instance must be of a
        // subclass that binds T to a concrete type.
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        if (type == String.class) {
            return (T) body;
        }
        return serializator.transform(body, type);
    }
}
