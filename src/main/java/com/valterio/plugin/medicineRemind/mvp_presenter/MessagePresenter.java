/*
 * Sends message-status updates and loads the push-message list for the current user through
 * ReminderModel, reporting results to PushMessageView. updateMessageStatus uses the same "000000"
 * response-code filter as the other presenters. loadPushList checks only that the response has a
 * param with a non-null list. Each subscription is registered with bind2Lifecycle so it follows
 * the view's lifecycle.
 */
package com.valterio.plugin.medicineRemind.mvp_presenter;

import android.util.ArrayMap;

import com.lorvivan.ehui.common.bean.CommonUserInfos;
import com.lorvivan.ehui.http.base.BaseEntity;
import com.lorvivan.ehui.utils.StringUtils2;
import com.valterio.plugin.medicineRemind.entity.DrugPushEntity;
import com.valterio.plugin.medicineRemind.mvp_m.ReminderModel;

import java.util.Map;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Predicate;
import io.reactivex.functions.Consumer;

import medicine.remind.view.PushMessageView;
import mvp.presenter.BasePresenter;

public class MessagePresenter extends BasePresenter<PushMessageView> {

    /***
     * 处理当前消息
     * @param messageId
     * @param status
     */
    public void updateMessageStatus(String status, String messageId) {
        // Arguments arrive as status first, then messageId; both are sent with the user id, and a
        // "000000" reply triggers onMessageStatusUpdated.
        Map<String, String> params = new ArrayMap<>();
        params.put("status", status);
        params.put("extUserId", CommonUserInfos.getInstance().getUserId());
        params.put("messageId", messageId);

        Disposable disposable = new ReminderModel().processMsg(params)
                .filter(new Predicate<BaseEntity>() {
                    @Override
                    public boolean test(BaseEntity entity) throws Exception {
                        if ("000000".equals(entity.getRespCode())) {
                            return true;
                        }
                        // Any other code goes to onError with the server's message and stops the
                        // chain there.
                        getView().onError(entity.getRespMsg());
                        return false;
                    }
                })
                .subscribe(new Consumer<BaseEntity>() {
                    @Override
                    public void accept(BaseEntity entity) throws Exception {
                        getView().onMessageStatusUpdated();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().onError(throwable.getMessage());
                    }
                });

        getView().bind2Lifecycle(disposable);
    }

    /***
     * 加载消息列表
     */
    public void loadPushList() {
        // Only the user id is sent; the list inside the response's Param is what onPushListLoaded
        // receives.
        Map<String, String> map = new ArrayMap<>();
        map.put("extUserId", CommonUserInfos.getInstance().getUserId());

        Disposable disposable = new ReminderModel().loadMsg(map)
                .filter(new Predicate<DrugPushEntity>() {
                    @Override
                    public boolean test(DrugPushEntity entity) throws Exception {
                        // The response code is not checked here: any response with a Param and a
                        // non-null list passes, and an empty list reaches the view as an empty
                        // list.
                        if (entity.getParam() == null || ((DrugPushEntity.Param)entity.getParam()).getList() == null) {
                            // When the server message is null or empty, a fixed fallback text is
                            // used, so onError is never given an empty string from this branch.
                            getView().onError(StringUtils2.isEmptyOrNull(entity.getRespMsg()) ? "暂无用药计划数据" : entity.getRespMsg());
                            return false;
                        }

                        return true;
                    }
                })
                .subscribe(new Consumer<DrugPushEntity>() {
                    @Override
                    public void accept(DrugPushEntity entity) throws Exception {
                        // The filter has already ensured param and its list are non-null, so this
                        // cast and getList() cannot hit null.
                        getView().onPushListLoaded(((DrugPushEntity.Param)entity.getParam()).getList());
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
