/*
 * Loads the electronic invoice list and the family member summary for ElectronicInvoiceView. Both
 * methods subscribe to a model stream, filter out replies whose code is not "000000" or whose
 * param is null, and pass param to the view on success. Every view call is made without a null
 * check. The invoice query map comes from the caller and is passed on unchanged.
 */
package com.taltalio.ehealthcard.home.mvp_presenter;

import android.text.TextUtils;

import com.taltalio.ehealthcard.guide.bean.ElectronicInvoiceResponseEntity;
import com.taltalio.ehealthcard.guide.mvp_m.TreatSummaryModel;
import com.taltalio.ehealthcard.home.bean.FamilySummaryResponseEntity;
import com.taltalio.ehealthcard.home.mvp_m.ElectronicInvoiceModel;
import app.ehealth.view.ElectronicInvoiceView;
import mvp.presenter.BasePresenter;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Predicate;
import io.reactivex.functions.Consumer;

import java.util.Map;

public class InvoicePresenter extends BasePresenter<ElectronicInvoiceView> {

    /**
     * 电子发票列表
     */
    public void requestElectronicInvoiceList(Map<String, String> map) {

        Disposable disposable = new ElectronicInvoiceModel()
                .getEBillList(map).filter(new Predicate<ElectronicInvoiceResponseEntity>() {
                    @Override
                    public boolean test(ElectronicInvoiceResponseEntity entity)  {

                        if (!"000000".equals(entity.getRespCode()) || entity.getParam() == null) {
                            // Among rejected replies, only code "010014" is shown in a dialog. Any
                            // other failure, including a "000000" reply with a null param, goes to
                            // the list-error callback.
                            if (TextUtils.equals("010014", entity.getRespCode())) {
                                getView().showErrorDialog(entity.getRespMsg());
                            } else {
                                getView().loadElectronicInvoiceListError(entity.getRespMsg());
                            }

                            return false;
                        }
                        return true;
                    }
                }).subscribe(new Consumer<ElectronicInvoiceResponseEntity>() {
                    @Override
                    public void accept(ElectronicInvoiceResponseEntity responseEntity)  {

                        getView().loadElectronicInvoiceList(responseEntity.getParam());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {

                        // Stream errors, including exceptions thrown in the filter or the
                        // consumer, show a fixed retry text instead of the exception message.
                        getView().loadElectronicInvoiceListError("数据获取失败，请稍后重试");
                    }
                });


        getView().bind2Lifecycle(disposable);
    }

    /**
     * 获取家庭成员数据
     */
    public void requestFamilySummary() {

        // The family summary here comes from TreatSummaryModel and, unlike CardPresenter's
        // version, reports failures to the view.
        Disposable disposable = new TreatSummaryModel().getFamilySummary(null)
                .filter(new Predicate<FamilySummaryResponseEntity>() {
                    @Override
                    public boolean test(FamilySummaryResponseEntity entity)  {

                        if (!"000000".equals(entity.getRespCode()) || entity.getParam() == null) {
                            getView().onError(entity.getRespMsg());
                            return false;
                        }
                        return true;
                    }
                })
                .subscribe(new Consumer<FamilySummaryResponseEntity>() {
                    @Override
                    public void accept(FamilySummaryResponseEntity id) {

                        getView().loadFamilySummary(id.getParam());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {

                        getView().onError("数据获取失败，请稍后重试");
                    }
                });

        getView().bind2Lifecycle(disposable);
    }
}
