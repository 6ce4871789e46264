/*
 * MVP view notified after card auth info is fetched, and after authorization is confirmed or
 * cancelled, each with a message.
 */
package app.ehealth.view;

import com.lorvivan.ehui.ui.mvp.view.MvpView;
import com.taltalio.ehealthcard.home.bean.AuthCardInfoEntity;

public interface CardAuthView extends MvpView {
    void afterGetAuthCardInfo(AuthCardInfoEntity detailEntity);
    void afterConfirmAuth(String msg);
    void afterCancelAuth(String msg);
}
