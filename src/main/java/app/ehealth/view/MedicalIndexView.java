/*
 * MVP view for the medical index screen, fed through three independent callbacks: the medical
 * index list, the health info object, and the hospital categories list, so each part can load
 * separately.
 */
package app.ehealth.view;

import com.lorvivan.ehui.ui.mvp.view.MvpView;
import com.taltalio.ehealthcard.guide.bean.MedicalIndexDTO;
import com.taltalio.ehealthcard.home.bean.HospCategory;
import com.taltalio.ehealthcard.news.bean.HealthInfoPro;

import java.util.List;

public interface MedicalIndexView extends MvpView {
    void loadMedicalIndex(List<MedicalIndexDTO> medicalIndexList);
    void loadHealthInfo(HealthInfoPro healthInfoPro);
    void loadHospCategories(List<HospCategory> hospCategories);
}
