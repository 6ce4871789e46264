/*
 * MVP view for hospital search with the same three callbacks as the filter view: filter params
 * with an isLoadMore flag, the hospital list, and a list error message.
 */
package app.ehealth.view;

import com.lorvivan.ehui.ui.mvp.view.MvpView;
import com.taltalio.ehealthcard.guide.bean.MedicalGuideDTO;
import com.taltalio.ehealthcard.home.bean.FilterItemEntity;

import java.util.List;

public interface HospitalSearchView extends MvpView {
    void loadHospitalFilterParam(FilterItemEntity.Param param, boolean isLoadMore);
    void loadHospitalList(List<MedicalGuideDTO> medicalGuideList);
    void loadHospitalListError(String msg);
}
