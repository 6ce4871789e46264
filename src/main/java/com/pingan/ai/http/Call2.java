/*
 * Contract for running a call and delivering its result to a listener.
 */
package com.pingan.ai.http;

import app.listener.Listener;

public interface Call2<T> {

    void execute(Listener<T> callback);
}
