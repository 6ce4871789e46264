package view;

import com.lorvivan.ehui.ui.mvp.view.MvpView;
import com.valterio.plugin.familyDoctor.entity.DoctorSummaryEntity;
import com.valterio.plugin.familyDoctor.entity.FamilyMembersEntity;
import com.valterio.plugin.familyDoctor.entity.DoctorInfoEntity;

public interface DoctorView extends MvpView {
    void showDoctorList(DoctorSummaryEntity doctorSummary);
    void showFamilyMembers(FamilyMembersEntity familyMembers);
    void showDoctorInfo(DoctorInfoEntity doctorInfo);
}
