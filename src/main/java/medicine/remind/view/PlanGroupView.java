package medicine.remind.view;

import com.lorvivan.ehui.ui.mvp.view.MvpView;
import com.valterio.plugin.medicineRemind.entity.DrugDetailEntity;

public interface PlanGroupView extends MvpView{
    /**
     * 显示数据列表
     * @param planDetailGroup
     */
    void showPlanDetail(DrugDetailEntity.PlanDetailGroup planDetailGroup);

    void hideLoading();
}
