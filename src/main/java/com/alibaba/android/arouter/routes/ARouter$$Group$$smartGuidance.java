/*
 * Registers the smart-guidance home screen under the "smartGuidance" group.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/**
 * Route table of the "smartGuidance" group, in the form arouter-compiler writes it for the @Route
 * annotations of the plug-in (no annotation processor runs in this build).
 */
public class ARouter$$Group$$smartGuidance implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // The group name passed to RouteMeta must match the key this group is registered under in
        // ARouter$$Root$$plugins.
        atlas.put("/smartGuidance/HomePageActivity", RouteMeta.build(RouteType.ACTIVITY, com.taltalio.smartguidance.activity.HomePageActivity.class, "/smartGuidance/HomePageActivity", "smartGuidance", null, -1, Integer.MIN_VALUE));
    }
}
