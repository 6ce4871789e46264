/*
 * Fetches the detail of a single disease through DiseaseDetailModel and hands it to a
 * DiseaseDetailView. The method opens a progress dialog, subscribes, and then registers the
 * Disposable with the view. The success callback closes the dialog before inspecting the entity,
 * so a null entity still clears it before its failure toast. A code of "000000" sends param to
 * showDiseaseDetail, and any other code toasts a non-empty response message.
 */
package com.taltalio.smartguidance.mvp_p;

import com.taltalio.smartguidance.entity.DiseaseDetailEntity;
import com.taltalio.smartguidance.mvp_model.DiseaseDetailModel;
import android.text.TextUtils;

import java.util.Map;

import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;
import mvp.presenter.BasePresenter;
import view.DiseaseDetailView;

/**
 * @description： 疾病详情页presenter层
 */
public class DiseaseDetailPresenter extends BasePresenter<DiseaseDetailView> {
    /**
     * Loads one disease's detail from the request map `body`. The dialog is closed on a
     * delivered result and on an error.
     */
    public void loadDiseaseDetail(Map body) {
            //显示加载进度条
            getView().showDialog();
            // subscribe returns at once, and the dialog stays up until one of the two callbacks
            // runs.
            Disposable disposable = new DiseaseDetailModel().
                    fetchDiseaseDetail(body)
                    .subscribe(new Consumer<DiseaseDetailEntity>() {
                        @Override
                        public void accept(DiseaseDetailEntity entity) throws Exception {
                            //取消进度条
                            getView().dismissDialog();

                            // A null entity shows a fixed failure text and makes no further view
                            // call.
                            if (entity == null) {
                                getView().showToast("获取疾病信息失败");
                                return;
                            }

                            if ("000000".equals(entity.getRespCode())) {

                                if (getView() != null) {
                                    getView().showDiseaseDetail(entity.getParam());
                                }
                            } else if (!TextUtils.isEmpty(entity.getRespMsg())) {
                                // A failure code whose message is null or empty ends with no
                                // feedback other than the closed dialog.
                                if (getView() != null) {
                                    getView().showToast(entity.getRespMsg());
                                }
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // Errors show the throwable's message as a toast. The progress dialog
                            // is dismissed.
                            if (getView() != null) {
                                getView().dismissDialog();
                                getView().showToast(throwable.getMessage());
                            }
                        }
                    });
            //为lifecycle添加disposable
            getView().bind2Lifecycle(disposable);
    }
}
