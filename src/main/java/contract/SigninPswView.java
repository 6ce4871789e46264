/*
 * The password step of registration reports one outcome only, onSuccess.
 */
package contract;

import com.lorvivan.ehui.ui.mvp.view.MvpView;

/**
 * Password step of registration (SigninPswActivity, driven by PasswordRegisterPresenter).
 */
public interface SigninPswView extends MvpView {

    void onSuccess();
}
