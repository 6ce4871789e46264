/*
 * Reads the guide page base from a system property, falling back to a string resource, and the
 * current user id from the session. It passes both to the guide library's singleton for the full
 * address. Nothing is cached, so a changed property or a new login takes effect on the next call.
 */
package com.taltalio.ehealthcard.utils;

import com.iflytek.core_lib.XFXY;
import com.lorvivan.ehui.utils.AppUtils2;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.mine.utils.SessionManager;

/**
 * The address of the AI guide (讯飞导诊) web page, built by the guide library, which keeps the
 * page's address and the user for the bookings it later reports (XFXY.onRegistered).
 */
public class GuideUrlBuilder {

    public static String getGuideUrl() {
        // The page (AppConfig.AI_GUIDE_URL names the outside one): the System property guide.url when
        // set, else the string resource.
        String guideUrl = System.getProperty("guide.url", AppUtils2.getContext().getString(R.string.ai_guide_url));
        // The code gives no channel, terminal tag, edition, openId, city code or department: they stay empty.
        return XFXY.getInstance().getUrl(guideUrl, "", "", guideUrl, SessionManager.getInstance().getUserId(), 0, "", "", "");
    }
}
