/*
 * Saves and deletes medication plan groups through PlanModel for the current user and reports to
 * PlanGroupView. savePlan accepts any response with a non-null param. It copies the returned id
 * onto the caller's own group object and passes that same object to onPlanSaved, so the caller's
 * instance carries the server id afterwards. deletePlan uses the "000000" response-code filter and
 * then calls onPlanDeleted.
 */
package com.valterio.plugin.medicineRemind.mvp_presenter;

import android.util.ArrayMap;

import com.lorvivan.ehui.common.bean.CommonUserInfos;
import com.lorvivan.ehui.http.base.BaseEntity;
import com.lorvivan.ehui.utils.StringUtils2;
import com.valterio.plugin.medicineRemind.entity.AddPlanEntity;
import com.valterio.plugin.medicineRemind.entity.DrugDetailEntity;
import com.valterio.plugin.medicineRemind.mvp_m.PlanModel;

import java.util.Map;
import java.util.TreeMap;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.functions.Consumer;

import medicine.remind.view.PlanGroupView;
import mvp.presenter.BasePresenter;

public class PlanGroupPresenter extends BasePresenter<PlanGroupView> {

    /**
     * group is final because the map step below writes to it from inside an anonymous class.
     */
    public void savePlan(final DrugDetailEntity.PlanDetailGroup group) {
        // Parameters are kept in a TreeMap, so they iterate in alphabetical key order.
        Map<String, String> params = new TreeMap<>();
        // An id is sent only when the group already has a non-empty one; otherwise the request
        // carries no id key.
        if (!StringUtils2.isEmptyOrNull(group.getId())) {
            params.put("id", group.getId());
        }
        params.put("name", group.getName());
        params.put("startDate", group.getStartDate());
        params.put("cycles", String.valueOf(group.getCycles()));
        params.put("ringFlag", group.getRingFlag());
        params.put("status", group.getStatus());
        params.put("extUserId", CommonUserInfos.getInstance().getUserId());

        Disposable disposable = new PlanModel().savePlan(params)
                .filter(new Predicate<AddPlanEntity>() {
                    @Override
                    public boolean test(AddPlanEntity entity) throws Exception {
                        // Only a null param counts as failure; the response code is not checked,
                        // so any response with param set passes whatever its code.
                        if (entity.getParam() == null) {
                            getView().onError(entity.getRespMsg());
                            return false;
                        }
                        return true;
                    }
                })
                .map(new Function<AddPlanEntity, DrugDetailEntity.PlanDetailGroup>() {
                    @Override
                    public DrugDetailEntity.PlanDetailGroup apply(AddPlanEntity entity) {
                        // The returned id overwrites the group's id, e.g. a group sent without an
                        // id gains entity.getParam().getId(), and a later savePlan call with the
                        // same object then includes that id.
                        group.setId(entity.getParam().getId());
                        return group;
                    }
                })
                .subscribe(new Consumer<DrugDetailEntity.PlanDetailGroup>() {
                    @Override
                    public void accept(DrugDetailEntity.PlanDetailGroup entity) {
                        getView().onPlanSaved(entity);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        getView().onError(throwable.getMessage());
                    }
                });

        getView().bind2Lifecycle(disposable);
    }

    /**
     * Deletes the group by its id; a group whose id is null is still sent, with a null planId
     * value.
     */
    public void deletePlan(DrugDetailEntity.PlanDetailGroup group) {
        Map<String, String> params = new ArrayMap<>();
        params.put("planId", group.getId());
        params.put("extUserId", CommonUserInfos.getInstance().getUserId());

        Disposable disposable = new PlanModel().deletePlan(params)
                .filter(new Predicate<BaseEntity>() {
                    @Override
                    public boolean test(BaseEntity entity) throws Exception {
                        if ("000000".equals(entity.getRespCode())) {
                            return true;
                        }
                        getView().onError(entity.getRespMsg());
                        return false;
                    }
                })
                .subscribe(new Consumer<BaseEntity>() {
                    @Override
                    public void accept(BaseEntity entity) throws Exception {
                        getView().onPlanDeleted();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().onError(throwable.getMessage());
                    }
                });

        getView().bind2Lifecycle(disposable);
    }
}
