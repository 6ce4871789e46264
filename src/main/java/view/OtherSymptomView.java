package view;

import com.lorvivan.ehui.ui.mvp.view.MvpView;
import java.util.List;
import com.taltalio.smartguidance.entity.SymptomEntity;

public interface OtherSymptomView extends MvpView {
    void showSymptoms(List<SymptomEntity.Symptom> symptomEntities);
}
