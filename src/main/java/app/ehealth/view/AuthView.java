/*
 * MVP view contract for authentication: it receives the certification-way result, a URL that
 * starts authentication, a success message on completion, and the synced auth info returned
 * afterwards.
 */
package app.ehealth.view;

import com.lorvivan.ehui.ui.mvp.view.MvpView;
import com.taltalio.ehealthcard.home.bean.CertifyWayResponseEntity;
import com.taltalio.ehealthcard.mine.bean.SyncAuthInfoResponseEntity;

public interface AuthView extends MvpView {

    void onSuccess(CertifyWayResponseEntity.Param response);
    void startAuth(String url);
    void authSuccess(String msg);
    void syncAliPayAuthSuccess(SyncAuthInfoResponseEntity.Param response);
}
