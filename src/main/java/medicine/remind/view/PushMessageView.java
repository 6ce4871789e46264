/*
 * MVP view that receives a loaded list of push messages and is told when a message status update
 * completes.
 */
package medicine.remind.view;

import com.lorvivan.ehui.ui.mvp.view.MvpView;
import com.valterio.plugin.medicineRemind.entity.DrugPushEntity;

import java.util.List;

public interface PushMessageView extends MvpView {
    void onMessageStatusUpdated();

    void onPushListLoaded(List<DrugPushEntity.PushMsg> pushList);

}
