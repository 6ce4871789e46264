package view;

import com.lorvivan.ehui.ui.mvp.view.MvpView;
import com.lorvivan.ehui.http.base.BaseEntity;

public interface CancelSignView extends MvpView {
    void onCancelSuccess(BaseEntity entity);
}
