/*
 * Two-step contract: attachView binds a view of type V, detachView releases it.
 */
package com.valterio.plugin.medicineRemind.mvp_presenter;

public interface ViewLifecycle<V> {

    void attachView(V v);

    void detachView();
}
