/*
 * Handles two network steps: uploading picked images as multipart parts, and submitting text
 * feedback with optional uploaded file ids. uploadImages turns each PictureImage that has a path
 * into a form part, then reports the parsed result through uploadSuccessor or an error through
 * afterUploadImageError. submitFeedback sends the content plus an optional tmpfileids field and
 * reports the server's message through afterRequestFeedbackDetail. The two methods share no state,
 * so ids from an upload reach a submit only through the caller.
 */
package com.taltalio.ehealthcard.mine.mpresenter;

import android.util.ArrayMap;

import com.kaozhibao.mylibrary.http.XBaseResponse;
import com.lorvivan.ehui.http.base.BaseEntity;
import com.taltalio.ehealthcard.mine.bean.PictureImage;
import com.taltalio.ehealthcard.mine.bean.PictureImageUrl;
import com.taltalio.ehealthcard.mine.mmodel.FeedbackModel;
import com.taltalio.ehealthcard.net.utils.ResponseParser;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.reactivex.functions.Predicate;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;
import mvp.presenter.BasePresenter;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import contract.FeedbackView;

/**
 * 说明：问题反馈
 */
public class FeedbackPresenter extends BasePresenter<FeedbackView> {

    /**
     * 提交反馈
     *
     * @param content
     * @param tmpFileIds
     */
    public void submitFeedback(String content, String tmpFileIds) {
        Map<String, String> map = new ArrayMap<>();
        map.put("content", content);
        //判斷是否有图片
        if (!com.taltalio.ehealthcard.net.utils.StringUtils2.isEmpty(tmpFileIds)) map.put("tmpfileids", tmpFileIds);
        Disposable disposable = new FeedbackModel().addFeedback(map)
                .filter(new Predicate<BaseEntity>() {
                    @Override
                    public boolean test(BaseEntity baseEntity) throws Exception {
                        if (!"000000".equals(baseEntity.getRespCode())) {
                            getView().onError(baseEntity.getRespMsg());
                            return false;
                        }
                        return true;
                    }
                })
                .subscribe(new Consumer<BaseEntity>() {
                    @Override
                    public void accept(BaseEntity infoResponseEntity) throws Exception {
                        // The view gets the server's respMsg from the accepted reply, not a local
                        // text.
                        getView().afterRequestFeedbackDetail(infoResponseEntity.getRespMsg());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().onError("提交失败，请重试！");
                    }
                });
        getView().bind2Lifecycle(disposable);
    }

    /**
     * 上传文件
     *
     * @param pictureImages
     */
    public void uploadImages(List<PictureImage> pictureImages) {

        List<MultipartBody.Part> parts = new ArrayList<>();

        for (int i = 0; i < pictureImages.size(); i++) {
            // Images without a path are skipped, but i still advances, so part names follow list
            // positions. For example, paths at indexes 0 and 2 with an empty one at 1 yield parts
            // "name1" and "name3". An empty list still sends an upload with no parts.
            if (!com.taltalio.ehealthcard.net.utils.StringUtils2.isEmpty(pictureImages.get(i).getImagePath())) {
                File file = new File(pictureImages.get(i).getImagePath());
                // OkHttp reads the file when the request body is written, so the file has to exist
                // when the upload runs, not only when this loop builds the part.
                RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                parts.add(MultipartBody.Part.createFormData("name" + (i + 1), file.getName(), body));
            }
        }

        Disposable disposable = new FeedbackModel().uploadFiles(parts)
                .filter(new Predicate<XBaseResponse>() {
                    @Override
                    public boolean test(XBaseResponse xBaseResponse) throws Exception {
                        if (xBaseResponse != null && xBaseResponse.getRespCode().equals("000000")) {
                            return true;
                        } else {
                            getView().afterUploadImageError(xBaseResponse.getRespMsg());
                            return false;
                        }
                    }
                })
                .subscribe(new Consumer<XBaseResponse>() {
                    @Override
                    public void accept(XBaseResponse response) throws Exception {
                        // The reply is parsed into PictureImageUrl; a null result reports an
                        // upload error with an empty message instead of calling uploadSuccessor.
                        PictureImageUrl entity = ResponseParser.parseObject(response, PictureImageUrl.class);
                        if (entity == null) {
                            getView().afterUploadImageError("");
                            return;
                        }
                        getView().uploadSuccessor(entity.getLstElements());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // getMessage() is passed as is and may be null for exceptions created
                        // without a message.
                        getView().afterUploadImageError(throwable.getMessage());
                    }
                });
        getView().bind2Lifecycle(disposable);
    }

}
