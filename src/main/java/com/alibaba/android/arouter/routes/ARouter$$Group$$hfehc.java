/*
 * Registers six app screens under the "hfehc" group: address, answer, login, main, recharge and
 * shared web view.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/**
 * Route table of the app's "hfehc" group, in the form arouter-compiler writes it for the @Route
 * annotations of the app (no annotation processor runs in this build).
 */
public class ARouter$$Group$$hfehc implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // Map keys keep the class-name case, while each RouteMeta path is the same text in lower
        // case. Lookups go by the key, so a caller must use the mixed-case form. All entries use
        // null parameter types, priority -1 and extra Integer.MIN_VALUE.
        atlas.put("/hfehc/AddressMaintainActivity", RouteMeta.build(RouteType.ACTIVITY, com.taltalio.ehealthcard.mine.activity.AddressMaintainActivity.class, "/hfehc/addressmaintainactivity", "hfehc", null, -1, Integer.MIN_VALUE));
        atlas.put("/hfehc/AnswerActivity", RouteMeta.build(RouteType.ACTIVITY, com.taltalio.ehealthcard.mine.activity.AnswerActivity.class, "/hfehc/answeractivity", "hfehc", null, -1, Integer.MIN_VALUE));
        atlas.put("/hfehc/LoginActivity", RouteMeta.build(RouteType.ACTIVITY, com.taltalio.ehealthcard.mine.activity.LoginActivity.class, "/hfehc/loginactivity", "hfehc", null, -1, Integer.MIN_VALUE));
        atlas.put("/hfehc/MainActivity", RouteMeta.build(RouteType.ACTIVITY, com.taltalio.ehealthcard.MainActivity.class, "/hfehc/mainactivity", "hfehc", null, -1, Integer.MIN_VALUE));
        atlas.put("/hfehc/RechargeActivity", RouteMeta.build(RouteType.ACTIVITY, com.taltalio.ehealthcard.home.RechargeActivity.class, "/hfehc/rechargeactivity", "hfehc", null, -1, Integer.MIN_VALUE));
        atlas.put("/hfehc/ShareWebViewActivity", RouteMeta.build(RouteType.ACTIVITY, com.taltalio.ehealthcard.base.activity.ShareWebViewActivity.class, "/hfehc/sharewebviewactivity", "hfehc", null, -1, Integer.MIN_VALUE));
    }
}
