/*
 * Loads the registration source numbers for one schedule of a merchant and shows them together
 * with a name the caller supplies. merchId and schedId are sent to RegSourceModel, and a response
 * is accepted only when its respCode is "000000" and its param is non-null. Stream errors show a
 * fixed "failed to get source numbers" message through onError.
 */
package com.module.appointment.mvp_presenter;

import android.util.ArrayMap;

import com.module.appointment.entity.ChoiceDeptBySanYuanEntity;
import com.module.appointment.mvp_m.RegSourceModel;

import java.util.Map;

import app.appointment.view.SanYuanDeptView;
import io.reactivex.disposables.Disposable;
import mvp.presenter.BasePresenter;
import io.reactivex.functions.Predicate;
import io.reactivex.functions.Consumer;

public class SourceNumPresenter extends BasePresenter<SanYuanDeptView> {
    /**
     * sourceName is not sent to the server. It is captured by the success consumer, hence final,
     * and handed back to showSanYuanDepts alongside the returned param.
     */
    public void loadSourceNums(final String sourceName,String merchId,String schedId){
        Map<String, String> params = new ArrayMap<>();
        params.put("merchId",merchId);
        params.put("schedId",schedId);


        Disposable subscribe = new RegSourceModel().fetchRegSourceList(params)
                .filter(new Predicate<ChoiceDeptBySanYuanEntity>() {
                    @Override
                    public boolean test(ChoiceDeptBySanYuanEntity choiceDeptBySanYuanEntity) throws Exception {

                        if (!"000000".equals(choiceDeptBySanYuanEntity.getRespCode()) || choiceDeptBySanYuanEntity.getParam() == null) {
                            getView().onError( choiceDeptBySanYuanEntity.getRespMsg() );
                            return false;
                        } else {
                            return true;
                        }
                    }
                }).subscribe(new Consumer<ChoiceDeptBySanYuanEntity>() {
                    @Override
                    public void accept(ChoiceDeptBySanYuanEntity choiceDeptBySanYuanEntity) throws Exception {
                        getView().showSanYuanDepts(sourceName, choiceDeptBySanYuanEntity.getParam() );
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().onError("获取号源失败"  );
                    }
                });
        getView().bind2Lifecycle(subscribe);
    }
}
