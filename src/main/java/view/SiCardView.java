package view;

import com.lorvivan.ehui.ui.mvp.view.MvpView;
import com.taltalio.ehealthcard.mine.bean.SiCardBean;

/**
 * Social-security and e-health card binding (ConfirmationInfoActivity, driven by SiCardPresenter).
 */
public interface SiCardView extends MvpView {

    void loadSiCard(SiCardBean siCardBean);

    void bindSiCardSuccess();

    void unBindSiCardSuccess();

    void unBindEhcSuccess();
}
