/*
 * MVP view that receives the list of drug plans to show and a reload signal.
 */
package medicine.remind.view;

import com.lorvivan.ehui.ui.mvp.view.MvpView;
import com.valterio.plugin.medicineRemind.entity.DrugPlanBaseEntity;

import java.util.List;

public interface DrugRemindView extends MvpView {
    void showPlans(List<DrugPlanBaseEntity> planList);

    void onReload();

}
