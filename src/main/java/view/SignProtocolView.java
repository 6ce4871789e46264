package view;

import com.lorvivan.ehui.ui.mvp.view.MvpView;
import com.valterio.plugin.familyDoctor.entity.SignProtocolEntity;

public interface SignProtocolView extends MvpView {
    void showSignProtocol(SignProtocolEntity signProtocolEntity);
}
