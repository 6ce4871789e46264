/*
 * MVP view that receives the hospital summary as a list of medical guide entries.
 */
package app.ehealth.view;

import com.lorvivan.ehui.ui.mvp.view.MvpView;
import com.taltalio.ehealthcard.guide.bean.MedicalGuideDTO;

import java.util.List;

public interface HospitalSummaryView extends MvpView {
    void loadHospitalSummary(List<MedicalGuideDTO> medicalGuideDTOList);
}
