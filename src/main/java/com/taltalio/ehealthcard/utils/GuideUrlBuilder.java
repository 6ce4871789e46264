package com.taltalio.ehealthcard.utils;

import com.taltalio.ehealthcard.AppConfig;

/**
 * The address of the AI guide (讯飞导诊) web page.
 */
public class GuideUrlBuilder {

    public static String getGuideUrl() {
        return AppConfig.AI_GUIDE_URL;
    }
}
