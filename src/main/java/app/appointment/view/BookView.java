/*
 * Declares the callbacks an MVP view implements for the booking step: two take plain message
 * strings, and the others take flow examine lists, one medical record, the booking entity, a
 * record code string or instruction lists.
 */
package app.appointment.view;

import com.module.appointment.entity.AppointmentInstructionEntity;
import com.module.appointment.entity.BookEntity;
import com.module.appointment.entity.FlowExamineEntity;
import com.module.appointment.entity.FlowExamineMedicalListEntity;
import com.lorvivan.ehui.ui.mvp.view.MvpView;

import java.util.List;

public interface BookView extends MvpView {

    void showError(String msg);

    void showMessage(String msg);

    void showFlowExamines(List<FlowExamineEntity.FlowExamine> flowExamineInfoList);

    void showMedical(FlowExamineMedicalListEntity.FlowExamineMedical medical);

    void showBook(BookEntity book);

    void showBookResult(String recordCode);

    void showInstructions(List<AppointmentInstructionEntity.AppointmentInstruction> instructionInfoList);
}
