package medicine.remind.view;

import com.lorvivan.ehui.ui.mvp.view.MvpView;
import com.valterio.plugin.medicineRemind.entity.DrugPlanBaseEntity;

import java.util.List;

public interface DrugRemindView extends MvpView {
    /**
     * 显示数据列表
     * @param planList
     */
    void showDrugPlans(List<DrugPlanBaseEntity> planList);

    /**
     * 显示空页面
     */
    void showEmptyList();

}
