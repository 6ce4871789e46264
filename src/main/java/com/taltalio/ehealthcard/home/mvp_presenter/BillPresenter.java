/*
 * Sends the bill-summary and hospital-summary requests through HomeChargeGuideModel's RxJava
 * streams and forwards the results to BillSummaryView. Both methods take one path: a filter drops
 * replies whose code is not "000000" or whose param is null and shows the server message, the
 * success consumer passes param to the view, and the error consumer shows a fixed message. No
 * state is kept between calls; each call makes a new model and hands its Disposable to
 * bind2Lifecycle. getView() is used without a null check, so an attached view is a precondition.
 */
package com.taltalio.ehealthcard.home.mvp_presenter;

import android.util.ArrayMap;

import com.taltalio.ehealthcard.guide.bean.HospitalSummaryBean;
import com.taltalio.ehealthcard.home.bean.CheckResponseEntity;
import com.taltalio.ehealthcard.home.mvp_m.HomeChargeGuideModel;
import com.taltalio.ehealthcard.utils.DateUtils;
import app.ehealth.view.BillSummaryView;
import mvp.presenter.BasePresenter;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Predicate;
import io.reactivex.functions.Consumer;

import java.util.Calendar;
import java.util.Date;
import java.util.Map;

/**
 * (分类账单界面，医院界面)
 */
public class BillPresenter extends BasePresenter<BillSummaryView> {

    /**
     * 加载账单汇总（分类账单）
     *
     * @param pageNo    页码
     * @param merchId   院区编号（请注意数据类型）
     * @param chargeTip 消费类型 （请注意数据类型）
     * @param billTime  账单月份起始日期，查询其后一个月
     */
    public void requestBillSummary(int pageNo, String merchId, String chargeTip, Date billTime) {

        Map<String, String> requestMap = new ArrayMap<>();
        // pageNo is sent as a decimal string, and the page size is fixed at 10 rows per request.
        requestMap.put("pageNo", pageNo + "");
        requestMap.put("pageSize", "10");
        requestMap.put("merchId", merchId);
        requestMap.put("chargeType", chargeTip);
        // The date window is optional: a null billTime leaves both date keys out of the map.
        if (billTime != null) {
            Calendar c = Calendar.getInstance();
            c.setTime(billTime);
            String startQueryTime = DateUtils.formatDate(c.getTime(), "yyyyMMdd");
            // One month forward, then one day back, gives an inclusive end date. A billTime on the
            // 1st ends on the last day of that month, and one on the 15th ends on the 14th of the
            // next month. Calendar clamps the month step, so the 31st followed by a 30-day month
            // lands on the 30th and ends on the 29th.
            c.add(Calendar.MONTH, 1);
            c.add(Calendar.DAY_OF_MONTH, -1);
            String endQueryTime = DateUtils.formatDate(c.getTime(), "yyyyMMdd");
            requestMap.put("startQueryTime", startQueryTime);
            requestMap.put("endQueryTime", endQueryTime);
        }

        Disposable disposable = new HomeChargeGuideModel().getChargeList(requestMap)
                .filter(new Predicate<CheckResponseEntity>() {
                    @Override
                    public boolean test(CheckResponseEntity entity) throws Exception {

                        // A rejected item never reaches the success consumer; the view gets the
                        // server's own message instead.
                        if (!"000000".equals(entity.getRespCode()) || entity.getParam() == null) {
                            getView().loadBillSummaryError(entity.getRespMsg());
                            return false;
                        }

                        return true;
                    }
                })
                .subscribe(new Consumer<CheckResponseEntity>() {
                    @Override
                    public void accept(CheckResponseEntity responseEntity) throws Exception {

                        getView().loadBillSummary(responseEntity.getParam());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {

                        // Stream errors arrive here, and RxJava also routes exceptions thrown
                        // inside the filter or the success consumer here; the view gets a fixed
                        // text, not the exception message.
                        getView().loadBillSummaryError("获取账单失败");
                    }
                });

        getView().bind2Lifecycle(disposable);
    }


    /**
     * 加载医院汇总
     */
    public void requestHospitalSummary() {

        Disposable disposable = new HomeChargeGuideModel().findMedicalGuide(null)
                .filter(new Predicate<HospitalSummaryBean>() {
                    @Override
                    public boolean test(HospitalSummaryBean entity) throws Exception {
                        if (!"000000".equals(entity.getRespCode()) || entity.getParam() == null) {
                            getView().onError(entity.getRespMsg());
                            return false;
                        }
                        // Unlike the bill query, an empty hospital list also counts as a failure
                        // and shows a no-data message instead of loading nothing.
                        if (entity.getParam().size() == 0) {
                            getView().onError("暂无数据");
                            return false;
                        }
                        return true;
                    }
                })
                .subscribe(new Consumer<HospitalSummaryBean>() {
                    @Override
                    public void accept(HospitalSummaryBean entity) throws Exception {

                        getView().loadHospitalSummary(entity.getParam());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                        getView().onError("获取医院数据失败");
                    }
                });

        getView().bind2Lifecycle(disposable);
    }
}
