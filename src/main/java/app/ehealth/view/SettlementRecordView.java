/*
 * MVP view that receives the settlement record summary entity from its presenter.
 */
package app.ehealth.view;

import com.lorvivan.ehui.ui.mvp.view.MvpView;
import com.taltalio.ehealthcard.home.bean.SettlementRecordEntity;

public interface SettlementRecordView extends MvpView {
    void loadSettlementRecordSummary(SettlementRecordEntity recordEntity);
}
