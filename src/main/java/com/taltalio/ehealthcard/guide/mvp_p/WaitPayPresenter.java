/*
 * Queries the bills awaiting payment and sends the result or the right error to the view.
 * loadWaitPay posts the caller's map through WaitPayModel. Code "920008" gets its own balance
 * dialog, and any other failure shows the server message. On success the whole entity goes to the
 * view, together with the map's accountType.
 */
package com.taltalio.ehealthcard.guide.mvp_p;

import com.taltalio.ehealthcard.guide.bean.MisEntity;
import com.taltalio.ehealthcard.guide.mvp_m.WaitPayModel;

import io.reactivex.disposables.Disposable;

import java.util.Map;

import mvp.presenter.BasePresenter;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import view.MisView;

public class WaitPayPresenter extends BasePresenter<MisView> {

    public void loadWaitPay(Map map) {
        Disposable disposable = new WaitPayModel().getWaitPay(map).filter(new Predicate<MisEntity>() {
            @Override
            public boolean test(MisEntity mis) {
                // Only the response code is checked; a successful reply is passed on without
                // checking its contents.
                if (!"000000".equals(mis.getRespCode())) {
                    // 余额不足时单独提示
                    if ("920008".equals(mis.getRespCode())) {
                        // For "920008" the server's message is shown in the balance dialog instead
                        // of going through onError.
                        getView().showBalanceNotEnoughDialog(mis.getRespMsg());
                    } else {
                        getView().onError(mis.getRespMsg());
                    }
                    return false;
                }
                return true;
            }
        }).subscribe(new Consumer<MisEntity>() {
            @Override
            public void accept(MisEntity mis) {
                // The view may have been detached by the time the reply arrives, so every view
                // call here first checks for null.
                if (getView() != null) {
                    // The map is captured by the callback, and accountType is read from it only on
                    // success. The map must hold a String under that key, or the cast fails.
                    getView().loadMis(mis, (String) map.get("accountType"));
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) {
                if (getView() != null) {
                    // The throwable's own message is shown, and it may be null.
                    getView().onError(e.getMessage());
                }
            }
        });
        // If the view is already gone, the Disposable is not bound and the request keeps running;
        // the callbacks then do nothing.
        if (getView() != null) {
            getView().bind2Lifecycle(disposable);
        }
    }
}
