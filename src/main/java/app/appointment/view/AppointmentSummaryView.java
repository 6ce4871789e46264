/*
 * Declares one callback that hands an AppointmentSummaryEntity to an implementing MVP view for
 * display.
 */
package app.appointment.view;

import com.module.appointment.entity.AppointmentSummaryEntity;
import com.lorvivan.ehui.ui.mvp.view.MvpView;

public interface AppointmentSummaryView extends MvpView {

    void showAppointmentSummary(AppointmentSummaryEntity appointmentSummary);
}
