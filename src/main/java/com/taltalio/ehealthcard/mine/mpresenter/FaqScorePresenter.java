/*
 * Submits a score for one FAQ entry, sending the session's card id text as userId along with the
 * faq id and the score. The reply and any error are both ignored, so the view gets no feedback
 * either way.
 */
package com.taltalio.ehealthcard.mine.mpresenter;

import android.util.ArrayMap;

import com.lorvivan.ehui.http.base.BaseEntity;
import com.taltalio.ehealthcard.mine.mmodel.RateFaqModel;
import com.taltalio.ehealthcard.mine.utils.SessionManager;

import java.util.Map;

import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;
import mvp.presenter.BasePresenter;
import view.FaqScoreView;

/**
 * 说明：常见问题评分
 */
public class FaqScorePresenter extends BasePresenter<FaqScoreView> {

    public void submitFaqScore(String faqId, String score) {
        Map<String, String> map = new ArrayMap<>();
        // userId is read from the SessionManager singleton at call time, so it reflects whichever
        // session is current when the score is submitted.
        map.put("userId", SessionManager.getInstance().getCardIdText());
        map.put("faqId", faqId);
        map.put("score", score);
        Disposable disposable = new RateFaqModel().getRateFaqDetail(map)
                .subscribe(new Consumer<BaseEntity>() {
                    @Override
                    public void accept(BaseEntity baseEntity) throws Exception {
                        // 评分结果无需处理
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // 评分失败时忽略
                    }
                });
        getView().bind2Lifecycle(disposable);
    }

}
