/*
 * Extends the Baidu face SDK's liveness screen so that it is set up and its result is stored for
 * the caller. On creation it initializes the SDK with the app's licence constants and installs a
 * FaceConfig with six candidate actions, random selection of two, and quality thresholds. When the
 * parent reports a completed check with status OK, the image under bestImage0 is decoded from the
 * base64 map and written as JPEG to the face file from ImageFileUtils. The activity then finishes
 * with RESULT_OK so the caller can read that file. A helper also crops a bitmap to the first face
 * the tracker finds.
 */
package com.taltalio.ehealthcard.home.activity;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;

import com.baidu.idl.face.platform.FaceConfig;
import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.FaceStatusEnum;
import com.baidu.idl.face.platform.LivenessTypeEnum;
import com.baidu.idl.face.platform.ui.FaceLivenessActivity;
import com.baidu.idl.face.platform.utils.FaceCropper;
import com.baidu.idl.facesdk.FaceInfo;
import com.baidu.idl.facesdk.FaceSDK;
import com.baidu.idl.facesdk.FaceTracker;
import com.taltalio.ehealthcard.utils.AppointmentConstants;
import image.ImageFileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OfflineFaceLivenessActivity extends FaceLivenessActivity {

    /**
     * 用百度人脸SDK检测图片中的人脸并裁剪出人脸区域
     */
    private Bitmap detect(Bitmap bitmap) {
        // 清除已跟踪的人脸对象
        FaceSDKManager.getInstance().getFaceTracker().clearTrackedFaces();
        // getPixels fills one int per pixel, row by row with a stride equal to the width, so the
        // array must hold height × width entries.
        int[] argb = new int[bitmap.getHeight() * bitmap.getWidth()];
        bitmap.getPixels(argb, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(),
                bitmap.getHeight());
        // Runs the tracker on the ARGB pixels in recognize mode; the faces it finds are read back
        // from the tracker's state on the next call.
        int errorCode = FaceSDKManager.getInstance().getFaceTracker()
                .prepare_data_for_verify(argb, bitmap.getHeight(), bitmap.getWidth(),
                        FaceSDK.ImgType.ARGB.ordinal(),
                        FaceTracker.ActionType.RECOGNIZE.ordinal());

        FaceInfo[] faceInfos = FaceSDKManager.getInstance().getFaceTracker().get_TrackedFaceInfo();
        new StringBuilder().append(errorCode).append(" faces->").append(faceInfos);
        if (faceInfos != null) {
            FaceInfo info = faceInfos[0];
            // Builds a square of side mWidth around the face centre: centre (300, 400) with width
            // 200 gives left 200, top 300, right 400, bottom 500.
            int wh = info.mWidth / 2;
            int left = info.mCenter_x - wh;
            int into = info.mCenter_y - wh;
            int right = info.mCenter_x + wh;
            int bottom = info.mCenter_y + wh;

            // Clamps the square to the bitmap so the crop stays inside it; a face near an edge
            // yields a smaller, possibly non-square rectangle.
            if (left < 0) {
                left = 0;
            }
            if (right > bitmap.getWidth()) {
                right = bitmap.getWidth();
            }

            if (into < 0) {
                into = 0;
            }

            if (bottom > bitmap.getHeight()) {
                bottom = bitmap.getHeight();
            }

            Rect rect = new Rect(left, into, right, bottom);

            // The crop gets the full pixel array and its row width; its result is rect.width()
            // wide, which is why that value is the stride for the new bitmap.
            int[] rgbFace = FaceCropper.crop(argb, bitmap.getWidth(), rect);
            bitmap = Bitmap.createBitmap(rgbFace, 0, rect.width(), rect.width(),
                    rect.height(), Bitmap.Config.ARGB_8888);
            // Clears the tracked faces again so the next call starts from an empty tracker.
            FaceSDKManager.getInstance().getFaceTracker().clearTrackedFaces();
            return bitmap;
        } else {
            return bitmap;
        }
    }

    /**
     * Runs after super.onCreate, so the parent's own setup happens first; the config is applied
     * only after initialize.
     */
    private void initFaceSDK() {
        FaceSDKManager.getInstance().initialize(this, AppointmentConstants.FACE_LICENSE_ID,
                AppointmentConstants.FACE_LICENSE_FILE_NAME);
        setFaceConfig();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initFaceSDK();
    }

    @Override
    public void onLivenessCompletion(FaceStatusEnum status, String message, HashMap<String, String> base64ImageMap) {
        super.onLivenessCompletion(status, message, base64ImageMap);
        // Acts only when the parent reports OK and mIsCompletion is set; the image is saved before
        // setResult, so the file exists by the time the caller sees RESULT_OK.
        if (status == FaceStatusEnum.OK && mIsCompletion) {
            saveImage(base64ImageMap);
            setResult(RESULT_OK);
            finish();
        } else if (status == FaceStatusEnum.Error_DetectTimeout ||
                status == FaceStatusEnum.Error_LivenessTimeout ||
                status == FaceStatusEnum.Error_Timeout) {
        }
    }

    /**
     * Uses only the bestImage0 entry; 80 is the JPEG quality on the 0–100 scale, and
     * FileOutputStream truncates the face file, so each save replaces the previous image.
     */
    private void saveImage(HashMap<String, String> base64ImageMap) {
        Bitmap bitmap = base64ToBitmap(base64ImageMap.get("bestImage0"));
        try {
            File imageFile = ImageFileUtils.getFaceFile(this);
            int quality = 80;
            FileOutputStream outputStream = new FileOutputStream(imageFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
            outputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置动作活体和活体阈值
     */
    private void setFaceConfig() {
        // Edits the SDK's current config object and hands it back through setFaceConfig at the
        // end.
        FaceConfig faceConfig = FaceSDKManager.getInstance().getFaceConfig();
        List<LivenessTypeEnum> livenessList = new ArrayList<>();
        livenessList.add(LivenessTypeEnum.Mouth);
        livenessList.add(LivenessTypeEnum.Eye);
        livenessList.add(LivenessTypeEnum.HeadUp);
        livenessList.add(LivenessTypeEnum.HeadDown);
        livenessList.add(LivenessTypeEnum.HeadLeft);
        livenessList.add(LivenessTypeEnum.HeadRight);
        faceConfig.setLivenessTypeList(livenessList);
        // With random selection on and a random count of 2 below, two of the six listed actions
        // are asked for in each check.
        faceConfig.setLivenessRandom(true);
        // 设置开启提示音
        faceConfig.setSound(true);
        // 随机活体动作的个数
        faceConfig.setLivenessRandomCount(2);
        // 设置可检测的最小人脸阈值
        faceConfig.setMinFaceSize(200);
        // 设置可检测到人脸的阈值
        faceConfig.setNotFaceValue(0.6F);
        // 设置模糊度阈值
        faceConfig.setBlurnessValue(0.5F);
        // 设置光照阈值
        faceConfig.setBrightnessValue(40.0F);
        // 设置遮挡阈值
        faceConfig.setOcclusionValue(0.5F);
        // 设置人脸姿态角阈值
        faceConfig.setHeadPitchValue(15);
        // Pitch, yaw and roll share the same limit of 15.
        faceConfig.setHeadYawValue(15);
        faceConfig.setHeadRollValue(15);
        // 设置裁剪人脸图片的大小
        faceConfig.setCropFaceValue(400);
        // 设置是否进行质量检测
        faceConfig.setCheckFaceQuality(true);
        // 应用配置
        FaceSDKManager.getInstance().setFaceConfig(faceConfig);
    }
}
