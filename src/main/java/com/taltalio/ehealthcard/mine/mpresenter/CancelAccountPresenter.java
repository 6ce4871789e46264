/*
 * Requests cancellation of the signed-in account and, when the server answers with respCode
 * "000000", tells the view to clear the account. The request is sent with an empty parameter map.
 * Any other respCode is shown through onError with the server's message, and a transport or
 * processing error shows a fixed message instead. Filtering out a rejected reply ends the stream
 * without a value, so clearAccount runs only on the accepted reply.
 */
package com.taltalio.ehealthcard.mine.mpresenter;

import android.util.ArrayMap;

import com.lorvivan.ehui.http.base.BaseEntity;
import com.taltalio.ehealthcard.mine.bean.PreferSettingResponseEntity;
import com.taltalio.ehealthcard.mine.mmodel.AccountCancelModel;

import java.util.Map;

import io.reactivex.functions.Predicate;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;
import mvp.presenter.BasePresenter;
import contract.AccountView;

public class CancelAccountPresenter extends BasePresenter<AccountView> {
    public void cancelAccount(final PreferSettingResponseEntity.Param param) {
        Map<String, String> params = new ArrayMap<>();
        Disposable disposable = new AccountCancelModel().cancelAccount(params)
                .filter(new Predicate<BaseEntity>() {
                    @Override
                    public boolean test(BaseEntity baseResponseEntity) throws Exception {
                        // getRespMsg() is passed as is, so an empty or null server message reaches
                        // onError unchanged.
                        if (!"000000".equals(baseResponseEntity.getRespCode())) {
                            getView().onError(baseResponseEntity.getRespMsg());
                            return false;
                        }
                        return true;
                    }
                })
                .subscribe(new Consumer<BaseEntity>() {
                    @Override
                    public void accept(BaseEntity baseResponseEntity) throws Exception {
                        getView().clearAccount();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().onError("注销失败，请稍后重试");
                    }
                });
        getView().bind2Lifecycle(disposable);
    }
}
