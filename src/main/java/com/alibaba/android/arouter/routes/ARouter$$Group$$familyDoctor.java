/*
 * Registers one family-doctor screen under the "familyDoctor" group.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/**
 * Route table of the "familyDoctor" group, in the form arouter-compiler writes it for the @Route
 * annotations of the plug-in (no annotation processor runs in this build).
 */
public class ARouter$$Group$$familyDoctor implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // The key and the RouteMeta path are the same string, and the group name matches the
        // path's first segment.
        atlas.put("/familyDoctor/SignSummaryActivity", RouteMeta.build(RouteType.ACTIVITY, com.valterio.plugin.familyDoctor.activity.SignSummaryActivity.class, "/familyDoctor/SignSummaryActivity", "familyDoctor", null, -1, Integer.MIN_VALUE));
    }
}
