/*
 * Drives the appointment payment flow for a PayView. Each public method builds a string parameter
 * map, calls one PaymentModel request and subscribes to the resulting RxJava stream. A filter step
 * checks the response code before the subscriber sees it: any code other than "000000" is passed
 * to the view (usually to onError) and the item is dropped. A response that passes reaches a view
 * method such as showPay or showPayResult. The presenter holds no fields, and getView() is called
 * without a null check, so a view must be attached whenever a callback runs.
 */
package com.module.appointment.mvp_presenter;

import android.util.ArrayMap;

import com.module.appointment.entity.PayChannelEntity;
import com.module.appointment.entity.PayEntity;
import com.module.appointment.entity.SourceNumEntity;
import com.module.appointment.mvp_m.PaymentModel;
import com.lorvivan.ehui.http.base.BaseEntity;

import java.util.Map;

import config.Constants;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import mvp.presenter.BasePresenter;
import app.appointment.view.PayView;
import com.lorvivan.ehui.utils.StringUtils2;

public class AppointmentPayPresenter extends BasePresenter<PayView> {

  /**
   * Sends the chosen payment channel for the registration named by param.getRegId(), keyed by the
   * merchant id taken from sourceNumEntity.
   */
  public void submitPayChannel(SourceNumEntity sourceNumEntity, PayEntity.Param param, String channel) {
    Map<String, String> params = new ArrayMap<>();
    params.put(Constants.MERCH_ID, sourceNumEntity.getMerchId());
    params.put("regId", param.getRegId());
    params.put("channel", channel);
    Disposable disposable = new PaymentModel().pay(params).filter(new Predicate<BaseEntity>() {
      @Override
      public boolean test(BaseEntity entity) throws Exception {
        // Rejected responses are reported inside the filter itself, so the success consumer below
        // only ever receives items that passed.
        if(!("000000".equals(entity.getRespCode()))) {
          getView().onError(entity.getRespMsg());
          return false;
        }
        return true;
      }
    }).subscribe(new Consumer<BaseEntity>() {
      public void accept(BaseEntity baseEntity) throws Exception {
        getView().showPayResult(baseEntity);
      }
    }, new Consumer<Throwable>() {
      // Transport or parsing failures show the throwable's own message, which may be null.
      public void accept(Throwable throwable) throws Exception {
        getView().onError(throwable.getMessage());
      }
    });
    // The subscription is handed to the view's bind2Lifecycle, not stored here.
    getView().bind2Lifecycle(disposable);
  }

