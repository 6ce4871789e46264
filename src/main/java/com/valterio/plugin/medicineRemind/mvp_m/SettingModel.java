/*
 * Saves and deletes per-medicine settings and uploads medicine images. saveSetting and
 * deleteSetting pass the caller's map and an operation name to addServiceId and post the result to
 * the service path. uploadImages instead sends multipart parts straight to a separate saveFiles
 * path and adds no operation name.
 */
package com.valterio.plugin.medicineRemind.mvp_m;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import com.lorvivan.ehui.http.base.BaseEntity;
import com.lorvivan.ehui.http.base.BaseRequest;
import com.valterio.plugin.medicineRemind.entity.DrugDetailEntity;
import com.valterio.plugin.medicineRemind.entity.UploadDrugImgEntity;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

public class SettingModel extends BaseRequest<SettingModel.SettingApi> {
    /**
     * The response is parsed as DrugDetailEntity, so the caller gets back a PlanDetailGroup with
     * its child settings.
     */
    public Observable<DrugDetailEntity> saveSetting(Map params) {
        params = addServiceId(params, "app.ma.service.controller.saveSettingRPD");
        return applySchedulers(createEntity().saveSetting(params));
    }

    public Observable<BaseEntity> deleteSetting(Map params) {
        params = addServiceId(params, "app.ma.service.controller.deleteSetting");
        return applySchedulers(createEntity().deleteSetting(params));
    }

    /**
     * The caller builds each MultipartBody.Part, and the list is passed unchanged into the
     * multipart request.
     */
    public Observable<UploadDrugImgEntity> uploadImages(List<MultipartBody.Part> list) {
        return applySchedulers(createEntity().uploadFiles(list));
    }

    interface SettingApi {
        @Headers({
                "baseUrl: medicineRemind",
                "appId: medicineRemind"
        })
        @POST("ma-app/api/v1.0/service/")
        Observable<DrugDetailEntity> saveSetting(@Body Map params);

        @Headers({
                "baseUrl: medicineRemind",
                "appId: medicineRemind"
        })
        @POST("ma-app/api/v1.0/service/")
        Observable<BaseEntity> deleteSetting(@Body Map params);

        @Headers({
                "baseUrl: medicineRemind",
                "appId: medicineRemind",
        })
        @Multipart
        @POST("ma-app/api/v1.0/saveFiles")
        Observable<UploadDrugImgEntity> uploadFiles(@Part List<MultipartBody.Part> list);
    }
}
