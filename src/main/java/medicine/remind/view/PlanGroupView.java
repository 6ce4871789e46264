/*
 * MVP view told when a plan group is saved, receiving that group, or deleted.
 */
package medicine.remind.view;

import com.lorvivan.ehui.ui.mvp.view.MvpView;
import com.valterio.plugin.medicineRemind.entity.DrugDetailEntity;

public interface PlanGroupView extends MvpView{
    void onPlanSaved(DrugDetailEntity.PlanDetailGroup planGroup);

    void onPlanDeleted();

}
