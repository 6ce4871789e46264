/*
 * Loads one page of notices of a given type for a NoticeInboxView. A response whose respCode is
 * not "000000" or whose param is null is reported through afterGetNoticeListError rather than
 * onError, and so are transport errors. The view therefore handles every failed page in one
 * callback. The accepted param goes to afterGetNoticeList, and the subscription is passed to
 * bind2Lifecycle.
 */
package com.taltalio.ehealthcard.home.mvp_presenter;

import android.util.ArrayMap;

import com.taltalio.ehealthcard.home.bean.NoticeEntity;
import com.taltalio.ehealthcard.home.mvp_m.SystemNoticeListModel;
import com.taltalio.ehealthcard.mine.utils.SessionManager;

import app.ehealth.view.NoticeInboxView;
import io.reactivex.disposables.Disposable;
import mvp.presenter.BasePresenter;
import io.reactivex.functions.Predicate;
import io.reactivex.functions.Consumer;

import java.util.Map;

public class NoticeListPresenter2 extends BasePresenter<NoticeInboxView> {

    /**
     * currentPage is sent unchanged as pageNo, and the page size is fixed at ten.
     */
    public void loadNoticeList(String newsType, String currentPage) {
        Map<String, String> map = new ArrayMap<>();
        map.put("type", newsType);
        map.put("pageSize", "10");
        map.put("pageNo", currentPage);
        // userId is added only when a login exists and has a user DTO; otherwise the request is
        // sent without it. The id is turned into a string with String.valueOf.
        if (SessionManager.getInstance().getLoginInfo() != null && SessionManager.getInstance().getLoginInfo().getUserDTO() != null) {
            map.put("userId", String.valueOf(SessionManager.getInstance().getLoginInfo().getUserDTO().getId()));
        }

        Disposable disposable = new SystemNoticeListModel().getSystemInfoList(map)
                .filter(new Predicate<NoticeEntity>() {
                    @Override
                    public boolean test(NoticeEntity systemNoticeListEntity) throws Exception {
                        if ("000000".equals(systemNoticeListEntity.getRespCode()) && systemNoticeListEntity.getParam() != null) {
                            return true;
                        }
                        getView().afterGetNoticeListError(systemNoticeListEntity.getRespMsg());
                        return false;
                    }
                })
                .subscribe(new Consumer<NoticeEntity>() {
                    @Override
                    public void accept(NoticeEntity systemNoticeListEntity) throws Exception {
                        getView().afterGetNoticeList(systemNoticeListEntity.getParam());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Transport errors use the same callback as rejected responses, passing
                        // the exception message.
                        getView().afterGetNoticeListError(throwable.getMessage());
                    }
                });
        getView().bind2Lifecycle(disposable);
    }

}
