/*
 * Registers six appointment screens under the "appointment" group, so that navigating by path
 * opens the matching activity.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/**
 * Route table of the "appointment" group, in the form arouter-compiler writes it for the @Route
 * annotations of com.module.appointment (no annotation processor runs in this build).
 */
public class ARouter$$Group$$appointment implements IRouteGroup {
    /**
     * The path serves as both the map key and the RouteMeta path, so the two always match here.
     */
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        put(atlas, "/appointment/HospitalChoiceActivity", com.module.appointment.activity.HospitalChoiceActivity.class);
        put(atlas, "/appointment/DepartmentChoiceActivity", com.module.appointment.activity.DepartmentChoiceActivity.class);
        put(atlas, "/appointment/DoctorChoiceByBookActivity", com.module.appointment.activity.DoctorChoiceByBookActivity.class);
        put(atlas, "/appointment/DoctorChoiceByRegisterActivity", com.module.appointment.activity.DoctorChoiceByRegisterActivity.class);
        put(atlas, "/appointment/DoctorHomePageActivity", com.module.appointment.activity.DoctorHomePageActivity.class);
        put(atlas, "/appointment/AppointmentSummaryActivity", com.module.appointment.activity.AppointmentSummaryActivity.class);
    }

    private static void put(Map<String, RouteMeta> atlas, String path, Class<?> activity) {
        // Each entry is an ACTIVITY route with null parameter types, priority -1 and extra
        // Integer.MIN_VALUE. A second put with the same path would replace the first.
        atlas.put(path, RouteMeta.build(RouteType.ACTIVITY, activity, path, "appointment", null, -1, Integer.MIN_VALUE));
    }
}
