// Stand-in for the Umeng share SDK (no registry serves it): the platforms the app names.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, WEIXIN_FAVORITE, SINA, SMS, EMAIL, TENCENT, QQ, QZONE, ALIPAY
}
