/*
 * MVP view callbacks through which a single drug's screen receives its loaded detail, an uploaded
 * drug image and a completed deletion.
 */
package medicine.remind.view;

import com.lorvivan.ehui.ui.mvp.view.MvpView;
import com.valterio.plugin.medicineRemind.entity.DrugDetailEntity;
import com.valterio.plugin.medicineRemind.entity.UploadDrugImgEntity;

public interface DrugChildView extends MvpView {
    void onDetailLoaded(DrugDetailEntity entity);

    void onImageUploaded(UploadDrugImgEntity entity);

    void onDeleteSuccess();

}
