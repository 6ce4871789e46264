/*
 * MVP view that receives the result of checking a pay order's status.
 */
package app.ehealth.view;

import com.lorvivan.ehui.ui.mvp.view.MvpView;
import com.taltalio.ehealthcard.home.bean.PayOrderResult;

public interface CheckOrderView extends MvpView {
    void loadCheckOrderStatus(PayOrderResult result);
}
