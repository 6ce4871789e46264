/*
 * A process-wide singleton ContextSource that holds no context or config of its own and forwards
 * both getters to a delegate given through setDelegate. Until setDelegate receives a non-null
 * source, or after it is set back to null, getContext and getConfig return null.
 */
package app.context;

import android.content.Context;

import app.config.ConfigHolder;

/**
 * 上下文管理.
 */
public class GlobalContextSource implements ContextSource {
    private static GlobalContextSource instance = null;

    private ContextSource delegate;

    /**
     * The instance is created lazily on first call. The second null check inside the lock stops
     * two threads that both saw null from creating two instances.
     */
    public static GlobalContextSource getInstance() {
        if (instance == null) {
            synchronized (GlobalContextSource.class) {
                if (instance == null) {
                    instance = new GlobalContextSource();
                }
            }
        }
        return instance;
    }

    @Override
    public ConfigHolder getConfig() {
        if (null == delegate) {
            return null;
        } else {
            return delegate.getConfig();
        }
    }

    @Override
    public Context getContext() {
        if (null == delegate) {
            return null;
        } else {
            return delegate.getContext();
        }
    }

    private GlobalContextSource() {
    }

    public ContextSource getDelegate() {
        return delegate;
    }

    public void setDelegate(ContextSource delegate) {
        this.delegate = delegate;
    }
}
