/*
 * Drives the booking screen. Each public method builds a request map, calls a model that returns
 * an RxJava stream, and routes the single response to the view. Every stream first passes through
 * a filter that lets a response through only when its respCode is exactly "000000". Any other
 * code, including null, is reported to the view inside the filter, and the success consumer never
 * runs. Stream errors go to a separate consumer. Every subscription except the preference save is
 * handed to bind2Lifecycle on getView() right after subscribing, so getView() must return a view
 * when these methods are called.
 */
package com.module.appointment.mvp_presenter;

import android.util.ArrayMap;

import com.module.appointment.entity.AppointmentInstructionEntity;
import com.module.appointment.entity.BookEntity;
import com.module.appointment.entity.FlowExamineEntity;
import com.module.appointment.entity.FlowExamineMedicalListEntity;
import com.module.appointment.entity.SourceNumEntity;
import com.module.appointment.mvp_m.AppointmentManageModel;
import com.module.appointment.mvp_m.BookAppointmentModel;
import com.module.appointment.utils.DateUtils;
import com.lorvivan.ehui.common.bean.CommonUserInfos;
import com.lorvivan.ehui.http.base.BaseEntity;
import com.blankj.utilcode.util.SPUtils;
import com.lorvivan.ehui.utils.StringUtils2;

import java.util.Map;

import app.appointment.view.BookView;
import io.reactivex.disposables.Disposable;
import config.Constants;
import mvp.presenter.BasePresenter;
import io.reactivex.functions.Predicate;
import io.reactivex.functions.Consumer;

public class AppointmentBookPresenter extends BasePresenter<BookView> {
    /**
     * Fetches instruction notes for one institution and note type and passes the response's param
     * to showInstructions. A server failure reaches onError with the server's respMsg; a stream
     * error reaches onError with the exception message, which can be null.
     */
    public void loadNotes(String medicalId,String noteType){
        Map<String, String> params = new ArrayMap<>();
        params.put("medicalId",medicalId);//机构id
        params.put("noteType",noteType);

        Disposable subscribe = new BookAppointmentModel().fetchMedicalAppointmentList(params)
                .filter(new Predicate<AppointmentInstructionEntity>() {
                    @Override
                    public boolean test(AppointmentInstructionEntity entity) throws Exception {

                        // Calling equals on the literal keeps a null respCode from throwing; null
                        // simply counts as a failure.
                        if (!"000000".equals(entity.getRespCode())) {
                            getView().onError( entity.getRespMsg() );
                            return false;
                        } else {
                            return true;
                        }
                    }
                }).subscribe(new Consumer<AppointmentInstructionEntity>() {
                    @Override
                    public void accept(AppointmentInstructionEntity entity) throws Exception {
                        getView().showInstructions(entity.getParam() );
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().onError( throwable.getMessage() );
                    }
                });
        // The request has already been started by subscribe; the Disposable is then passed to the
        // view so the view side can dispose it.
        getView().bind2Lifecycle(subscribe);
    }


