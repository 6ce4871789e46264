package view;

import com.lorvivan.ehui.ui.mvp.view.MvpView;
import com.valterio.plugin.familyDoctor.entity.SignInfoEntity;

public interface SignInfoView extends MvpView {
    void showSignInfo(SignInfoEntity signInfoEntity);
}
