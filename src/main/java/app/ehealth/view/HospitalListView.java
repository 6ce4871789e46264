/*
 * MVP view that receives a list of medical guide entries for hospitals, or an error message.
 */
package app.ehealth.view;

import com.lorvivan.ehui.ui.mvp.view.MvpView;
import com.taltalio.ehealthcard.guide.bean.MedicalGuideDTO;

import java.util.List;

public interface HospitalListView extends MvpView {
    void loadHospitalList(List<MedicalGuideDTO> medicalGuideList);
    void loadHospitalListError(String msg);
}
