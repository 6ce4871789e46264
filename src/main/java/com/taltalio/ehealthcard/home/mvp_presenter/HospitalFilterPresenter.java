/*
 * Loads hospital filter options and pages of hospitals for a HospitalSearchView, both through
 * HospitalTabModel. The filter load takes a showHospitalList flag that does two things: it decides
 * whether failures reach onError, and it is handed back to the view together with the options.
 * Hospital pages use a parameter map built by the caller. Their results and failures go only to
 * loadHospitalList and loadHospitalListError, never to onError.
 */
package com.taltalio.ehealthcard.home.mvp_presenter;

import com.taltalio.ehealthcard.guide.bean.HospitalSummaryBean;
import com.taltalio.ehealthcard.home.bean.FilterItemEntity;
import com.taltalio.ehealthcard.home.mvp_m.HospitalTabModel;

import java.util.Map;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.disposables.Disposable;
import mvp.presenter.BasePresenter;
import app.ehealth.view.HospitalSearchView;

public class HospitalFilterPresenter extends BasePresenter<HospitalSearchView> {

    /**
     * 加载医院列表条件
     *
     * @param showHospitalList 是否显示医院列表
     */
    public void loadHospitalFilter(final boolean showHospitalList) {
        Disposable subscribe = new HospitalTabModel().getHospTabTitle(null)
                .filter(new Predicate<FilterItemEntity>() {

                    @Override
                    public boolean test(FilterItemEntity filterItemEntity) throws Exception {
                        // A response is accepted only when both conditions hold; anything else
                        // falls through to the optional error report.
                        if ("000000".equals(filterItemEntity.getRespCode()) && filterItemEntity.getParam() != null) {
                            return true;
                        }
                        // With showHospitalList false, a rejected response is dropped quietly and
                        // the view hears nothing.
                        if (showHospitalList)
                            getView().onError(filterItemEntity.getRespMsg());
                        return false;
                    }
                })
                .subscribe(new Consumer<FilterItemEntity>() {
                    @Override
                    public void accept(FilterItemEntity filterItemEntity) throws Exception {
                        // The flag is passed back unchanged along with the options.
                        getView().loadHospitalFilterParam(filterItemEntity.getParam(), showHospitalList);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Thrown errors follow the same rule: they are reported only when
                        // showHospitalList is true.
                        if (showHospitalList)
                            getView().onError(throwable.getMessage());
                    }
                });
        getView().bind2Lifecycle(subscribe);
    }

    /**
     * paramsMap is forwarded to getMedicalListV2 as given; this method adds no keys of its own.
     */
    public void loadHospitalPage(Map paramsMap) {
        Disposable disposable = new HospitalTabModel().getMedicalListV2(paramsMap)
                .filter(new Predicate<HospitalSummaryBean>() {

                    @Override
                    public boolean test(HospitalSummaryBean hospitalSummaryBean) throws Exception {
                        if (hospitalSummaryBean == null || !"000000".equals(hospitalSummaryBean.getRespCode()) || hospitalSummaryBean.getParam() == null) {
                            // List failures go to loadHospitalListError rather than onError, so
                            // they stay apart from the filter load's error path.
                            getView().loadHospitalListError(hospitalSummaryBean.getRespMsg());
                            return false;
                        }
                        return true;
                    }
                })
                .subscribe(new Consumer<HospitalSummaryBean>() {
                    @Override
                    public void accept(HospitalSummaryBean hospitalSummaryBean) throws Exception {
                        // Only param reaches the view; an empty list is still delivered here as a
                        // success.
                        getView().loadHospitalList(hospitalSummaryBean.getParam());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Exceptions from the request also land on the list error callback,
                        // carrying the exception's message.
                        getView().loadHospitalListError(throwable.getMessage());
                    }
                });

        getView().bind2Lifecycle(disposable);

    }
}
