/*
 * Loads the appointment summary by requesting the order list with no parameters. It keeps the
 * response only when its respCode is "000000" and its param is non-null, then hands the whole
 * entity to showAppointmentSummary. Server failures report the response's respMsg and stream
 * errors report the exception message, both through onError. The subscription is passed to the
 * view's bind2Lifecycle.
 */
package com.module.appointment.mvp_presenter;

import com.module.appointment.entity.AppointmentSummaryEntity;
import com.module.appointment.mvp_m.OrderListModel;

import app.appointment.view.AppointmentSummaryView;
import io.reactivex.disposables.Disposable;
import mvp.presenter.BasePresenter;
import io.reactivex.functions.Predicate;
import io.reactivex.functions.Consumer;

public class AppointmentSummaryPresenter extends BasePresenter<AppointmentSummaryView> {

    public void loadSummary(){

        Disposable subscribe = new OrderListModel().fetchOrderList(null)
                .filter(new Predicate<AppointmentSummaryEntity>() {
                    @Override
                    public boolean test(AppointmentSummaryEntity appointmentSummaryEntity) throws Exception {

                        // Both conditions share one error path, so a success code with a null
                        // param shows the respMsg of that successful response.
                        if (!"000000".equals(appointmentSummaryEntity.getRespCode()) || appointmentSummaryEntity.getParam() == null) {
                            getView().onError(appointmentSummaryEntity.getRespMsg());
                            return false;
                        } else {
                            return true;
                        }
                    }
                }).subscribe(new Consumer<AppointmentSummaryEntity>() {
                    @Override
                    public void accept(AppointmentSummaryEntity appointmentDetialEntity) throws Exception {
                        getView().showAppointmentSummary(appointmentDetialEntity);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().onError(throwable.getMessage());
                    }
                });


        getView().bind2Lifecycle(subscribe);
    }
}
