/*
 * MVP view that receives one settlement's detail entity from its presenter.
 */
package app.ehealth.view;

import com.lorvivan.ehui.ui.mvp.view.MvpView;
import com.taltalio.ehealthcard.home.bean.SettlementDetailEntity;

public interface SettlementDetailView extends MvpView {
    void loadSettlementDetail(SettlementDetailEntity detailEntity);
}
