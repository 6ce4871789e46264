package view;

import com.lorvivan.ehui.ui.mvp.view.MvpView;
import com.taltalio.ehealthcard.guide.bean.TreatmentBillDetailResponseEntity;
import com.taltalio.ehealthcard.guide.bean.TreatmentBillResponseEntity;

import java.util.List;

/**
 * One visit's bill summary and detail (ChargeDetailActivity, driven by TreatmentBillPresenter).
 */
public interface TreatmentBillView extends MvpView {

    void loadTreatBillSummary(List<TreatmentBillResponseEntity.Param> params);

    void loadTreatBillDetailSummary(List<TreatmentBillDetailResponseEntity.Param> params);

    void setTreatBillSummaryNull(boolean isNull);

    void setTreatBillDetailSummaryNull(boolean isNull);
}
