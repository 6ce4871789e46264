package view;

import com.lorvivan.ehui.ui.mvp.view.MvpView;
import com.taltalio.smartguidance.entity.DiseaseDetailEntity;

public interface DiseaseDetailView extends MvpView {
    void showDiseaseDetail(DiseaseDetailEntity.DiseaseDetail diseaseDetail);
}
