/*
 * Builds portal page addresses from paths given relative to the API base URL.
 */
package com.module.appointment.utils;

import com.lorvivan.ehui.utils.StringUtils2;

public class UrlUtils {
    /**
     * 拼接门户H5地址：为空返回空串，http开头原样返回，否则拼接基础地址与 ehc-portal-app 路径
     */
    public static String buildPortalUrl(String oldUrl) {
        if (StringUtils2.isEmptyOrNull(oldUrl)){
            return "";
        }else if (oldUrl.startsWith("http")){
            return oldUrl;
        }else {
            StringBuilder url = new StringBuilder(api.ApiEndpoints.baseUrl + "/");
            url.append("ehc-portal-app");
            // The slash is added only when missing, so "a/b" and "/a/b" both give baseUrl +
            // "/ehc-portal-app/a/b".
            if (oldUrl.startsWith("/")){
                url.append(oldUrl);
            }else {
                url.append("/");
                url.append(oldUrl);
            }
            return url.toString();
        }

    }
}
