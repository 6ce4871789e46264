/*
 * Loads FAQ data for a FaqView through two independent requests: the category table, and the
 * entries of one category. Both requests keep a response only when respCode is "000000" and param
 * is non-null. Otherwise they pass the server's message to onError, and thrown errors pass their
 * exception message to onError. The category request reshapes its list into a name-to-id map. The
 * summary request writes the requested parent id back onto the response before delivery. The two
 * methods share no state, and each binds its own subscription to the view.
 */
package com.taltalio.ehealthcard.home.mvp_presenter;

import android.util.ArrayMap;

import com.taltalio.ehealthcard.home.bean.FaqSummaryResponseEntity;
import com.taltalio.ehealthcard.home.bean.FaqTableResponseEntity;
import com.taltalio.ehealthcard.home.mvp_m.FaqModel;

import java.util.List;
import java.util.Map;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.functions.Function;
import io.reactivex.disposables.Disposable;
import mvp.presenter.BasePresenter;
import app.ehealth.view.FaqView;

public class FaqPresenter extends BasePresenter<FaqView> {

    public void requestFaqSummary(String parentId) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("detailStatus", "01");
        // For "redian" the cateId key is left out entirely, so only detailStatus is sent; any
        // other value, null included, goes out as cateId.
        if (!"redian".equals(parentId))
            params.put("cateId", parentId);
        Disposable subscribe = new FaqModel().getFaqList(params)
                .filter(new Predicate<FaqSummaryResponseEntity>() {
                    @Override
                    public boolean test(FaqSummaryResponseEntity faqResponseEntity) throws Exception {
                        if (!"000000".equals(faqResponseEntity.getRespCode()) || faqResponseEntity.getParam() == null) {
                            getView().onError(faqResponseEntity.getRespMsg());
                            return false;
                        }
                        return true;
                    }
                })
                .map(new Function<FaqSummaryResponseEntity, FaqSummaryResponseEntity>() {
                    @Override
                    public FaqSummaryResponseEntity apply(FaqSummaryResponseEntity faqResponseEntity) throws Exception {
                        // The parentId exactly as passed in, "redian" included, is stored on the
                        // response so loadFaqSummary can tell which request the result answers.
                        faqResponseEntity.setParentCateId(parentId);
                        return faqResponseEntity;
                    }
                })
                .subscribe(new Consumer<FaqSummaryResponseEntity>() {
                    @Override
                    public void accept(FaqSummaryResponseEntity faqResponseEntity) throws Exception {
                        getView().loadFaqSummary(faqResponseEntity);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().onError(throwable.getMessage());
                    }
                });
        getView().bind2Lifecycle(subscribe);
    }

    public void requestFaqTable() {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("cateStatus", "01");
        Disposable subscriber = new FaqModel().getFaqCategory(params)
                .filter(new Predicate<FaqTableResponseEntity>() {
                    @Override
                    public boolean test(FaqTableResponseEntity faqTableResponseEntity) throws Exception {
                        if (!"000000".equals(faqTableResponseEntity.getRespCode()) || faqTableResponseEntity.getParam() == null) {
                            getView().onError(faqTableResponseEntity.getRespMsg());
                            return false;
                        }
                        return true;
                    }
                })
                .map(new Function<FaqTableResponseEntity, Map<String, String>>() {
                    @Override
                    public Map<String, String> apply(FaqTableResponseEntity faqTableResponseEntity) throws Exception {
                        List<FaqTableResponseEntity.Param> param = faqTableResponseEntity.getParam();
                        // Iteration follows ArrayMap's internal key-hash order, so the view may
                        // see the categories in a different order from the server's list.
                        Map<String, String> categorys = new ArrayMap<>();
                        for (FaqTableResponseEntity.Param category : param) {
                            // Keys are category names and values are ids; a repeated name keeps
                            // only the last id. Example: [("A","1"), ("A","2")] yields {"A"="2"}.
                            categorys.put(category.getCateName(), category.getId());
                        }
                        return categorys;
                    }
                })
                .subscribe(new Consumer<Map<String, String>>() {
                    @Override
                    public void accept(Map<String, String> categorys) throws Exception {
                        // The view gets only the name-to-id map, not the response entity itself.
                        getView().loadFaqTable(categorys);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Only exceptions raised while requesting or mapping reach here; server
                        // rejections were already reported by the filter.
                        getView().onError(throwable.getMessage());
                    }
                });
        getView().bind2Lifecycle(subscriber);
    }
}
