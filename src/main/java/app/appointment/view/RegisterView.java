/*
 * Declares registration callbacks that deliver a schedule, a source number, the department found
 * by register and a list of doctor params to the implementing MVP view.
 */
package app.appointment.view;

import com.module.appointment.entity.DeptByRegisterEntity;
import com.module.appointment.entity.DoctorEntity;
import com.module.appointment.entity.ScheduleEntity;
import com.module.appointment.entity.SourceNumEntity;
import com.lorvivan.ehui.ui.mvp.view.MvpView;

import java.util.List;

public interface RegisterView extends MvpView {

    void showSchedule(ScheduleEntity schedule);
    void showSourceNum(SourceNumEntity sourceNum);
    void showDeptByRegister(DeptByRegisterEntity dept);
    void showDoctors(List<DoctorEntity.Param> doctors);
}
