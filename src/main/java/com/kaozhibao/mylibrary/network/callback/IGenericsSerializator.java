package com.kaozhibao.mylibrary.network.callback;

/**
 * Turns a response body into the callback's entity type.
 */
public interface IGenericsSerializator {
    <T> T transform(String response, Class<T> classOfT);
}
