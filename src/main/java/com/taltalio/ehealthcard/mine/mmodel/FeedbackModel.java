/*
 * Sends feedback as a POST to the unified path, tagged with its service id, and uploads files as a
 * multipart request to a separate upload path. uploadFiles passes the caller's list of parts
 * straight through without addServiceId and returns an XBaseResponse rather than a BaseEntity.
 * Both results are wrapped by applySchedulers.
 */
package com.taltalio.ehealthcard.mine.mmodel;

import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import com.kaozhibao.mylibrary.http.XBaseResponse;
import com.lorvivan.ehui.http.base.BaseEntity;
import com.lorvivan.ehui.http.base.BaseRequest;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

public class FeedbackModel extends BaseRequest<FeedbackModel.FeedbackApi> {

    public Observable<BaseEntity> addFeedback(@Body Map map) {
        return applySchedulers(createEntity().addFeedback(addServiceId(map, "portal.app.addFeedback")));
    }

    public Observable<XBaseResponse> uploadFiles(@Part List<MultipartBody.Part> map) {
        return applySchedulers(createEntity().uploadFiles(map));
    }

    interface FeedbackApi {
        @POST("/ehc-portal-app/app/unifyapi")
        Observable<BaseEntity> addFeedback(@Body Map map);

        @POST("/basis-app/file/uploads")
        @Multipart
        Observable<XBaseResponse> uploadFiles(@Part List<MultipartBody.Part> map);
    }
}
