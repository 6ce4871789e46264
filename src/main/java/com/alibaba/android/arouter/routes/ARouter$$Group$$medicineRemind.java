/*
 * Registers the two medicine-reminder screens under the "medicineRemind" group.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/**
 * Route table of the "medicineRemind" group, in the form arouter-compiler writes it for the @Route
 * annotations of the plug-in (no annotation processor runs in this build).
 */
public class ARouter$$Group$$medicineRemind implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // Each key and its RouteMeta path are identical strings. Both entries are ACTIVITY routes
        // with the same default settings as the other group tables.
        atlas.put("/medicineRemind/DrugRemindActivity", RouteMeta.build(RouteType.ACTIVITY, com.valterio.plugin.medicineRemind.activity.DrugRemindActivity.class, "/medicineRemind/DrugRemindActivity", "medicineRemind", null, -1, Integer.MIN_VALUE));
        atlas.put("/medicineRemind/PushPlanInfoActivity", RouteMeta.build(RouteType.ACTIVITY, com.valterio.plugin.medicineRemind.activity.PushPlanInfoActivity.class, "/medicineRemind/PushPlanInfoActivity", "medicineRemind", null, -1, Integer.MIN_VALUE));
    }
}
