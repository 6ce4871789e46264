package view;

import com.lorvivan.ehui.ui.mvp.view.MvpView;
import com.valterio.plugin.familyDoctor.entity.DoctorSummaryEntity;

public interface DoctorListView extends MvpView {
    void showDoctorSummary(DoctorSummaryEntity doctorSummaryEntity);
}
