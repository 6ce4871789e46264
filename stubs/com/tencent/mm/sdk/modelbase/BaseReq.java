// Stand-in for the old WeChat SDK (libammsdk, not served): request base (see WXAPIFactory).
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
