package medicine.remind.view;

import com.lorvivan.ehui.ui.mvp.view.MvpView;
import com.valterio.plugin.medicineRemind.entity.DrugDetailEntity;
import com.valterio.plugin.medicineRemind.entity.UploadDrugImgEntity;

public interface DrugChildView extends MvpView {

    /**
     * 显示药品详情
     * @param planDetailEntity
     */
    void showDrugDetail(DrugDetailEntity planDetailEntity);

    /**
     * 查询图片
     * @param entity
     */
    void showUploadedImage(UploadDrugImgEntity entity);

    /**
     * 保存成功
     */
    void onSaveSuccess();
}
