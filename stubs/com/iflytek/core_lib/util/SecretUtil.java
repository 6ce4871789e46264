// Stand-in for the iFlytek guide library's entry-URL builder (vendor code, absent): the guide page
// URL with the caller's parameters appended as a URL-encoded query.
package com.iflytek.core_lib.util;

import android.net.Uri;

public class SecretUtil {

    public String getUrl(String baseUrl, String channel, String url, String userId, String terminalTag, int edition,
                         String openId, String cityCode, String department) {
        return Uri.parse(baseUrl).buildUpon()
                .appendQueryParameter("channel", channel)
                .appendQueryParameter("url", url)
                .appendQueryParameter("userid", userId)
                .appendQueryParameter("terminaltag", terminalTag)
                .appendQueryParameter("edition", String.valueOf(edition))
                .appendQueryParameter("openid", openId)
                .appendQueryParameter("citycode", cityCode)
                .appendQueryParameter("department", department)
                .build().toString();
    }
}
