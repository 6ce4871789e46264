/*
 * Declares payment callbacks: pay and channel entities, a raw BaseEntity result, and a message
 * string for an insufficient balance dialog.
 */
package app.appointment.view;

import com.module.appointment.entity.PayChannelEntity;
import com.module.appointment.entity.PayEntity;
import com.lorvivan.ehui.http.base.BaseEntity;
import com.lorvivan.ehui.ui.mvp.view.MvpView;

public interface PayView extends MvpView {

    void showPay(PayEntity pay);
    void showPayChannel(PayChannelEntity payChannel);
    void showPayResult(BaseEntity befpre);
    void showBalanceNotEnoughDialog(String msg);
}
