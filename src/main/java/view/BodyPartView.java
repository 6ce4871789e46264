package view;

import com.lorvivan.ehui.ui.mvp.view.MvpView;
import java.util.List;
import com.taltalio.smartguidance.entity.SymptomEntity;
import com.taltalio.smartguidance.entity.TopBodyPartEntity;
import com.taltalio.smartguidance.entity.DeepBodyPart;

public interface BodyPartView extends MvpView {
    void onDeepBodyPartsLoaded(List<DeepBodyPart> deepBodyParts);
    void onSymptomsLoaded(List<SymptomEntity.Symptom> symptoms);
    void onTopBodyPartsLoaded(List<TopBodyPartEntity.TopBodyPart> topBodyParts);
    void showEmptyView();
}
