/*
 * Callbacks for the settings screen: the preference list, the push preference, one updated
 * preference after a save, and the raw response of a push status save together with a pushStatus
 * string.
 */
package contract;

import com.lorvivan.ehui.http.base.BaseEntity;
import com.lorvivan.ehui.ui.mvp.view.MvpView;
import com.taltalio.ehealthcard.mine.bean.PreferSettingResponseEntity;
import com.taltalio.ehealthcard.mine.bean.PushPreferSettingResponseEntity;

import java.util.List;

/**
 * Preference and push settings (PreferSettingActivity, driven by PushSettingPresenter).
 */
public interface PreferSettingView extends MvpView {

    void loadPreferSetting(List<PreferSettingResponseEntity.Param> params);

    void loadPushPreferSetting(PushPreferSettingResponseEntity.Param param);

    void updatePreferenceSuccess(PreferSettingResponseEntity.Param param);

    void savePushStatus(BaseEntity entity, String pushStatus);
}
