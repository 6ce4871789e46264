/*
 * Builds request parameters for one medication item of a plan, then sends delete, save and
 * image-upload calls through SettingModel and reports each outcome to the attached DrugChildView.
 * All three methods follow the same chain. A filter passes only responses whose code is "000000"
 * and sends any other response's message to onError. A success consumer calls one view callback,
 * and an error consumer forwards the throwable's message. saveChild reads the start date, cycles,
 * plan id, ring flag and status from the child's group, so the child must already have its group
 * set, as PlanListPresenter.flattenGroups does.
 */
package com.valterio.plugin.medicineRemind.mvp_presenter;

import android.util.ArrayMap;

import com.lorvivan.ehui.common.bean.CommonUserInfos;
import com.lorvivan.ehui.http.base.BaseEntity;
import com.lorvivan.ehui.utils.AppConfig2;
import com.lorvivan.ehui.utils.StringUtils2;
import com.valterio.plugin.medicineRemind.entity.DrugDetailEntity;
import com.valterio.plugin.medicineRemind.entity.UploadDrugImgEntity;
import com.valterio.plugin.medicineRemind.mvp_m.SettingModel;

import java.io.File;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Predicate;
import io.reactivex.functions.Consumer;

import medicine.remind.view.DrugChildView;
import mvp.presenter.BasePresenter;

public class DrugChildPresenter extends BasePresenter<DrugChildView> {

    /**
     * Deletes one setting by id for the current user; a "000000" reply leads to onDeleteSuccess,
     * and any other code or a thrown error leads to onError.
     */
    public void deleteSetting(String settingId) {
        Map<String, String> params = new ArrayMap<>();
        params.put("settingId", settingId);
        params.put("extUserId", CommonUserInfos.getInstance().getUserId());

        // This subscription is passed to bind2Lifecycle, so its callbacks stop when the view is
        // gone.
        Disposable disposable = new SettingModel().deleteSetting(params)
                .filter(new Predicate<BaseEntity>() {
                    @Override
                    public boolean test(BaseEntity entity) throws Exception {
                        if ("000000".equals(entity.getRespCode())) {
                            return true;
                        }
                        // A response with any other code is reported here and then dropped, so
                        // onDeleteSuccess does not run for it.
                        getView().onError(entity.getRespMsg());
                        return false;
                    }
                })
                .subscribe(new Consumer<BaseEntity>() {
                    @Override
                    public void accept(BaseEntity entity) throws Exception {
                        getView().onDeleteSuccess();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().onError(throwable.getMessage());
                    }
                });

        getView().bind2Lifecycle(disposable);
    }

    /**
     * Sends one medication item and passes the returned DrugDetailEntity to onDetailLoaded; values
     * mix strings and objects such as timetables, hence Map<String, Object>.
     */
    public void saveChild(DrugDetailEntity.PlanDetailChild child) {
        Map<String, Object> params = new ArrayMap<>();
        // The id key is added only when the child has a non-empty id; a child without one is sent
        // with no id key at all.
        if (!StringUtils2.isEmptyOrNull(child.getId())) {
            params.put("id", child.getId());
        }
        params.put("extUserId", CommonUserInfos.getInstance().getUserId());
        params.put("medicineName", child.getMedicineName());
        // Hyphens are stripped, so a start date in the form YYYY-MM-DD is sent as YYYYMMDD; the
        // group and its start date must be non-null here or this line throws.
        params.put("startDate", child.getGroup().getStartDate().replace("-", ""));
        // times and cycles are sent as strings, e.g. a count of 3 becomes "3".
        params.put("times", child.getTimes() + "");
        params.put("cycles", String.valueOf(child.getGroup().getCycles()));
        params.put("planId", child.getGroup().getId());
        params.put("fileId", child.getFileId());
        // remark, like id, is left out when null or empty rather than sent as an empty value.
        if (!StringUtils2.isEmptyOrNull(child.getRemark())) {
            params.put("remark", child.getRemark());
        }
        params.put("ringFlag", child.getGroup().getRingFlag());
        params.put("dosage", child.getDosage());
        params.put("status", child.getGroup().getStatus());
        // timetables goes in as the object the child returns, not converted to a string, which is
        // why the map's value type is Object.
        params.put("timetables", child.getTimetables());

        Disposable disposable = new SettingModel().saveSetting(params)
                .filter(new Predicate<DrugDetailEntity>() {
                    @Override
                    public boolean test(DrugDetailEntity entity) throws Exception {
                        if ("000000".equals(entity.getRespCode())) {
                            return true;
                        }
                        getView().onError(entity.getRespMsg());
                        return false;
                    }
                })
                .subscribe(new Consumer<DrugDetailEntity>() {
                    @Override
                    public void accept(DrugDetailEntity entity) throws Exception {
                        getView().onDetailLoaded(entity);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().onError(throwable.getMessage());
                    }
                });

        getView().bind2Lifecycle(disposable);
    }

    /**
     * Uploads the image file at path as multipart form data together with the user id and app id;
     * the parsed upload response goes to onImageUploaded.
     */
    public void uploadImage(String path) {
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        File file = new File(path);
        // The part's media type is multipart/form-data, parsed from MultipartBody.FORM; the file
        // content is read by OkHttp when the request is written, not at this point.
        RequestBody requestBody = RequestBody.create(MediaType.parse(MultipartBody.FORM.toString())
                ,file);
        builder.addFormDataPart("extUserId", CommonUserInfos.getInstance().getUserId())
                .addFormDataPart("appId", AppConfig2.getAppId())
                .addFormDataPart("imgFile", file.getName(), requestBody);
        // Only the built parts are handed to the model, so it receives extUserId, appId and
        // imgFile as three separate parts rather than a finished body.
        List<MultipartBody.Part> parts = builder.build().parts();
        Disposable disposable = new SettingModel().uploadImages(parts)
                .filter(new Predicate<UploadDrugImgEntity>() {
                    @Override
                    public boolean test(UploadDrugImgEntity entity) throws Exception {
                        if ("000000".equals(entity.getRespCode())) {
                            return true;
                        }
                        getView().onError(entity.getRespMsg());
                        return false;
                    }
                })
                .subscribe(new Consumer<UploadDrugImgEntity>() {
                    @Override
                    public void accept(UploadDrugImgEntity entity) throws Exception {
                        getView().onImageUploaded(entity);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().onError(throwable.getMessage());
                    }
                });

        getView().bind2Lifecycle(disposable);
    }
}
