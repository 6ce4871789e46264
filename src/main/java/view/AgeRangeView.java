package view;

import com.lorvivan.ehui.ui.mvp.view.MvpView;
import java.util.List;
import com.taltalio.smartguidance.entity.AgeRangeEntity;

public interface AgeRangeView extends MvpView {
    void showAgeRanges(List<AgeRangeEntity.AgeRange> ageRanges);
}
