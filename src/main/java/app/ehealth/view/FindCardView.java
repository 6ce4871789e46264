/*
 * MVP view that receives synced auth info after a name and ID check, or a title and content for
 * the find-card dialog.
 */
package app.ehealth.view;

import com.lorvivan.ehui.ui.mvp.view.MvpView;
import com.taltalio.ehealthcard.mine.bean.SyncAuthInfoResponseEntity;

public interface FindCardView extends MvpView {
    void verifyByNameAndIdSuccess(SyncAuthInfoResponseEntity.Param response);

    void showFindMyCardDialog(String title, String content);
}
