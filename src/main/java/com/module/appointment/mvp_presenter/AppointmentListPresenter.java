/*
 * Backs the flow-examination summary screen with three independent requests: the order summary,
 * today's flow examinations for a merchant, and the institution list. Each method calls a model
 * and keeps a response only if its respCode equals "000000". It then passes the response or its
 * param to the view and reports failures and stream errors through the view. Each Disposable is
 * given to bind2Lifecycle on getView() synchronously, so a view must be present when a method
 * runs.
 */
package com.module.appointment.mvp_presenter;

import android.util.ArrayMap;

import com.module.appointment.entity.AppointmentSummaryEntity;
import com.module.appointment.entity.FlowExamineEntity;
import com.module.appointment.entity.FlowExamineMedicalListEntity;
import com.module.appointment.mvp_m.AppointmentManageModel;
import com.module.appointment.mvp_m.OrderListModel;
import com.module.appointment.utils.DateUtils;

import java.util.Map;

import app.appointment.view.FlowExamineSummaryView;
import io.reactivex.disposables.Disposable;
import mvp.presenter.BasePresenter;
import io.reactivex.functions.Predicate;
import io.reactivex.functions.Consumer;

public class AppointmentListPresenter extends BasePresenter<FlowExamineSummaryView> {
    /**
     * Loads the order summary with no request parameters and hands the whole entity to
     * showAppointmentSummary.
     */
    public void loadSummary(){

        Disposable subscribe = new OrderListModel().fetchOrderList(null)
                .filter(new Predicate<AppointmentSummaryEntity>() {
                    @Override
                    public boolean test(AppointmentSummaryEntity appointmentSummaryEntity) throws Exception {

                        // A success code with a null param is also rejected, so
                        // showAppointmentSummary never receives a null param. In that case onError
                        // gets the respMsg that came with the success code.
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
                        // The exception message can be null, and it is passed to onError
                        // unchanged.
                        getView().onError(throwable.getMessage());
                    }
                });


        getView().bind2Lifecycle(subscribe);
    }

    /**
     * Restricts the query to today, because both ends of the submit-time range are the same date
     * string from DateUtils.getTodayDate(). Failures use showError, not onError.
     */
    public void loadFlowExamine(String merchId){
        Map<String, String> params = new ArrayMap<>();
        params.put("submitTimeStart", DateUtils.getTodayDate());
        params.put("submitTimeEnd", DateUtils.getTodayDate());
        params.put("merchId", merchId);

        Disposable subscribe = new AppointmentManageModel().queryFlowExamineList(params)
                .filter(new Predicate<FlowExamineEntity>() {
                    @Override
                    public boolean test(FlowExamineEntity entity) throws Exception {
                        if (!"000000".equals(entity.getRespCode())) {
                            getView().showError(  entity.getRespMsg());
                            return false;
                        } else {
                            return true;
                        }
                    }
                }).subscribe(new Consumer<FlowExamineEntity>() {
                    @Override
                    public void accept(FlowExamineEntity entity) throws Exception {
                        getView().showFlowExamines(entity.getParam());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().showError(  throwable.getMessage());
                    }
                });
        getView().bind2Lifecycle(subscribe);
    }

    /**
     * Passes null as the model's parameter map, so no filter values are sent. A success shows
     * param through showMedical; anything else goes to showMessage.
     */
    public void loadMedicalList(){
        Disposable subscribe = new AppointmentManageModel().fetchFlowExamineMedicalList(null)
                .filter(new Predicate<FlowExamineMedicalListEntity>() {
                    @Override
                    public boolean test(FlowExamineMedicalListEntity entity) throws Exception {
                        if (!"000000".equals(entity.getRespCode())) {
                            getView().showMessage(entity.getRespMsg() );
                            return false;
                        } else {
                            return true;
                        }
                    }
                }).subscribe(new Consumer<FlowExamineMedicalListEntity>() {
                    @Override
                    public void accept(FlowExamineMedicalListEntity entity) throws Exception {
                        getView().showMedical(entity.getParam());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().showMessage(throwable.getMessage() );
                    }
                });
        getView().bind2Lifecycle(subscribe);
    }
}
