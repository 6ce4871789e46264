package view;

import com.lorvivan.ehui.ui.mvp.view.MvpView;
import com.taltalio.ehealthcard.guide.bean.MedicalGuideDTO;
import com.taltalio.ehealthcard.guide.bean.TreatSummaryResponseEntity;
import com.taltalio.ehealthcard.home.bean.FamilyVO;

import java.util.List;

/**
 * Visit records with their hospital and person filters (PatientRecordActivity, driven by
 * TreatSummaryPresenter).
 */
public interface TreatSummaryView extends MvpView {

    void loadTreatSummary(List<TreatSummaryResponseEntity.Param> params);

    void loadHospitalSummary(List<MedicalGuideDTO> hospitals);

    void loadFamilySummary(List<FamilyVO> families);
}
