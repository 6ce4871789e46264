/*
 * Callbacks for the report list: the report summaries and the hospitals for the filter each arrive
 * as a list.
 */
package contract;

import com.lorvivan.ehui.ui.mvp.view.MvpView;
import com.taltalio.ehealthcard.guide.bean.MedicalGuideDTO;
import com.taltalio.ehealthcard.guide.bean.ReportSummaryResponseEntity;

import java.util.List;

/**
 * The report list with its hospital filter (ReportListActivity, driven by SummaryPresenter).
 */
public interface SummaryView extends MvpView {

    void loadReportSummary(List<ReportSummaryResponseEntity.Param> params);

    void loadHospitalSummary(List<MedicalGuideDTO> hospitals);
}
