/*
 * Registers the device for push messages and loads the user's medication plans through
 * ReminderModel, reporting to DrugRemindView. A successful registration calls onReload on the
 * view. loadPlans sorts the returned groups with PlanGroupStartDateComparator and flattens them
 * with flattenGroups into one list, with each group followed by its children. That flat list is
 * what showPlans receives. flattenGroups also links each child back to its group, which
 * DrugChildPresenter.saveChild depends on.
 */
package com.valterio.plugin.medicineRemind.mvp_presenter;

import android.util.ArrayMap;

import com.umeng.message.PushAgent;
import com.lorvivan.ehui.common.bean.CommonUserInfos;
import com.lorvivan.ehui.http.base.BaseEntity;
import com.lorvivan.ehui.utils.AppUtils2;
import com.valterio.plugin.medicineRemind.entity.DrugDetailEntity;
import com.valterio.plugin.medicineRemind.entity.DrugPlanBaseEntity;
import com.valterio.plugin.medicineRemind.entity.DrugPlanEntity;
import com.valterio.plugin.medicineRemind.mvp_m.ReminderModel;
import com.valterio.plugin.medicineRemind.widget.PlanGroupStartDateComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Predicate;
import io.reactivex.functions.Consumer;

import medicine.remind.view.DrugRemindView;
import mvp.presenter.BasePresenter;

public class PlanListPresenter extends BasePresenter<DrugRemindView> {

    // Flattens each group followed by its children into one list; the last child of a group is marked.
    private List<DrugPlanBaseEntity> flattenGroups(List<DrugDetailEntity.PlanDetailGroup> groups) {
        List<DrugPlanBaseEntity> list = new ArrayList();

        // Example: groups A with children a1, a2 and B with none give [A, a1, a2, B]; a2 is marked
        // last and a1 is not.
        for (DrugDetailEntity.PlanDetailGroup group : groups) {
            list.add(group);

            List<DrugDetailEntity.PlanDetailChild> child = group.getChilds();
            // A null or empty child list adds nothing after the group, so that group stands alone
            // in the result.
            if (child != null && child.size() != 0) {
                for (int j = 0; j < child.size(); ++j) {
                    // For a group with one child, j = 0 equals size - 1, so that only child is
                    // marked last.
                    child.get(j).setLastItem(j == child.size() - 1);
                    // Each child gets a reference back to its group, which later code reads for
                    // start date, cycles and plan id.
                    child.get(j).setGroup(group);
                }
                list.addAll(child);
            }
        }

        return list;
    }

    /**
     * Sends the user id, phone and the push SDK's registration id as device token; deviceType and
     * opType are fixed codes.
     */
    public void registerDevice() {
        Map<String, String> map = new ArrayMap<>();
        map.put("extUserId", CommonUserInfos.getInstance().getUserId());
        map.put("userPhone", CommonUserInfos.getInstance().getPhone());
        map.put("deviceToken", PushAgent.getInstance(AppUtils2.getContext()).getRegistrationId());
        map.put("deviceType", "02");
        map.put("opType", "01");

        Disposable disposable = new ReminderModel().deviceOn(map)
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
                    public void accept(BaseEntity baseEntity) throws Exception {
                        // onReload is the only success callback; the response body itself is not
                        // used.
                        getView().onReload();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any thrown error is shown as a fixed message rather than the throwable's
                        // own text, unlike the other error handlers.
                        getView().onError("数据加载失败，请稍后重试");
                    }
                });

        getView().bind2Lifecycle(disposable);
    }

    /**
     * Loads all plan groups for the current user and shows them as one flat list.
     */
    public void loadPlans() {
        Map<String, String> map = new ArrayMap<>();
        map.put("extUserId", CommonUserInfos.getInstance().getUserId());

        Disposable disposable = new ReminderModel().loadPlans(map)
                .filter(new Predicate<DrugPlanEntity>() {
                    @Override
                    public boolean test(DrugPlanEntity entity) throws Exception {
                        // A missing param or list is reported with the server message, and an
                        // empty list with a fixed message, so showPlans is only reached with at
                        // least one group.
                        if (entity.getParam() == null || ((DrugPlanEntity.Param)entity.getParam()).getList() == null) {
                            getView().onError(entity.getRespMsg());
                            return false;
                        }

                        if (((DrugPlanEntity.Param)entity.getParam()).getList().size() == 0) {
                            getView().onError("暂无用药计划数据");
                            return false;
                        }

                        return true;
                    }
                })
                .subscribe(new Consumer<DrugPlanEntity>() {
                    @Override
                    public void accept(DrugPlanEntity entity) throws Exception {
                        List<DrugDetailEntity.PlanDetailGroup> list = ((DrugPlanEntity.Param)entity.getParam()).getList();
                        // Sorting happens in place on the response's own list and before
                        // flattening, so each child still follows its own group whatever the group
                        // order.
                        Collections.sort(list, new PlanGroupStartDateComparator());
                        List<DrugPlanBaseEntity> data = flattenGroups(list);
                        getView().showPlans(data);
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
