/*
 * Loads and saves the home address through EhcInfoModel and reports each outcome to the view. Both
 * methods follow the same shape: a filter checks respCode against "000000" and reports rejects
 * itself, the success consumer reports the accepted reply, and the error consumer reports a fixed
 * fallback text. The load path reports through requestEhcInfo and requestEhcInfoError, and the
 * save path through saveEhcInfoSuccess and saveEhcInfoError.
 */
package com.taltalio.ehealthcard.mine.mpresenter;

import android.util.ArrayMap;

import com.lorvivan.ehui.http.base.BaseEntity;
import com.taltalio.ehealthcard.home.bean.MedicalCardEntity;
import com.taltalio.ehealthcard.mine.mmodel.EhcInfoModel;
import com.taltalio.ehealthcard.net.utils.StringUtils2;

import java.util.Map;

import io.reactivex.functions.Predicate;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;
import mvp.presenter.BasePresenter;
import view.EhcInfoView;

public class EhcInfoPresenter extends BasePresenter<EhcInfoView> {

    /**
     * 请求家庭住址
     */
    public void loadEhcInfo() {
        Disposable disposable = new EhcInfoModel().getEhcInfo(null)
                .filter(new Predicate<MedicalCardEntity>() {
                    @Override
                    public boolean test(MedicalCardEntity medicalCardEntity) throws Exception {
                        if ("000000".equals(medicalCardEntity.getRespCode()) && medicalCardEntity.getParam() != null) {
                            return true;
                        } else {
                            // An empty respMsg is replaced by the same fallback the error consumer
                            // uses. For example, respCode "E01" with respMsg "" shows the
                            // fallback, while respCode "000000" with a null param also lands here
                            // and shows the server's message if it has one.
                            getView().requestEhcInfoError(StringUtils2.isEmpty(medicalCardEntity.getRespMsg()) ? "获取家庭地址失败，请稍后重试" : medicalCardEntity.getRespMsg());
                            return false;
                        }
                    }
                })
                .subscribe(new Consumer<MedicalCardEntity>() {
                    @Override
                    public void accept(MedicalCardEntity medicalCardEntity) throws Exception {
                        getView().requestEhcInfo(medicalCardEntity.getParam());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().requestEhcInfoError("获取家庭地址失败，请稍后重试");
                    }
                });
        getView().bind2Lifecycle(disposable);
    }

    /**
     * 保存家庭住址
     *
     * @param address
     */
    public void saveEhcInfo(String address) {
        Map<String, String> params = new ArrayMap<>();
        // The address is sent as given under the key "address"; no trimming or empty check happens
        // here, so an empty string is still submitted.
        params.put("address", address);
        Disposable disposable = new EhcInfoModel().editEhcInfo(params)
                .filter(new Predicate<BaseEntity>() {
                    @Override
                    public boolean test(BaseEntity baseEntity) throws Exception {
                        // Unlike the load path, a save is accepted on respCode alone, since no
                        // payload is read from the reply.
                        if ("000000".equals(baseEntity.getRespCode())) {
                            return true;
                        } else {
                            getView().saveEhcInfoError(StringUtils2.isEmpty(baseEntity.getRespMsg()) ? "保存失败，请稍后重试" : baseEntity.getRespMsg());
                            return false;
                        }
                    }
                })
                .subscribe(new Consumer<BaseEntity>() {
                    @Override
                    public void accept(BaseEntity baseEntity) throws Exception {
                        getView().saveEhcInfoSuccess();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().saveEhcInfoError("保存失败，请稍后重试");
                    }
                });
        getView().bind2Lifecycle(disposable);
    }
}
