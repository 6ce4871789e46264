/*
 * MVP view that receives either bill summary checks or hospital summaries on success, or a message
 * string through loadBillSummaryError when loading fails.
 */
package app.ehealth.view;

import com.lorvivan.ehui.ui.mvp.view.MvpView;
import com.taltalio.ehealthcard.guide.bean.MedicalGuideDTO;
import com.taltalio.ehealthcard.home.bean.Check;

import java.util.List;

public interface BillSummaryView extends MvpView {

    void loadBillSummary(List<Check> checks);
    void loadHospitalSummary(List<MedicalGuideDTO> medicalGuideDTOS);
    void loadBillSummaryError(String msg);
}
