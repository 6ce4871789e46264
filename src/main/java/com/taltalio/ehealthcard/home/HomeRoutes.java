package com.taltalio.ehealthcard.home;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/**
 * The "hfehc" group's routes of the home screens' @Route classes (RechargeActivity), as ARouter's
 * annotation processor would write it (the build runs no processor); the application adds it with
 * ARouter.getInstance().addRouteGroup.
 */
public class HomeRoutes implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/hfehc/RechargeActivity", RouteMeta.build(RouteType.ACTIVITY, RechargeActivity.class,
                "/hfehc/rechargeactivity", "hfehc", null, -1, Integer.MIN_VALUE));
    }
}
