/*
 * Declares one callback that passes the searched key string together with its list of
 * BasePloymerSearchEntity results.
 */
package app.appointment.view;

import com.module.appointment.entity.BasePloymerSearchEntity;
import com.lorvivan.ehui.ui.mvp.view.MvpView;

import java.util.List;

public interface PloymerSearchView extends MvpView {

    void showPloymerSearchResults(String keyStr, List<BasePloymerSearchEntity> ploymerSearchEntityList);
}
