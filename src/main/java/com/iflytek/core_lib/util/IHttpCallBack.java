/*
 * Callback with separate failure and success hooks, each receiving a ResponseBean.
 */
package com.iflytek.core_lib.util;

import com.iflytek.core_lib.ResponseBean;

public interface IHttpCallBack {
    void onFailure(ResponseBean bean);
    void onSuccess(ResponseBean bean);
}
