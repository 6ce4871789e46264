/*
 * Declares callbacks for a medical card screen: the card DTO, a department, whether an address
 * must be written, and an error string from requesting ehc info.
 */
package app.appointment.view;

import com.module.appointment.entity.DepartmentEntity;
import com.module.appointment.entity.IsNeedWriteAddressEntity;
import com.module.appointment.entity.MedicalCardDTO;
import com.lorvivan.ehui.ui.mvp.view.MvpView;

public interface MedicalCardView extends MvpView {

    void showMedicalCard(MedicalCardDTO medicalCardInfo);
    void showDepartment(DepartmentEntity department);
    void showWriteAddressNeed(IsNeedWriteAddressEntity.IsNeedWriteAddress writeAddressNeed);
    void requestEhcInfoError(String msg);
}