    /**
     * Queries flow examinations for one merchant on the current day only, because the start and
     * the end of the submit-time range are both set from DateUtils.getTodayDate(). Failures and
     * errors go to showError rather than onError.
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
     * Loads the medical institution list with a null parameter map, so no filter values are sent.
     * A success passes param to showMedical; failure text and stream errors go to showMessage.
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
     * Builds the booking request from the selected source number and the patient details, then
     * submits it. sourceNumEntity, its getScheduleParams() and its getDoctorParams() must all be
     * non-null. They are dereferenced while the map is built, before any request is sent, so a
     * null throws here instead of reaching the error consumer.
     */
    public void bookAppointment(SourceNumEntity sourceNumEntity, String userName, String treatUserId, String phone){
        Map<String, String> params = new ArrayMap<>();
        params.put("sourceTime", sourceNumEntity.getSelectTime()); //预约时段
        params.put("treatTime", sourceNumEntity.getScheduleParams().getTreatTime()); //诊疗时段
        params.put("orderUserId", CommonUserInfos.getInstance().getUserCardLinkDTOId()); //预约人id
        params.put("treatUserId",treatUserId); //就诊人id
        params.put("name",userName); //就诊人
        params.put("phone",phone); //手机号

        // Chooses which id is sent as orderId: getOrderId() when the two constants are equal,
        // otherwise getAppointId().
        if (Constants.ORDER_TYPE.equals(Constants.SEARCH_TYPE)){
            params.put("orderId",sourceNumEntity.getOrderId()); //医院订单id
        }else{
            params.put("orderId",sourceNumEntity.getAppointId()); //医院订单id
        }

        // sourceId is sent only when it is non-empty; otherwise the key is left out of the map
        // entirely rather than sent as an empty value.
        if (!StringUtils2.isEmptyOrNull(sourceNumEntity.getSourceId())) {
            params.put("sourceId", sourceNumEntity.getSourceId());//号源id
        }
        params.put(Constants.MERCH_ID, sourceNumEntity.getMerchId());//机构编号
        params.put("sequence",sourceNumEntity.getSequence());//序号
        params.put("schedId", sourceNumEntity.getScheduleParams().getSchedId()); //排班Id
        params.put("usedSrcNums",sourceNumEntity.getScheduleParams().getUsedSrcNums());//已挂号数
        // Doctor id and name are sent only when type is exactly "1"; any other type, including
        // null, books without them. The doctor params object is still read below for the
        // department and hospital, so it is required for every type.
        if ("1".equals(sourceNumEntity.getType())) {
            params.put("doctorId",sourceNumEntity.getDoctorParams().getId()); //医生id
            params.put("doctorName",sourceNumEntity.getDoctorParams().getName());//医生名称
        }
        params.put("departName",sourceNumEntity.getDoctorParams().getDepartName());//科室名称
        // familyId, like sourceId, is omitted from the map when it is empty or null.
        if(!StringUtils2.isEmptyOrNull(sourceNumEntity.getFamilyId())){
            params.put("familyId", sourceNumEntity.getFamilyId());
        }

        params.put("hospName",sourceNumEntity.getDoctorParams().getHospName()); //医院名称
        params.put("regFee", sourceNumEntity.getScheduleParams().getTotalFee()); //挂号费用
        params.put("schedPeriod", sourceNumEntity.getScheduleParams().getSchedPeriod()); //排班时段


        params.put("sourceType",sourceNumEntity.getScheduleParams().getZzlxId()); //号源类型
        params.put("departId", sourceNumEntity.getDoctorParams().getDepartId());//科室id

        // On a non-success code, the server's respMsg goes to showBookResult and showBook is not
        // called. On success, the whole BookEntity, not just its param, goes to showBook.
        Disposable subscribe = new BookAppointmentModel().book(params)
                .filter(new Predicate<BookEntity>() {
                    @Override
                    public boolean test(BookEntity bookEntity) throws Exception {
                        if (!"000000".equals(bookEntity.getRespCode())) {
                            getView().showBookResult(bookEntity.getRespMsg());
                            return false;
                        } else {
                            return true;
                        }
                    }
                }).subscribe(new Consumer<BookEntity>() {
            @Override
            public void accept(BookEntity bookEntity) throws Exception {
                getView().showBook(bookEntity);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Stream errors show a fixed "booking failed, please try again later" message
                // instead of the exception text.
                getView().showBookResult("预约失败，请稍后重试");
            }
        });
        getView().bind2Lifecycle(subscribe);
    }
    /**
     * Saves the appointPopup preference for the ANDROID terminal on the server. Only after the
     * server returns a success code does it store the same boolean locally through SPUtils under
     * the same key. For example, isCheck = true sends preferenceValue "true" and then writes true
     * locally.
     */
    public void savePopupPreference(final boolean isCheck) {
        Map<String, String> params = new ArrayMap<>();
        params.put("termType", "ANDROID");
        params.put("preferenceKey", "appointPopup");
        params.put("preferenceValue", String.valueOf(isCheck));

        // The Disposable is neither kept nor bound to the view, and the empty error consumer
        // absorbs stream errors. A failed save therefore leaves the local value unchanged and
        // shows no message.
        new BookAppointmentModel().updateUserPreference(params)
                .filter(new Predicate<BaseEntity>() {
                    @Override
                    public boolean test(BaseEntity baseEntity) throws Exception {
                        if (!"000000".equals(baseEntity.getRespCode())) {
                            return false;
                        }else{
                            return true;
                        }
                    }
                }).subscribe(new Consumer<BaseEntity>() {
            @Override
            public void accept(BaseEntity baseEntity) throws Exception {
                SPUtils.getInstance().put("appointPopup", isCheck);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
    }
}
