/*
 * Declares callbacks for an MVP view that combines flow examine lists and a single medical record
 * with an appointment summary, plus two string callbacks for errors and messages.
 */
package app.appointment.view;

import com.module.appointment.entity.AppointmentSummaryEntity;
import com.module.appointment.entity.FlowExamineEntity;
import com.module.appointment.entity.FlowExamineMedicalListEntity;
import com.lorvivan.ehui.ui.mvp.view.MvpView;

import java.util.List;

public interface FlowExamineSummaryView extends MvpView {

    void showError(String msg);
    void showMessage(String msg);
    void showFlowExamines(List<FlowExamineEntity.FlowExamine> flowExamineInfoList);
    void showMedical(FlowExamineMedicalListEntity.FlowExamineMedical medical);
    void showAppointmentSummary(AppointmentSummaryEntity appointmentSummary);
}
