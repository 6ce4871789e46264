/*
 * Fetches one page of system notices for a NoticeInboxView through SystemNoticeModel. Each request
 * sends type "24", a page size of 10 and the given page number. It includes the user id only when
 * login info and its user record are both present. Rejected responses and thrown errors both end
 * in afterGetNoticeListError, while accepted pages reach afterGetNoticeList.
 */
package com.taltalio.ehealthcard.home.mvp_presenter;

import android.util.ArrayMap;

import com.taltalio.ehealthcard.home.bean.NoticeEntity;
import com.taltalio.ehealthcard.home.mvp_m.SystemNoticeModel;
import com.taltalio.ehealthcard.mine.utils.SessionManager;

import java.util.List;
import java.util.Map;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.disposables.Disposable;
import mvp.presenter.BasePresenter;
import app.ehealth.view.NoticeInboxView;

public class NoticePresenter extends BasePresenter<NoticeInboxView> {

    public void loadNotices(String currentPage) {
        Map<String, String> params = new ArrayMap<>();
        params.put("type", "24");
        params.put("pageSize", "10");
        // The page number goes out as the caller's string, with no parsing or bounds check.
        params.put("pageNo", currentPage);
        // Both levels are checked because either the login info or its user record may be null; a
        // missing one just omits userId.
        if (SessionManager.getInstance().getLoginInfo() != null
                && SessionManager.getInstance().getLoginInfo().getUserDTO() != null) {
            // The numeric id is sent as its decimal text, for example 7 becomes "7".
            params.put("userId", String.valueOf(SessionManager.getInstance().getLoginInfo().getUserDTO().getId()));
        }

        SystemNoticeModel noticeModel = new SystemNoticeModel();
        Disposable subscribe = noticeModel.getSystemInfoList(params)
                .filter(new Predicate<NoticeEntity>() {

                    @Override
                    public boolean test(NoticeEntity noticeEntity) throws Exception {
                        if (!"000000".equals(noticeEntity.getRespCode()) || noticeEntity.getParam() == null) {
                            // The server's message is passed through unchanged, even when a null
                            // param is the only cause of the rejection.
                            getView().afterGetNoticeListError(noticeEntity.getRespMsg());
                            return false;
                        }
                        return true;
                    }
                })
                .subscribe(new Consumer<NoticeEntity>() {
                    @Override
                    public void accept(NoticeEntity noticeEntity) {
                        // A raw list is forwarded, so the element type is left to the view.
                        List param = noticeEntity.getParam();
                        getView().afterGetNoticeList(param);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Thrown errors reuse the list error callback, carrying the exception's
                        // message.
                        getView().afterGetNoticeListError(throwable.getMessage());
                    }
                });

        getView().bind2Lifecycle(subscribe);

    }
}
