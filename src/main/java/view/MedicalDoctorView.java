package view;

import com.lorvivan.ehui.ui.mvp.view.MvpView;
import com.taltalio.ehealthcard.guide.bean.MedicalDoctorResponseEntity;

import java.util.List;

/**
 * The hospital's expert team (MedicalDoctorActivity, driven by MedicalDoctorPresenter).
 */
public interface MedicalDoctorView extends MvpView {

    void loadExpertSummary(List<MedicalDoctorResponseEntity> list);
}
