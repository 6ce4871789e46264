package view;

import com.lorvivan.ehui.ui.mvp.view.MvpView;
import com.taltalio.ehealthcard.home.bean.MedicalCardDTO;

/**
 * Home address of the e-health card (AddressMaintainActivity, driven by EhcInfoPresenter).
 */
public interface EhcInfoView extends MvpView {

    void requestEhcInfo(MedicalCardDTO medicalCardDTO);

    void requestEhcInfoError(String msg);

    void saveEhcInfoSuccess();

    void saveEhcInfoError(String msg);
}
