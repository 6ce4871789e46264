package com.kaozhibao.mylibrary.network.callback;

import java.lang.reflect.Type;

/**
 * Turns a response body into the callback's entity type.
 */
public interface IGenericsSerializator {
    <T> T transform(String response, Type typeOfT);
}
