package view;

import com.lorvivan.ehui.ui.mvp.view.MvpView;
import com.taltalio.ehealthcard.guide.bean.MisEntity;

/**
 * Pending settlements (MisListActivity, driven by WaitPayPresenter).
 */
public interface MisView extends MvpView {

    /** accountType is the one the answered request asked for. */
    void loadMis(MisEntity entity, String accountType);

    void showBalanceNotEnoughDialog(String title);
}
