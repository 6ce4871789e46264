/*
 * Declares one callback that hands a DepartmentEntity to an implementing MVP view.
 */
package app.appointment.view;

import com.module.appointment.entity.DepartmentEntity;
import com.lorvivan.ehui.ui.mvp.view.MvpView;

public interface DepartmentView extends MvpView {

    void showDepartment(DepartmentEntity department);
}
