package com.taltalio.ehealthcard.mine.activity;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/**
 * The routes of the "hfehc" group's @Route classes (LoginActivity, AddressMaintainActivity,
 * AnswerActivity), as ARouter's annotation processor would write it (the
 * build runs no processor); the application adds it with ARouter.getInstance().addRouteGroup.
 */
public class LoginRoutes implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/hfehc/LoginActivity", RouteMeta.build(RouteType.ACTIVITY, LoginActivity.class,
                "/hfehc/loginactivity", "hfehc", null, -1, Integer.MIN_VALUE));
        atlas.put("/hfehc/AddressMaintainActivity", RouteMeta.build(RouteType.ACTIVITY, AddressMaintainActivity.class,
                "/hfehc/addressmaintainactivity", "hfehc", null, -1, Integer.MIN_VALUE));
        atlas.put("/hfehc/AnswerActivity", RouteMeta.build(RouteType.ACTIVITY, AnswerActivity.class,
                "/hfehc/answeractivity", "hfehc", null, -1, Integer.MIN_VALUE));
    }
}
