package view;

import com.lorvivan.ehui.ui.mvp.view.MvpView;
import java.util.List;
import com.taltalio.smartguidance.entity.SymptomEntity;
import com.taltalio.smartguidance.entity.TopBodyPartEntity;

public interface BodyFigureView extends MvpView {
    void onSymptomsLoaded(List<SymptomEntity.Symptom> symptoms);
    void onBodyPartsLoaded(List<TopBodyPartEntity.TopBodyPart> bodyParts);
}
