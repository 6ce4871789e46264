/*
 * Sends a face photo through two callback-based HTTP calls for a FaceCompareView. One uploads an
 * image file with progress reports, and the other asks the server to compare the face at a given
 * picture path. Unlike the Rx-based presenters, these requests return no Disposable and are not
 * bound to the view's lifecycle. Results arrive through JsonResponseCallback methods, which parse
 * the body with NetUtils.getConverter().
 */
package com.taltalio.ehealthcard.home.mvp_presenter;

import android.util.ArrayMap;

import com.kaozhibao.mylibrary.http.XBaseResponse;
import com.kaozhibao.mylibrary.network.callback.JsonResponseCallback;
import com.taltalio.ehealthcard.home.bean.UploadFileBean;
import com.taltalio.ehealthcard.net.HttpRequestHelper;
import com.taltalio.ehealthcard.net.utils.NetUtils;
import com.taltalio.ehealthcard.net.utils.ResponseParser;

import api.ApiEndpoints;
import app.ehealth.view.FaceCompareView;
import mvp.presenter.BasePresenter;

import java.util.Map;

import okhttp3.Call;

public class FacePresenter extends BasePresenter<FaceCompareView> {

    public void compareFace(String facePicPath) {
        Map<String, String> map = new ArrayMap<>();
        map.put("facePicPath", facePicPath);
        // The first argument names the server operation. The picture path is the only form field.
        HttpRequestHelper.postFormDefault("portal.app.faceCompare", map, new JsonResponseCallback<XBaseResponse>(NetUtils.getConverter()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Transport failures show a fixed message and print the stack trace.
                getView().onError("人脸比对失败");
                e.printStackTrace();
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                // A null response (empty or unparseable body) gets the same message as a failed
                // call.
                if (response == null || !"000000".equals(response.getRespCode())) {
                    getView().onError(response == null ? "人脸比对失败" : response.getRespMsg());
                    return;
                }
                getView().faceCompareSuccess();
            }
        });
    }

    public void uploadFaceImage(final String filePath) {
        // The upload URL is ApiEndpoints.baseUrl and uploadUrl joined by plain concatenation, so
        // any separator must already be part of one of them.
        HttpRequestHelper.uploadFile(ApiEndpoints.baseUrl + ApiEndpoints.uploadUrl, filePath, new JsonResponseCallback<XBaseResponse>(NetUtils.getConverter()) {
            @Override
            public void onResponse(XBaseResponse response, int id) {
                if (response == null || !"000000".equals(response.getRespCode())) {
                    getView().onError("人脸照片上传失败");
                    return;
                }
                // A response with an accepted code must still parse to an UploadFileBean. A null
                // result gets the same message as a rejected code.
                UploadFileBean bean = ResponseParser.parseObject(response, UploadFileBean.class);
                if (bean == null) {
                    getView().onError("人脸照片上传失败");
                    return;
                }
                getView().uploadSuccess(bean.getUrl());
            }

            @Override
            public void inProgress(float progress, long total, int id) {
                // progress is multiplied by 100 and truncated by the int cast. For example, 0.456f
                // becomes 45 and is shown as "45%".
                int percent = (int) (progress * 100);
                getView().inProgress(String.valueOf(percent) + "%");
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Unlike the other failure paths, this message appends the exception text after an
                // equals sign.
                getView().onError("人脸照片上传失败=" + e.getMessage());
            }
        });
    }
}
