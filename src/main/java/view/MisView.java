package view;

import com.lorvivan.ehui.ui.mvp.view.MvpView;
import com.taltalio.ehealthcard.guide.bean.MisEntity;

/**
 * Pending settlements (MisListActivity, driven by WaitPayPresenter).
 */
public interface MisView extends MvpView {

    void loadMis(MisEntity entity);

    void showBalanceNotEnoughDialog(String title);
}
