package view;

import com.lorvivan.ehui.ui.mvp.view.MvpView;
import com.taltalio.ehealthcard.mine.bean.SyncAuthInfoResponseEntity;

/**
 * View side of the Alipay auth retry: the synced account info once the sync succeeds.
 */
public interface AliPayAuthView extends MvpView {
    void syncAliPayAuthSuccess(SyncAuthInfoResponseEntity.Param response);
}
