package view;

import com.lorvivan.ehui.ui.mvp.view.MvpView;
import com.valterio.plugin.familyDoctor.entity.CitySummaryEntity;

public interface CitySummaryView extends MvpView {
    void showCitySummary(CitySummaryEntity entity);
}
