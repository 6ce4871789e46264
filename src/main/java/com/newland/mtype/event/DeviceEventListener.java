/*
 * Receiver of device events of type T; getHandler names the Android Handler to deliver on, and
 * onEvent receives that handler as well.
 */
package com.newland.mtype.event;

import android.os.Handler;

/**
 * Receives device events on the handler it names (null: on the caller's thread).
 */
public interface DeviceEventListener<T extends DeviceEvent> {
    void onEvent(T event, Handler handler);

    Handler getHandler();
}
