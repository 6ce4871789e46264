package view;

import com.lorvivan.ehui.ui.mvp.view.MvpView;
import com.valterio.plugin.familyDoctor.entity.HospitalSummaryEntity;
import com.valterio.plugin.familyDoctor.entity.TeamSummaryEntity;

public interface HospitalTeamView extends MvpView {
    void showHospitals(HospitalSummaryEntity entity);
    void showTeamSummary(TeamSummaryEntity teamSummary);
}
