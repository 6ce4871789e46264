/*
 * Sends identity requests for an IdVerifyView: adding a family member from a birth certificate
 * number, reading ID card info from front and back image paths, uploading one file with progress,
 * and submitting ID card images for a family member. Each method posts through HttpRequestHelper
 * with a JsonResponseCallback. Transport and server failures go to uploadError with a tag naming
 * the operation, so one view handler can tell them apart. Successes go to a view method specific
 * to each operation.
 */
package com.taltalio.ehealthcard.mine.mpresenter;

import android.util.ArrayMap;

import com.kaozhibao.mylibrary.http.XBaseResponse;
import com.kaozhibao.mylibrary.network.callback.JsonResponseCallback;
import com.lorvivan.ehui.utils.StringUtils2;
import com.lorvivan.ehui.utils.ToastUtils2;
import com.taltalio.ehealthcard.home.bean.IdCertificationVONew;
import com.taltalio.ehealthcard.home.bean.UploadFileBean;
import com.taltalio.ehealthcard.net.HttpRequestHelper;
import com.taltalio.ehealthcard.net.utils.NetUtils;
import com.taltalio.ehealthcard.net.utils.ResponseParser;

import api.ApiEndpoints;
import contract.IdVerifyView;
import ehealth.security.IdCardValidator;
import mvp.presenter.BasePresenter;

import java.util.Map;

import okhttp3.Call;

public class IdVerifyPresenter extends BasePresenter<IdVerifyView> {

    /**
     * 根据出生证号码创建家人
     */
    public void createFamilyByBirth(String cszh, String relationId) {
        // validate returns an error message for a bad number. A non-empty message is shown as a
        // toast and no request is sent; an empty or null result lets the request go ahead.
        String idV = IdCardValidator.validate(cszh);
        if (!StringUtils2.isEmptyOrNull(idV)) {
            ToastUtils2.show(idV);
            return;
        }
        Map<String, Object> params = new ArrayMap<>();
        params.put("cszh", cszh);
        params.put("relationId", relationId);
        HttpRequestHelper.postFormDefault("portal.family.addFamilyFromCszh", params, new JsonResponseCallback<XBaseResponse>(NetUtils.getConverter()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                getView().uploadError(e.getMessage(), "CREATE_FAMILY_BY_BIRTH");
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                if ("000000".equals(response.getRespCode())) {
                    getView().createFamilyByBirthSuccess();
                } else {
                    // Falls back to a fixed message when the server sends no respMsg.
                    getView().uploadError(StringUtils2.isEmptyOrNull(response.getRespMsg()) ? "创建失败，请重试" : response.getRespMsg(),"CREATE_FAMILY_BY_BIRTH");
                }
            }
        });
    }


    /**
     * 获取身份证信息
     *
     * @param positivePicPath 正面的图片
     * @param oppositePicPath 反面图片
     */
    public void verifyIdCard(String positivePicPath, String oppositePicPath) {
        Map<String, Object> params = new ArrayMap<>();
        params.put("positivePicPath", positivePicPath);
        params.put("oppositePicPath", oppositePicPath);
        HttpRequestHelper.postFormDefault("portal.app.idCard", params, new JsonResponseCallback<XBaseResponse>(NetUtils.getConverter()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                getView().uploadError(e.getMessage(), "OCR_VERIFY");
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                // There are three outcomes. Code "050048" parses the data as IdCertificationVONew
                // and sends it to findBackAccound rather than treating it as an error. Any other
                // code except "000000" shows respMsg unchanged, with no fallback text. "000000"
                // parses the data and reports success, or reports a fixed upload error when
                // parsing yields null.
                if (response != null && "050048".equals(response.getRespCode())) {
                    IdCertificationVONew idCertificationVONew = ResponseParser.parseObject(response, IdCertificationVONew.class);
                    getView().findBackAccound(idCertificationVONew);
                } else if (!"000000".equals(response.getRespCode())) {
                    getView().uploadError(response.getRespMsg(), "OCR_VERIFY");
                } else {
                    IdCertificationVONew data = ResponseParser.parseObject(response, IdCertificationVONew.class);
                    if (data == null) {
                        getView().uploadError("上传失败，请重试", "OCR_VERIFY");
                    } else getView().ocrVerifySuccess(data);
                }
            }
        });
    }

    /**
     * 上传文件
     *
     * @param filePath 文件路径
     * @param tag      标记本次上传
     */
    public void uploadFile(String filePath, final String tag) {
        // The caller's tag is passed back with every progress, success and error call, so the view
        // can tell several uploads apart.
        HttpRequestHelper.uploadFile(ApiEndpoints.baseUrl + ApiEndpoints.uploadUrl, filePath, new JsonResponseCallback<XBaseResponse>(NetUtils.getConverter()) {
            @Override
            public void inProgress(float progress, long total, int id) {
                // progress is scaled by 100 and truncated: 0.456 gives 45, and the view receives
                // "45%".
                int percent = (int) (progress * 100);
                getView().inProgress(percent + "%", tag);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                getView().uploadError(e.getMessage(), tag);
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                // A rejected code and data that does not parse to UploadFileBean both end in the
                // same fixed message, so the server's respMsg is never shown for uploads. On
                // success only the URL reaches the view.
                if (response != null && "000000".equals(response.getRespCode())) {
                    UploadFileBean uploadFileBean = ResponseParser.parseObject(response, UploadFileBean.class);
                    if (uploadFileBean == null) {
                        getView().uploadError("上传失败，请重试", tag);
                    } else getView().uploadSuccess(uploadFileBean.getUrl(), tag);
                } else {
                    getView().uploadError("上传失败，请重试", tag);
                }
            }
        });
    }

    /**
     * 根据家人获取身份证信息
     *
     * @param positivePicPath 正面的图片
     * @param oppositePicPath 反面图片
     */
    public void verifyIdCardByFamily(String positivePicPath,String oppositePicPath,String relationId) {
        Map<String, Object> params = new ArrayMap<>();
        params.put("positivePicPath", positivePicPath);
        params.put("oppositePicPath", oppositePicPath);
        params.put("relationId", relationId);
        HttpRequestHelper.postFormDefault("portal.app.idCardByFamily", params, new JsonResponseCallback<XBaseResponse>(NetUtils.getConverter()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                getView().uploadError(e.getMessage(), "OCR_VERIFY");
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                // Unlike verifyIdCard, this has no special code branch and passes no data on
                // success.
                if (!"000000".equals(response.getRespCode())) {
                    getView().uploadError(StringUtils2.isEmptyOrNull(response.getRespMsg())?"上传失败，请重试":response.getRespMsg(), "OCR_VERIFY");
                } else {
                    getView().ocrVerifyByFamilySuccess();
                }
            }
        });
    }

}
