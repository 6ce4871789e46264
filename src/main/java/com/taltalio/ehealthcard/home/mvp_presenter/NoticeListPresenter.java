/*
 * Fetches one page of notices for a NoticeInboxView through NoticeListModel. The request always
 * carries type "24", pageSize "10" and the caller's page number. It adds the logged-in user's id
 * only when both the login info and its user record exist. Server rejections and thrown errors
 * both go to afterGetNoticeListError, and accepted pages go to afterGetNoticeList.
 */
package com.taltalio.ehealthcard.home.mvp_presenter;

import android.util.ArrayMap;

import com.taltalio.ehealthcard.home.bean.NoticeEntity;
import com.taltalio.ehealthcard.home.mvp_m.NoticeListModel;
import com.taltalio.ehealthcard.mine.utils.SessionManager;

import java.util.List;
import java.util.Map;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.disposables.Disposable;
import mvp.presenter.BasePresenter;
import app.ehealth.view.NoticeInboxView;

/**
 * Same request as NoticePresenter, but it goes through NoticeListModel and reports to
 * NoticeInboxView.
 */
public class NoticeListPresenter extends BasePresenter<NoticeInboxView> {

    /**
     * currentPage is sent as pageNo exactly as given; it is neither parsed nor range-checked.
     */
    public void loadNotices(String currentPage) {
        Map<String, String> params = new ArrayMap<>();
        params.put("type", "24");
        params.put("pageSize", "10");
        params.put("pageNo", currentPage);
        // Without a logged-in user the userId key is left out, not sent empty, and the request
        // still goes out.
        if (SessionManager.getInstance().getLoginInfo() != null
                && SessionManager.getInstance().getLoginInfo().getUserDTO() != null) {
            // String.valueOf turns the id into text, so an id of 42 is sent as "42".
            params.put("userId", String.valueOf(SessionManager.getInstance().getLoginInfo().getUserDTO().getId()));
        }

        NoticeListModel noticeModel = new NoticeListModel();
        Disposable subscribe = noticeModel.getSystemInfoList(params)
                .filter(new Predicate<NoticeEntity>() {

                    @Override
                    public boolean test(NoticeEntity noticeEntity) throws Exception {
                        if (!"000000".equals(noticeEntity.getRespCode()) || noticeEntity.getParam() == null) {
                            // A rejection or a null param shares the error callback used for
                            // thrown errors below.
                            getView().afterGetNoticeListError(noticeEntity.getRespMsg());
                            return false;
                        }
                        return true;
                    }
                })
                .subscribe(new Consumer<NoticeEntity>() {
                    @Override
                    public void accept(NoticeEntity noticeEntity) {
                        // The list is raw, so its element type is not checked here.
                        List param = noticeEntity.getParam();
                        getView().afterGetNoticeList(param);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // The exception's message goes to the same error callback as a server
                        // rejection.
                        getView().afterGetNoticeListError(throwable.getMessage());
                    }
                });

        getView().bind2Lifecycle(subscribe);

    }
}
