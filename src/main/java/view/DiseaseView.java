package view;

import com.lorvivan.ehui.ui.mvp.view.MvpView;
import java.util.List;
import com.taltalio.smartguidance.entity.DiseaseEntity;

public interface DiseaseView extends MvpView {
    void showDiseases(List<DiseaseEntity.Disease> diseases);
    void showEmptyView();
}
