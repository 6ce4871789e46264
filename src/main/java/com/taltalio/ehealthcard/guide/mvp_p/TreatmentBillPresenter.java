/*
 * Loads treatment bill details and bill lists for the view. Both methods pass the caller's map to
 * TreatmentBillModel, which reads and removes its billType entry to choose between in-hospital and
 * out-patient services. loadBillDetail reports a failed code differently from an empty result,
 * while loadBillList keeps only the bills whose fee order number matches the one given. Both
 * methods set an "is null" flag on the view when they reject a reply, and both tie their
 * subscription to the view's lifecycle.
 */
package com.taltalio.ehealthcard.guide.mvp_p;

import com.taltalio.ehealthcard.guide.bean.TreatmentBillDetailResponseEntity;
import com.taltalio.ehealthcard.guide.bean.TreatmentBillResponseEntity;
import com.taltalio.ehealthcard.guide.mvp_m.TreatmentBillModel;

import io.reactivex.disposables.Disposable;

import java.util.Iterator;
import java.util.Map;

import mvp.presenter.BasePresenter;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import view.TreatmentBillView;

public class TreatmentBillPresenter extends BasePresenter<TreatmentBillView> {

    public void loadBillDetail(Map<String, String> map) {

        Disposable disposable = new TreatmentBillModel().getTreatmentBillDetail(map)
                .filter(new Predicate<TreatmentBillDetailResponseEntity>() {
                    @Override
                    public boolean test(TreatmentBillDetailResponseEntity entity) throws Exception {
                        // A failed code sets the flag and shows the server's message.
                        if (!"000000".equals(entity.getRespCode())) {
                            getView().setTreatBillDetailSummaryNull(true);
                            getView().onError(entity.getRespMsg());
                            return false;
                        } else {
                            // A success code with no param is handled differently: the flag is
                            // set, onError gets an empty string and the dialog is dismissed. Only
                            // this branch calls dismissDialog.
                            if (entity.getParam() == null) {
                                getView().setTreatBillDetailSummaryNull(true);
                                getView().onError("");
                                getView().dismissDialog();
                                return false;
                            }
                        }
                        return true;
                    }
                }).subscribe(new Consumer<TreatmentBillDetailResponseEntity>() {
                    @Override
                    public void accept(TreatmentBillDetailResponseEntity entity) throws Exception {
                        // The filter checked the param but not its list, so a null list is passed
                        // on as is.
                        getView().loadTreatBillDetailSummary(entity.getParam().getList());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().onError("数据获取失败，请稍后重试");
                    }
                });
        getView().bind2Lifecycle(disposable);
    }

    public void loadBillList(final String feeOrderNo, Map<String, String> map) {
        // The map's billType is removed by the model during this call, so reusing the same map for
        // loadBillDetail would select the out-patient service.
        Disposable disposable = new TreatmentBillModel().getTreatmentBillList(map)
                .filter(new Predicate<TreatmentBillResponseEntity>() {
                    @Override
                    public boolean test(TreatmentBillResponseEntity entity) throws Exception {
                        // Unlike loadBillDetail, a null param and a failed code are handled the
                        // same way, with the flag set and the server message shown.
                        if (!"000000".equals(entity.getRespCode()) || entity.getParam() == null) {
                            getView().setTreatBillSummaryNull(true);
                            getView().onError(entity.getRespMsg());
                            return false;
                        }
                        return true;
                    }
                }).map(new Function<TreatmentBillResponseEntity, TreatmentBillResponseEntity>() {
                    @Override
                    public TreatmentBillResponseEntity apply(TreatmentBillResponseEntity entity) throws Exception {
                        // 只保留与指定单号一致的账单
                        Iterator<TreatmentBillResponseEntity.Param> iterator = entity.getParam().iterator();
                        while (iterator.hasNext()) {
                            TreatmentBillResponseEntity.Param param = iterator.next();
                            // Calling equals on feeOrderNo means bills with a null number are
                            // always removed. A null feeOrderNo itself throws, and that error is
                            // routed to the error consumer.
                            if (!feeOrderNo.equals(param.getFeeOrderNo())) {
                                iterator.remove();
                            }
                        }
                        return entity;
                    }
                }).subscribe(new Consumer<TreatmentBillResponseEntity>() {
                    @Override
                    public void accept(TreatmentBillResponseEntity entity) throws Exception {
                        // The list may be empty if no bill matched; it is still delivered to the
                        // view.
                        getView().loadTreatBillSummary(entity.getParam());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // This error path does not set the null flag, unlike the filter's
                        // rejection branch.
                        getView().onError("数据获取失败，请稍后重试");
                    }
                });
        getView().bind2Lifecycle(disposable);

    }
}
