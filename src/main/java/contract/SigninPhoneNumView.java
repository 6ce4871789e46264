/*
 * Callbacks for phone registration: the countdown of the code button (start, each tick's seconds,
 * finish, dismiss and reset), closing the dialog and the keyboard, showBeSigninDialog, hospital
 * summary data and final success.
 */
package contract;

import com.lorvivan.ehui.ui.mvp.view.MvpView;
import com.taltalio.ehealthcard.guide.bean.LocalMedicalGuideDTO;

/**
 * Registration by phone and SMS code (SigninPhoneNumActivity, driven by RegisterCodePresenter).
 */
public interface SigninPhoneNumView extends MvpView {

    void showCountDown();

    void resetButtonState();

    void updateOnTick(String second);

    void updateOnFinish();

    void dismissCuontDown();

    void closeDialog();

    void closeIME();

    void showBeSigninDialog();

    void loadHospitalSummary(LocalMedicalGuideDTO localGuide);

    void onSuccess();
}
