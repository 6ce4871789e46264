package com.taltalio.ehealthcard.Proxy.MenuProxy;

import android.content.Context;
import android.content.Intent;

import com.lorvivan.ehui.ui.mvp.view.BaseActivity;
import com.taltalio.ehealthcard.guide.bean.MedicalGuideDTO;
import com.taltalio.ehealthcard.guide.bean.MedicalGuideMenuDTO;
import com.taltalio.ehealthcard.guide.bean.MedicalIndexDTO;
import com.taltalio.ehealthcard.home.bean.Notice;

/**
 * 菜单跳转统一接口
 */
public interface MenuNavigator {

    /**
     * 从菜单首页列表模块跳转
     */
    <T extends BaseActivity> void openFromIndex(T activity, MedicalIndexDTO dto, Intent action);

    /**
     * 从消息跳转
     */
    <T extends BaseActivity> void openFromNotice(Context mContext, Notice notice);


    /**
     * 从消息跳转 附带intent
     */
    <T extends BaseActivity> void openFromNoticeWithIntent(T mContext, Notice notice, Intent action);

    /**
     * 从就医指南菜单跳转 附带intent
     */
    <T extends BaseActivity> void openFromGuideMenu(T mContext, MedicalGuideMenuDTO medicalGuideMenuDTO, MedicalGuideDTO typeConfig, Intent action);
}
