/*
 * Declares one callback that passes a title string with a list of SanYuanEntity items for
 * department choice.
 */
package app.appointment.view;

import com.module.appointment.entity.ChoiceDeptBySanYuanEntity;
import com.lorvivan.ehui.ui.mvp.view.MvpView;

import java.util.List;

public interface SanYuanDeptView extends MvpView {

    void showSanYuanDepts(String title, List<ChoiceDeptBySanYuanEntity.SanYuanEntity> sanYuanEntityList);
}
