/*
 * Handles actions on an existing appointment: cancelling an appointment or a registration, and
 * loading today's flow examinations, the institution list, and a merchant's detail. Every method
 * sends one model request and reports to the view, then filters out, any response whose respCode
 * is not exactly "000000". It then passes the Disposable to bind2Lifecycle on the view. The two
 * cancel methods show the empty state on success without reading the response body. The class
 * declares no fields of its own, so the methods keep no state between calls.
 */
package com.module.appointment.mvp_presenter;

import android.util.ArrayMap;

import app.appointment.view.FlowExamineView;
import com.module.appointment.entity.AppointmentDetailEntity;
import com.module.appointment.entity.FlowExamineEntity;
import com.module.appointment.entity.FlowExamineMedicalListEntity;
import com.module.appointment.mvp_m.AppointmentManageModel;
import com.module.appointment.utils.DateUtils;
import com.lorvivan.ehui.http.base.BaseEntity;

import java.util.Map;

import io.reactivex.disposables.Disposable;
import config.Constants;
import mvp.presenter.BasePresenter;
import io.reactivex.functions.Predicate;
import io.reactivex.functions.Consumer;

public class AppointmentPresenter extends BasePresenter<FlowExamineView> {
    /**
     * Sends appointmentId together with the merchant id under the Constants.MERCH_ID key. A
     * success response only triggers showEmpty, and the returned BaseEntity is otherwise ignored.
     */
    public void cancelAppointment(String appointmentId,String merchId){
        Map<String,String> params = new ArrayMap<>();
        params.put("appointmentId",appointmentId);
        params.put(Constants.MERCH_ID,merchId);
        //取消预约
        Disposable subscribe = new AppointmentManageModel().cancelBook(params)
                .filter(new Predicate<BaseEntity>() {
                    @Override
                    public boolean test(BaseEntity baseEntity) throws Exception {

                        // Any code other than "000000", including null, is reported to onError
                        // with whatever respMsg the response carries.
                        if (!"000000".equals(baseEntity.getRespCode())) {
                            getView().onError(baseEntity.getRespMsg() );
                            return false;
                        } else {
                            return true;
                        }
                    }
                }).subscribe(new Consumer<BaseEntity>() {
                    @Override
                    public void accept(BaseEntity appointmentDetailEntity) throws Exception {
                        getView().showEmpty();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors raised by the stream arrive here instead of in the filter, with
                        // the exception message passed on as is.
                        getView().onError(throwable.getMessage() );
                    }
                });
        getView().bind2Lifecycle(subscribe);
    }

    /**
     * Cancels a registration by regId rather than an appointment. Apart from the id key and the
     * cancelRegister call, it follows the same path as cancelAppointment and ends in showEmpty on
     * success.
     */
    public void cancelRegistration(String regId,String merchId){
        Map<String,String> params = new ArrayMap<>();
        params.put("regId",regId);
        params.put(Constants.MERCH_ID,merchId);
        //取消挂号
        Disposable subscribe = new AppointmentManageModel().cancelRegister(params)
                .filter(new Predicate<BaseEntity>() {
                    @Override
                    public boolean test(BaseEntity baseEntity) throws Exception {

                        if (!"000000".equals(baseEntity.getRespCode())) {
                            getView().onError(baseEntity.getRespMsg() );
                            return false;
                        } else {
                            return true;
                        }
                    }
                }).subscribe(new Consumer<BaseEntity>() {
                    @Override
                    public void accept(BaseEntity appointmentDetailEntity) throws Exception {
                        getView().showEmpty();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().onError(throwable.getMessage() );
                    }
                });
        getView().bind2Lifecycle(subscribe);
    }

    /**
     * Both ends of the submit-time range are today's date, so only flow examinations submitted
     * today for this merchant are requested. Failures and errors go to showError.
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
     * Requests the institution list with a null parameter map. Results go to showMedical and any
     * failure text goes to showMessage.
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
    /**
     * Fetches detail for a merchant through fetchHospInfo, sending only the merchant id under
     * Constants.MERCH_ID. It passes the whole AppointmentDetailEntity, not its param, to
     * showAppointmentDetail.
     */
    public void loadAppointmentDetail(String merchId){
        Map<String, String> params = new ArrayMap<>();
        params.put(Constants.MERCH_ID, merchId);
        Disposable subscribe = new AppointmentManageModel().fetchHospInfo( params )
                .filter(new Predicate<AppointmentDetailEntity>() {
                    @Override
                    public boolean test(AppointmentDetailEntity appointmentDetailEntity) throws Exception {

                        // Only the code is checked here, so a success response with a null param
                        // still reaches showAppointmentDetail.
                        if (!"000000".equals(appointmentDetailEntity.getRespCode())) {
                            getView().onError(appointmentDetailEntity.getRespMsg() );
                            return false;
                        } else {
                            return true;
                        }
                    }
                }).subscribe(new Consumer<AppointmentDetailEntity>() {
                    @Override
                    public void accept(AppointmentDetailEntity appointmentDetailEntity) throws Exception {
                        getView().showAppointmentDetail(appointmentDetailEntity);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().onError(throwable.getMessage() );
                    }
                });
        // This registration happens after subscribe has already started the request.
        getView().bind2Lifecycle(subscribe);

    }
}
