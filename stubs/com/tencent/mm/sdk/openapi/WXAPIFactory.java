// Stand-in for the old WeChat SDK (libammsdk, not served). There is no WeChat client on the
// device: a pay request never leaves the app (sendReq answers false, i.e. unpaid), and no intent
// ever carries a WeChat result (handleIntent answers false and calls nothing).
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                // Always answers true here, whatever the id, while the real SDK answers false when
                // it cannot find a genuine WeChat client to register with.
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                return false;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                return false;
            }
        };
    }
}
