/*
 * Declares doctor page callbacks: the home page entity, schedules, a source number entity paired
 * with a time string, and an argument-free no-schedule case.
 */
package app.appointment.view;

import com.module.appointment.entity.DoctorHomePageEntity;
import com.module.appointment.entity.SchedulesEntity;
import com.module.appointment.entity.SourceNumEntity;
import com.lorvivan.ehui.ui.mvp.view.MvpView;

public interface DoctorHomeView extends MvpView {

    void showDoctorHomePage(DoctorHomePageEntity homePage);
    void showSchedules(SchedulesEntity schedules);
    void showSourceNumAtTime(SourceNumEntity sourceNum, String time);
    void showNoSchedule();
}
