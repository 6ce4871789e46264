/*
 * Loads the fee details of one out-patient bill and decides how to show them. loadOutPatientBill
 * passes the caller's map to OutPatientBillModel and filters out failed or incomplete replies. It
 * then unwraps the param and shows either a PDF or the itemised list, depending on whether a PDF
 * URL is present. The subscription is tied to the view's lifecycle.
 */
package com.taltalio.ehealthcard.guide.mvp_p;

import com.lorvivan.ehui.utils.StringUtils2;
import com.taltalio.ehealthcard.guide.bean.OutPatientBillDetailResponseEntity;
import com.taltalio.ehealthcard.guide.mvp_m.OutPatientBillModel;

import io.reactivex.disposables.Disposable;

import java.util.Map;

import mvp.presenter.BasePresenter;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import view.BillDetailView;

public class OutPatientBillPresenter extends BasePresenter<BillDetailView> {

    public void loadOutPatientBill(Map map) {
        Disposable disposable = new OutPatientBillModel().getOutPatientBill(map).filter(new Predicate<OutPatientBillDetailResponseEntity>() {
            @Override
            public boolean test(OutPatientBillDetailResponseEntity entity) throws Exception {
                // Besides a "000000" code and a non-null param, the param's list must also be
                // present. It is required even when a PDF URL would be shown instead, so a reply
                // with a PDF but no list is reported as an error.
                if (!"000000".equals(entity.getRespCode()) || entity.getParam() == null || entity.getParam().getList() == null) {
                    getView().onError(entity.getRespMsg());
                    return false;
                }
                return true;
            }
        }).map(new Function<OutPatientBillDetailResponseEntity, OutPatientBillDetailResponseEntity.OutPatientBillDetailEntity>() {
            @Override
            public OutPatientBillDetailResponseEntity.OutPatientBillDetailEntity apply(OutPatientBillDetailResponseEntity entity) throws Exception {
                // Only the inner detail entity goes downstream; the response code and message are
                // not used after the filter.
                return entity.getParam();
            }
        }).subscribe(new Consumer<OutPatientBillDetailResponseEntity.OutPatientBillDetailEntity>() {
            @Override
            public void accept(OutPatientBillDetailResponseEntity.OutPatientBillDetailEntity entity) throws Exception {
                // 没有 PDF 时展示明细列表
                if (StringUtils2.isEmptyOrNull(entity.getPdfUrl())) {
                    getView().loadBillDetailSummary(entity);
                } else {
                    // A non-empty PDF URL takes precedence, and the itemised list in the same
                    // reply is not shown.
                    getView().loadPdf(entity.getPdfUrl());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Transport failures and exceptions from the earlier steps show this fixed
                // message, not the throwable's text.
                getView().onError("费用明细获取失败，请稍后重试");
            }
        });
        getView().bind2Lifecycle(disposable);
    }
}
