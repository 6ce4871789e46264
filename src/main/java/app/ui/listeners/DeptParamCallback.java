/*
 * Callback that hands one DeptByRegisterEntity.Param to a listener.
 */
package app.ui.listeners;

import com.module.appointment.entity.DeptByRegisterEntity;

public interface DeptParamCallback {
    void onParamSelected(DeptByRegisterEntity.Param param);
}
