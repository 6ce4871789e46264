/*
 * MVP view that receives hospital filter params, with isLoadMore telling whether this is a further
 * page.
 */
package app.ehealth.view;

import com.lorvivan.ehui.ui.mvp.view.MvpView;
import com.taltalio.ehealthcard.home.bean.FilterItemEntity;

public interface FilterParamView extends MvpView {
    void loadHospitalFilterParam(FilterItemEntity.Param param, boolean isLoadMore);
}
