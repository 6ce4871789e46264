package view;

import com.lorvivan.ehui.ui.mvp.view.MvpView;
import com.taltalio.ehealthcard.guide.bean.ReportResponseEntity;

/**
 * One report's detail (ReportDetailActivity, driven by ReportPresenter).
 */
public interface ReportView extends MvpView {

    void loadReport(ReportResponseEntity.Param param);
}
