/*
 * Sends a batch of family members to the server in one request and reports the outcome to an
 * AddFamilyBatchView. The list is serialized into a single JSON string and put under the "familys"
 * key. Any response whose respCode is not "000000" is dropped in the filter and turned into an
 * onError call, so addFamilyByBatchSuccess runs only for accepted responses.
 */
package com.taltalio.ehealthcard.home.mvp_presenter;

import android.util.ArrayMap;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lorvivan.ehui.http.base.BaseEntity;
import com.lorvivan.ehui.utils.StringUtils2;
import com.taltalio.ehealthcard.home.bean.FamilyInlineEntity;
import com.taltalio.ehealthcard.home.mvp_m.AddFamilyResidentModel;

import java.util.ArrayList;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.disposables.Disposable;
import mvp.presenter.BasePresenter;
import app.ehealth.view.AddFamilyBatchView;

public class FamilyAddPresenter extends BasePresenter<AddFamilyBatchView> {

    public void addFamilyByBatch(ArrayList<FamilyInlineEntity.SimplyInfo> families) {
        // HTML escaping is off, so characters such as <, > and & inside names go out as written
        // rather than as unicode escapes.
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        String familyJson = gson.toJson(families);
        ArrayMap<String, Object> familys = new ArrayMap<>();
        // The whole list travels as one string value, not as one form field per member.
        familys.put("familys", familyJson);

        Disposable disposable = new AddFamilyResidentModel().addFamilyFromResident(familys)
                .filter(new Predicate<BaseEntity>() {
                    @Override
                    public boolean test(BaseEntity baseEntity) throws Exception {
                        if (!"000000".equals(baseEntity.getRespCode())) {
                            // A null or blank server message falls back to a fixed retry prompt,
                            // so the view is never given an empty error text.
                            getView().onError(StringUtils2.isEmptyOrNull(baseEntity.getRespMsg()) ? "添加失败，请重试" : baseEntity.getRespMsg());
                            return false;
                        }
                        return true;
                    }
                })
                .subscribe(new Consumer<BaseEntity>() {
                    @Override
                    public void accept(BaseEntity baseEntity) throws Exception {
                        getView().addFamilyByBatchSuccess();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Transport or parsing failures skip the filter and arrive here, passing
                        // the raw exception message to the view.
                        getView().onError(throwable.getMessage());
                    }
                });

        getView().bind2Lifecycle(disposable);
    }
}
