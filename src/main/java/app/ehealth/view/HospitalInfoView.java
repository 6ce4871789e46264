/*
 * MVP view that receives hospital detail data and the medical guide menu for that hospital, as two
 * separate callbacks.
 */
package app.ehealth.view;

import com.lorvivan.ehui.ui.mvp.view.MvpView;
import com.taltalio.ehealthcard.guide.bean.MedicalGuideMenuPro;
import com.taltalio.ehealthcard.home.bean.IndexHospitalEntity;

public interface HospitalInfoView extends MvpView {
    void loadHospitalInfo(IndexHospitalEntity hospitalEntity);
    void loadMedicalGuideMenu(MedicalGuideMenuPro response);
}
