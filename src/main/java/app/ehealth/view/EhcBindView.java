/*
 * MVP view callbacks for the verify-ehc result, a successful card bind carrying a login result,
 * and adding family from ehc.
 */
package app.ehealth.view;

import com.lorvivan.ehui.ui.mvp.view.MvpView;
import com.taltalio.ehealthcard.home.bean.LoginVO;
import com.taltalio.ehealthcard.home.bean.VerifyEhcEntity;

public interface EhcBindView extends MvpView {
    void verifyEhc(VerifyEhcEntity entity);
    void bingEHCCardSuccess(LoginVO entity);
    void addFamilyFromEhcSuccess();
}
