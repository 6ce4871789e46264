package view;

import com.lorvivan.ehui.ui.mvp.view.MvpView;
import com.taltalio.ehealthcard.guide.bean.OutPatientBillDetailResponseEntity;

/**
 * An outpatient fee's detail: its lines, or its PDF (OutPatientBillDetailActivity, driven by
 * OutPatientBillPresenter).
 */
public interface BillDetailView extends MvpView {

    void loadBillDetailSummary(OutPatientBillDetailResponseEntity.OutPatientBillDetailEntity entity);

    void loadPdf(String url);
}
