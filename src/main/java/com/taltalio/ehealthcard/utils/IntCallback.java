/*
 * Callback that delivers a single int result to its caller.
 */
package com.taltalio.ehealthcard.utils;

/**
 * 带一个int参数的回调
 */
public interface IntCallback {

    void onResult(int value);
}
