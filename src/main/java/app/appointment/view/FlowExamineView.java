/*
 * Declares callbacks for an MVP view showing flow examine lists, one medical record or an
 * appointment detail, with string callbacks for errors and messages and an argument-free empty
 * state.
 */
package app.appointment.view;

import com.module.appointment.entity.AppointmentDetailEntity;
import com.module.appointment.entity.FlowExamineEntity;
import com.module.appointment.entity.FlowExamineMedicalListEntity;
import com.lorvivan.ehui.ui.mvp.view.MvpView;

import java.util.List;

public interface FlowExamineView extends MvpView {

    void showError(String msg);
    void showMessage(String msg);
    void showFlowExamines(List<FlowExamineEntity.FlowExamine> flowExamineInfoList);
    void showMedical(FlowExamineMedicalListEntity.FlowExamineMedical medical);
    void showEmpty();
    void showAppointmentDetail(AppointmentDetailEntity appointmentDetail);
}
