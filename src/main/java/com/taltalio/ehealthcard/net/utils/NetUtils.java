package com.taltalio.ehealthcard.net.utils;

import com.alibaba.fastjson.JSON;
import com.kaozhibao.mylibrary.network.callback.IGenericsSerializator;

import java.lang.reflect.Type;

/**
 * Shared pieces of the unified-api callbacks.
 */
public class NetUtils {

    private static final IGenericsSerializator CONVERTER = new IGenericsSerializator() {
        @Override
        public <T> T transform(String response, Type typeOfT) {
            return JSON.parseObject(response, typeOfT);
        }
    };

    /** Reads a JSON answer into the callback's entity type (XBaseResponse for the unified api). */
    public static IGenericsSerializator getConverter() {
        return CONVERTER;
    }
}
