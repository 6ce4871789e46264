/*
 * Declares hospital list callbacks: single hospital and guide entities, a loaded list of hospital
 * params or an error string, and a filter item together with its selected flag.
 */
package app.appointment.view;

import com.module.appointment.entity.FilterItemEntity;
import com.module.appointment.entity.MedicalGuideEntity;
import com.lorvivan.ehui.ui.mvp.view.MvpView;

import java.util.List;

public interface HospitalListView extends MvpView {

    void showHospital(MedicalGuideEntity.Param hospital);
    void showMedicalGuide(MedicalGuideEntity medicalGuide);
    void loadHospitalList(List<MedicalGuideEntity.Param> hospitalList);
    void loadHospitalListError(String msg);
    void showFilterItem(FilterItemEntity.Param filterItem, boolean selected);
}