  /**
   * getScheduleParams() and getDoctorParams() are dereferenced without checks below, so both must
   * be non-null or this method throws before any request is made.
   */
  public void submitOrder(SourceNumEntity sourceNumEntity) {
    Map<String, String> params = new ArrayMap<>();
    params.put(Constants.MERCH_ID, sourceNumEntity.getMerchId());
    params.put("schedId", sourceNumEntity.getScheduleParams().getSchedId());
    params.put("sequence", sourceNumEntity.getSequence());

    // The page type is read from the global Constants.CURRENT_PAGE_TYPE. It yields orderType "1"
    // when it equals SEARCH_PAGE_TYPE and "0" otherwise, and sourceTime is set the same way in
    // both cases.
    if (Constants.CURRENT_PAGE_TYPE.equals(Constants.SEARCH_PAGE_TYPE)) {
      params.put("orderType", "1");
      params.put("sourceTime", sourceNumEntity.getSelectTime());
    } else {
      params.put("orderType", "0");
      params.put("sourceTime", sourceNumEntity.getSelectTime());
    }

    // Optional ids are put in only when non-empty, so the request omits the key instead of sending
    // an empty or null value.
    if (!StringUtils2.isEmptyOrNull(sourceNumEntity.getSourceId())) {
      params.put("sourceId", sourceNumEntity.getSourceId());
    }
    params.put("phone", sourceNumEntity.getPhone());
    params.put("treatUserId", sourceNumEntity.getOrderUserId());
    params.put("orderUserName", sourceNumEntity.getUserName());
    params.put("schedPeriod", sourceNumEntity.getScheduleParams().getSchedPeriod());
    params.put("usedSrcNums", sourceNumEntity.getScheduleParams().getUsedSrcNums());
    params.put("schedPeriodName", sourceNumEntity.getScheduleParams().getSchedPeriodName());
    params.put("regFee", sourceNumEntity.getScheduleParams().getTotalFee());
    params.put("treatTime", sourceNumEntity.getScheduleParams().getTreatTime());
    params.put("departId", sourceNumEntity.getDoctorParams().getDepartId());
    // doctor fields are only sent for a doctor-specific appointment
    if ("1".equals(sourceNumEntity.getType())) {
      params.put("doctorId", sourceNumEntity.getDoctorParams().getId());
      params.put("doctorName", sourceNumEntity.getDoctorParams().getName());
    }
    params.put("departName", sourceNumEntity.getDoctorParams().getDepartName());
    // hospId reuses the merchant id, so it always carries the same value as the MERCH_ID entry.
    params.put("hospId", sourceNumEntity.getMerchId());
    params.put("hospName", sourceNumEntity.getDoctorParams().getHospName());

    if (!StringUtils2.isEmptyOrNull(sourceNumEntity.getFamilyId())) {
      params.put("familyId", sourceNumEntity.getFamilyId());
    }

    if (!StringUtils2.isEmptyOrNull(sourceNumEntity.getOrderId())) {
      params.put("orderId", sourceNumEntity.getOrderId());
    }

    Disposable disposable = new PaymentModel().fetchBudget(params).filter(new Predicate<PayEntity>() {
      @Override
      public boolean test(PayEntity payEntity) throws Exception {
        if (!("000000".equals(payEntity.getRespCode()))) {
          // Only this one failure code opens the balance dialog. Every other non-"000000" code
          // goes to onError with the server's message.
          if ("920008".equals(payEntity.getRespCode())) {
            getView().showBalanceNotEnoughDialog(payEntity.getRespMsg());
          } else {
            getView().onError(payEntity.getRespMsg());
          }
          return false;
        }
        return true;
      }
    }).subscribe(new Consumer<PayEntity>() {
      public void accept(PayEntity payEntity) throws Exception {
        getView().showPay(payEntity);
      }
    }, new Consumer<Throwable>() {
      public void accept(Throwable throwable) throws Exception {
        // Stream errors show a fixed message here, unlike the other methods, which show the
        // throwable's text.
        getView().onError("操作失败，请稍后重试！");
      }
    });
    getView().bind2Lifecycle(disposable);
  }

  public void loadPayChannels() {
    // The channel list request takes no parameters, so null is passed instead of a map.
    Disposable disposable = new PaymentModel().fetchChargeChannel(null).filter(new Predicate<PayChannelEntity>() {
      @Override
      public boolean test(PayChannelEntity payChannelEntity) throws Exception {
        if (!("000000".equals(payChannelEntity.getRespCode()))) {
          getView().onError(payChannelEntity.getRespMsg());
          return false;
        }
        return true;
      }
    }).subscribe(new Consumer<PayChannelEntity>() {
      public void accept(PayChannelEntity payChannelEntity) throws Exception {
        getView().showPayChannel(payChannelEntity);
      }
    }, new Consumer<Throwable>() {
      public void accept(Throwable throwable) throws Exception {
        getView().onError(throwable.getMessage());
      }
    });
    getView().bind2Lifecycle(disposable);
  }

  /**
   * Asks the model to update the registration identified by regId. A response code other than
   * "000000" is reported through onError.
   */
  public void cancelRegistration(String regId) {
    Map<String, String> params = new ArrayMap<>();
    params.put("regId", regId);
    Disposable disposable = new PaymentModel().updateRegInfo(params).filter(new Predicate<BaseEntity>() {
      @Override
      public boolean test(BaseEntity updateEntity) throws Exception {
        if(!("000000".equals(updateEntity.getRespCode()))){
          getView().onError(updateEntity.getRespMsg());
          return false;
        }
        return true;
      }
    }).subscribe(new Consumer<BaseEntity>() {
      @Override
      public void accept(BaseEntity updateEntity) throws Exception {

      }
    }, new Consumer<Throwable>() {
      @Override
      public void accept(Throwable throwable) throws Exception {

      }
    });
    getView().bind2Lifecycle(disposable);
  }
}
