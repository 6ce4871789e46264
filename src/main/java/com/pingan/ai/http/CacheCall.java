/*
 * Runs a request through the cache policy chosen for it. The constructor picks a policy from the
 * request's cache mode, and a custom policy set on the request replaces it. execute asks that
 * policy to prepare a cached result, then passes the result and the listener to the policy's
 * execute.
 */
package com.pingan.ai.http;

import com.pingan.ai.net.http.cache.CacheResult;
import com.pingan.ai.net.http.cache.policy.CachePolicy;
import com.pingan.ai.net.http.cache.policy.DefaultCachePolicy;
import com.pingan.ai.net.http.cache.policy.FirstCacheThenRequestPolicy;
import com.pingan.ai.net.http.cache.policy.IfNoneCacheRequestPolicy;
import com.pingan.ai.net.http.cache.policy.NoCachePolicy;
import com.pingan.ai.net.http.cache.policy.RequestFailedReadCachePolicy;
import com.pingan.ai.net.http.request.base.BaseRequest;
import app.listener.Listener;

import static check.Checks.checkNotNull;

public class CacheCall<T> implements Call2<T> {

    private BaseRequest<T, ? extends BaseRequest> request; //网络请求的参数
    private CachePolicy<T> policy = null;


    public CacheCall(BaseRequest<T, ? extends BaseRequest> request) {
        this.request = request;
        policy = createPolicy();
    }

    private CachePolicy<T> createPolicy() {
        // Switching on a null cache mode throws NullPointerException. A mode with no case here
        // leaves policy null unless a custom policy exists, and checkNotNull then rejects it.
        switch (request.getCacheMode()) {
            case DEFAULT:
                policy = new DefaultCachePolicy<>(request);
                break;
            case NO_CACHE:
                policy = new NoCachePolicy<>(request);
                break;
            case IF_NONE_CACHE_REQUEST:
                policy = new IfNoneCacheRequestPolicy<>(request);
                break;
            case FIRST_CACHE_THEN_REQUEST:
                policy = new FirstCacheThenRequestPolicy<T>(request);
                break;
            case REQUEST_FAILED_READ_CACHE:
                policy = new RequestFailedReadCachePolicy<>(request);
                break;
        }
        // A custom policy wins even when a mode case already built one.
        if (request.getCustomPolicy() != null) policy = request.getCustomPolicy();
        checkNotNull(policy, "policy == null");
        return policy;
    }

    @Override
    public void execute(Listener<T> callback) {
        checkNotNull(callback, "callback == null");

        // prepare must run before execute, since execute takes the prepared cache result as input.
        CacheResult<T> cacheEntity = policy.prepare();
        policy.execute(cacheEntity, callback);
    }

    /**
     * The copy shares the same request object but builds a fresh policy for it.
     */
    public Call2<T> copy() {
        return new CacheCall<>(request);
    }

    @Override
    public Object clone() {
        return copy();
    }
}
