/*
 * Maps three group names to their route tables, so that ARouter loads a table only when a path in
 * that group is first requested.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Route groups of the plug-ins, in the form arouter-compiler writes them (ARouter finds this
 * class by its package when it starts).
 */
public class ARouter$$Root$$plugins implements IRouteRoot {
    @Override
    public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
        // Each key must equal the group string used inside that table's entries.
        routes.put("familyDoctor", ARouter$$Group$$familyDoctor.class);
        routes.put("smartGuidance", ARouter$$Group$$smartGuidance.class);
        routes.put("medicineRemind", ARouter$$Group$$medicineRemind.class);
    }
}
