/*
 * View side of account cancellation, with clearAccount as its single callback.
 */
package contract;

import com.lorvivan.ehui.ui.mvp.view.MvpView;

/**
 * Account cancel (AccountInfoActivity, driven by CancelAccountPresenter).
 */
public interface AccountView extends MvpView {

    void clearAccount();
}
