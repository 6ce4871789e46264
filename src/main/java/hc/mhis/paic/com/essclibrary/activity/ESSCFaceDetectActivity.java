/*
 * Runs a liveness face check: camera preview frames feed a detector that asks the user for a
 * shuffled list of motions, then the captured face image is sent to a remote photo check and the
 * parsed result goes to a static listener. toNextActivity stores the listener and passes a JSON
 * request, which baseInit parses into mFaceReqMap; that map drives the title, the camera choice
 * and the motion list. onResume opens the camera and then either shows a guide dialog or starts
 * detection together with a 20-second countdown, which the detector callbacks restart or cancel. A
 * timeout or failed detection opens a retry dialog. On success, MsgThread makes the network call
 * off the main thread and posts the bean to MsgHandler, which reports it and finishes the
 * activity.
 */
package hc.mhis.paic.com.essclibrary.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import essclib.pingan.ai.cameraview.impl.PreviewCallback;
import essclib.pingan.ai.cameraview.surfaceview.CameraSurfaceView;
import essclib.pingan.ai.request.biap.Biap;
import essclib.pingan.ai.request.biap.bean.CheckPhotoReultBean;
import essclib.pingan.ai.request.biap.net.LogUtils;

import detectlistener.OnFaceDetectorListener;

import faceinfo.FaceInfo;

import hc.mhis.paic.com.essclibrary.EsscSDK;
import hc.mhis.paic.com.essclibrary.R;
import hc.mhis.paic.com.essclibrary.common.Tips;
import hc.mhis.paic.com.essclibrary.dialog.FaceExitDialog;
import hc.mhis.paic.com.essclibrary.dialog.TimeOutDialog;
import hc.mhis.paic.com.essclibrary.dialog.TipDialog;
import hc.mhis.paic.com.essclibrary.listener.PingAnFaceLitener;
import hc.mhis.paic.com.essclibrary.utils.BitmapUtil;
import hc.mhis.paic.com.essclibrary.utils.SpUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class ESSCFaceDetectActivity extends ESSCBaseActivity implements View.OnClickListener, PreviewCallback {

    private CameraSurfaceView cameraSurfaceView;
    private TextView tvTime;
    /**
     * Static so that toNextActivity can set it before any instance exists. It is cleared in
     * doFaceonPause once the activity is finishing.
     */
    private static PingAnFaceLitener pingAnFaceLitenerS;
    private TextView tvBlinkTime;//动作指令
    private ImageView mIvBack;
    private ProgressBar progressBar;
    private com.pingan.ai.face.manager.FaceDetectorManager detector;
    /**
     * Passed to TimeOutDialog as the dialog type when the countdown expires. onDetectComplete
     * passes type 1 instead.
     */
    private static final int FACE_DETECT_TIME_OUT = 0;
    /**
     * A local action value that onDetectTips substitutes for tip 1019. onDetectMotion maps it to
     * the no-face background.
     */
    private static final int FACE_DETECT_EYE_COVERED = -4;// 眼部遮挡
    private RelativeLayout rlTitle;
    private ImageView ivFaceBg;
    /**
     * 人像检测提示语弹窗
     */
    private TipDialog tipDialog;
    private TimeOutDialog mTimeOutDialog;
    private FaceExitDialog mFaceExitDialog;
    /**
     * Counts every preview frame. The first 15 are dropped before detection begins.
     */
    private int previewCount = 0;
    /**
     * Never null after getFaceParam. The keys faceType, faceTitle and aliveActions are read from
     * it, and the whole map is sent with the photo to checkPhoto.
     */
    private HashMap mFaceReqMap;

    private TextView sdkVersion;
    private TextView mTvTitle;
    /**
     * True only when faceType is the string "5". It selects camera type 0 and forces the guide
     * dialog on every resume while tipDialog is unset.
     */
    private boolean modleFlag = false;

    /**
     * Created during construction on the main thread, so its messages are handled on the main
     * looper.
     */
    private MsgHandler mMsgHandler = new MsgHandler(this);

    /**
     * Holds the activity only weakly, so a message still pending does not keep a finished activity
     * reachable.
     */
    private static class MsgHandler extends Handler {
        WeakReference<ESSCFaceDetectActivity> actReference;

        public MsgHandler(ESSCFaceDetectActivity activity) {
            actReference = new WeakReference<ESSCFaceDetectActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // what == 0 is the only message handled, and only MsgThread posts it.
            if (msg.what == 0) {
                try {
                    CheckPhotoReultBean bean = (CheckPhotoReultBean) msg.obj;
                    if (pingAnFaceLitenerS != null) {
                        actReference.get().progressBar.setVisibility(View.VISIBLE);
                        // msgCode "000000", compared case-insensitively, becomes code "001". Any
                        // other value, including empty or null, becomes "002"; for example,
                        // "100001" becomes "002".
                        bean.setCode(!TextUtils.isEmpty(bean.getMsgCode()) && ("000000".equalsIgnoreCase(bean.getMsgCode())) ? "001" : "002");
                        pingAnFaceLitenerS.onResult(bean);
                    }
                    // Reached whether or not a listener is set, so every successful parse ends the
                    // activity. Any exception here, including one from a cleared reference, is
                    // handed to errortoSend.
                    actReference.get().progressBar.setVisibility(View.GONE);
                    actReference.get().finish();
                } catch (Exception e) {
                    errortoSend(actReference);
                }
            }
        }
    }

    /**
     * Reports failure with a new, empty CheckPhotoReultBean, then finishes the activity. If the
     * activity is already gone, EsscSDK is asked to destroy whatever was registered under "face"
     * in baseInit. MsgThread calls this from its worker thread, so the listener may receive
     * onResult off the main thread.
     */
    private static void errortoSend(WeakReference<ESSCFaceDetectActivity> reference) {
        LogUtils.e("-------------sendError-----------------");
        if (pingAnFaceLitenerS != null) {
            CheckPhotoReultBean bean = new CheckPhotoReultBean();
            pingAnFaceLitenerS.onResult(bean);
        }
        if (reference == null || reference.get() == null) {
            EsscSDK.getInstance().destoryFlagActivity("face");
        } else {
            reference.get().finish();
        }
    }

    /**
     * Performs the blocking checkPhoto call using the bitmap and request map captured at
     * construction.
     */
    private static class MsgThread extends Thread {

        WeakReference<ESSCFaceDetectActivity> mThreadActivityRef;
        Bitmap bitmap;
        HashMap<String, String> mFaceReq;

        public MsgThread(ESSCFaceDetectActivity activity, Bitmap bitmap, HashMap faceReq) {
            mThreadActivityRef = new WeakReference<ESSCFaceDetectActivity>(activity);
            this.bitmap = bitmap;
            mFaceReq = faceReq;
        }

        @Override
        public void run() {
            super.run();
            Message msg = Message.obtain();
            // The activity, bitmap, request map and handler must all be present. Otherwise failure
            // is reported without any network call.
            if (mThreadActivityRef != null && mThreadActivityRef.get() != null && bitmap != null && mFaceReq != null && mThreadActivityRef.get().mMsgHandler != null) {
                byte[] bytes = BitmapUtil.bitmap2Bytes(bitmap);
                // The bitmap is sent as bytes along with the full request map. The reply is a JSON
                // string, and an empty reply is treated as failure.
                String faceResultBack = Biap.getInstance().checkPhoto(mFaceReq, bytes);
                LogUtils.e("face", faceResultBack);
                try {
                    if (TextUtils.isEmpty(faceResultBack) || TextUtils.isEmpty(faceResultBack)) {
                        errortoSend(mThreadActivityRef);
                    } else {
                        // A parse error throws into the catch and goes to errortoSend. A
                        // successful parse is posted as what = 0 for MsgHandler.
                        CheckPhotoReultBean resultBean = JSON.parseObject(faceResultBack, CheckPhotoReultBean.class);
                        msg.obj = resultBean;
                        msg.what = 0;
                        mThreadActivityRef.get().getMsgHandler().sendMessage(msg);
                    }
                } catch (Exception e) {
                    LogUtils.e("-------------facecatch-----------------");
                    errortoSend(mThreadActivityRef);
                }
            } else {
                LogUtils.e("-------------facenull-----------------");
                errortoSend(mThreadActivityRef);
            }
        }
    }

    /**
     * Connects detector events to the countdown, the on-screen tips, the stored motion frames and
     * the final upload.
     */
    OnFaceDetectorListener onPaFaceDetectorListener = new OnFaceDetectorListener() {

        @Override
        public void onDetectComplete(int isSucceed, FaceInfo face) {
            // Cancelled first, so a countdown that expires during the upload cannot open a timeout
            // dialog.
            timer.cancel();
            // Only 1022 is treated as success: the final face is stored in EsscSDK and
            // compressBitmap starts the upload. Any other value stops detection and shows the
            // retry dialog with type 1.
            if (isSucceed == 1022) {
                EsscSDK.setAceFaceInfo(face);
                try {
                    compressBitmap(mFaceReqMap);
                } catch (Exception e) {
                    LogUtils.e("error", e.toString());
                    finish();
                }
            } else {
                showErrorDialog(1);
            }
        }

        @Override
        public void onDetectFaceInfo(int isFace, FaceInfo face) {
        }

        @Override
        public void onDetectMotionType(int type) {
            onDetectMotion(type);
        }


        @Override
        public void onDetectMotionDone(int action, FaceInfo face) {
            // Each finished motion resets the countdown to 20 seconds, so the limit applies to
            // each motion rather than to the whole sequence.
            timer.start();
            if (face != null) {
                // These are the codes that startFaceDetect builds: "1" gives 2000, "2" gives 2020,
                // "3" gives 2010, "4" gives 2030 and "5" gives 2040. Each one stores its frame in
                // its own EsscSDK slot, and startFaceDetect clears those slots before every run.
                if (action == 2000) {
                    EsscSDK.setAceEyeFaceInfo(face);
                } else if (action == 2020) {
                    EsscSDK.setAceHeadFaceInfo(face);
                } else if (action == 2010) {
                    EsscSDK.setAceMouthFaceInfo(face);
                } else if (action == 2040) {
                    EsscSDK.setAceLeftHeadInfo(face);
                } else if (action == 2030) {
                    EsscSDK.setAceRightHeadInfo(face);
                }
            }
        }

        @Override
        public void onDetectTips(int resId) {
            // The tip text is always shown. The listed codes also update the background through
            // onDetectMotion, 1019 is remapped to the eye-covered action, and 1020 resets the
            // countdown.
            tvBlinkTime.setText(Tips.getDescription(resId));
            if (resId == 1001 || resId == 1016 || resId == 1018 || resId == 1017 || resId == 1011 || resId == 1010
                    || resId == 1014 || resId == 1013 || resId == 1012 || resId == 1007 || resId == 1005 || resId == 1006 || resId == 1004 || resId == 1008 || resId == 1009 || resId == 1021) {
                onDetectMotion(resId);
            } else if (resId == 1019) {
                onDetectMotion(FACE_DETECT_EYE_COVERED);
            } else if (resId == 1020) {
                timer.start();
            }

        }
    };
    /**
     * Counts down 20 seconds in 1-second steps and displays whole seconds; for example, l = 19400
     * shows "19". When it finishes, it opens the timeout dialog, which also stops detection.
     */
    private CountDownTimer timer = new CountDownTimer(20000, 1000) {
        @Override
        public void onTick(long l) {
            tvTime.setText(String.valueOf(l / 1000));

        }

        @Override
        public void onFinish() {
            showErrorDialog(FACE_DETECT_TIME_OUT);
        }
    };


    /**
     * Must be the way this activity is started, since it sets the static listener. A second call
     * replaces the first listener.
     */
    public static void toNextActivity(Activity mContext, String
            bankReq, PingAnFaceLitener pingAnFaceLitener) {
        pingAnFaceLitenerS = pingAnFaceLitener;
        Intent intent = new Intent(mContext, ESSCFaceDetectActivity.class);
        intent.putExtra("info", bankReq);
        mContext.startActivity(intent);
    }

    static {
        // Loads the native face_detect library when the class is initialized, before any instance
        // runs.
        System.loadLibrary("face_detect");
    }

    @Override
    protected void baseInit(Bundle savedInstanceState) {
        LogUtils.e("--------------create--------");
        getFaceParam();
        // Uses object equality, so only the string "5" matches; a JSON number 5 would be parsed as
        // an Integer and not match.
        modleFlag = mFaceReqMap.get("faceType") != null && mFaceReqMap.get("faceType").equals("5");
        initView();
        // Registers under the key "face", the same key errortoSend uses when the activity
        // reference is gone.
        EsscSDK.addDestoryActivity(this, "face");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.essc_activity_face_detect;
    }

    /**
     * Recreates the handler if it has become null, so MsgThread always has somewhere to post.
     */
    private MsgHandler getMsgHandler() {
        if (mMsgHandler == null) {
            LogUtils.e("bbug", "新建msghandler");
            mMsgHandler = new MsgHandler(this);
            return mMsgHandler;
        } else {
            LogUtils.e("bbug", "返回默认");
            return mMsgHandler;
        }
    }

    /**
     * A missing extra, invalid JSON or a null parse result all produce an empty map, so later
     * lookups return null instead of throwing.
     */
    private void getFaceParam() {

        try {
            String faceReq = getIntent().getStringExtra("info");
            LogUtils.e("facereq", faceReq);
            mFaceReqMap = JSON.parseObject(faceReq, HashMap.class);
            if (mFaceReqMap == null) {
                mFaceReqMap = new HashMap();
            }
        } catch (Exception e) {
            LogUtils.e(e.toString());
            mFaceReqMap = new HashMap();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils.e("--------------newIntent--------");
    }

    @Override
    protected void onResume() {
        super.onResume();
        doFaceonResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        doFaceonPause();
    }

    private void initView() {
        mIvBack = findViewById(R.id.iv_faceback);
        tvTime = findViewById(R.id.tv_time);
        tvBlinkTime = findViewById(R.id.tv_blink_time);
        progressBar = findViewById(R.id.pb_face_detect);
        ivFaceBg = findViewById(R.id.iv_bg_face);
        rlTitle = findViewById(R.id.rl_toolbar);
        final FrameLayout faceLayout = findViewById(R.id.fl_preview);
        sdkVersion = findViewById(R.id.sdk_version);
        mTvTitle = findViewById(R.id.tv_facetitle);
        // The layout's default title is kept unless faceTitle is present and non-empty.
        Object faceTitle = mFaceReqMap.get("faceTitle");
        if (faceTitle != null && !TextUtils.isEmpty(faceTitle.toString())) {
            mTvTitle.setText(faceTitle.toString());
        }
        mIvBack.setOnClickListener(this);
        // The detector is set up before the preview, so it exists before onPreviewFrame can start
        // calling it.
        initDetector();
        initTitleTextColor();
        initPreviewView(faceLayout);

    }

    /**
     * Each color is applied only when it is non-empty, because the base-class setters parse it
     * without checking.
     */
    private void initTitleTextColor() {
        if (!TextUtils.isEmpty(mTitleColor)) {
            setTitleandStateColor(rlTitle);
        }
        if (!TextUtils.isEmpty(mTextColor)) {
            setTextsColor(mTvTitle);
        }
        if (!TextUtils.isEmpty(mBackIconColor)) {
            setBackIconColor(mIvBack, R.mipmap.essc_iv_back);
        }
    }

    /**
     * The detector is a shared singleton. Setting the listener here replaces any listener a
     * previous instance left behind.
     */
    private void initDetector() {
        detector = com.pingan.ai.face.manager.FaceDetectorManager.getInstance();
        detector.init(this);
        com.pingan.ai.face.control.FaceControl.setEnabled(true);
        detector.setDebug(false);
        //设置总检测监听
        detector.setOnFaceDetectorListener(onPaFaceDetectorListener);
    }

    private void initPreviewView(final FrameLayout faceLayout) {
        cameraSurfaceView = new CameraSurfaceView(this);
        // 0 or 1 selects the camera the preview opens
        int type = modleFlag ? 0 : 1;
        cameraSurfaceView.initPreview(faceLayout, type);
        cameraSurfaceView.setPreviewCallback(this);
    }

    /**
     * Stops detection, clears the tip and time views and cancels the countdown before asking the
     * user. Choosing restart starts the timer and a new detection run; choosing exit finishes the
     * activity.
     */
    private void showExitDialog() {
        detector.stopDetect();

        tvBlinkTime.setText("");
        tvTime.setText("0");
        timer.cancel();
        mFaceExitDialog = new FaceExitDialog();
        mFaceExitDialog.show(getFragmentManager(), null);
        mFaceExitDialog.setOnExitClickListener(new FaceExitDialog.onFaceExitListener() {
            @Override
            public void restart() {
                timer.start();
                startFaceDetect();
            }

            @Override
            public void exit() {
                finish();
            }
        });
    }

    /**
     * Type 0 comes from the countdown timeout and type 1 from a failed detection. Re-detect
     * restarts both the timer and detection.
     */
    private void showErrorDialog(int type) {
        detector.stopDetect();

        tvBlinkTime.setText("");
        tvTime.setText("0");
        timer.cancel();

        mTimeOutDialog = new TimeOutDialog(type);
        mTimeOutDialog.show(getFragmentManager(), null);
        mTimeOutDialog.setOnExitClickListener(new TimeOutDialog.onExitClickListener() {
            @Override
            public void onExitClick() {
                finish();
            }
        });
        mTimeOutDialog.setOnReDetectClickListener(new TimeOutDialog.onReDetectClickListener() {
            @Override
            public void onReDetectClick() {
                timer.start();
                startFaceDetect();
            }
        });
    }

    private void onDetectMotion(final int action) {
        tvBlinkTime.setText(Tips.getDescription(action));
        // Motion codes show the face background. Tips 1016, 1017 and 1018, as well as the
        // eye-covered action, show the no-face background. Any other value changes only the text.
        if (action == 2000 || action == 2010 || action == 2020 || action == 2040 || action == 2030) {
            ivFaceBg.setBackgroundResource(R.mipmap.essc_bg_face);
        } else if (action == 1017 || action == 1018 || action == 1016) {
            ivFaceBg.setBackgroundResource(R.mipmap.essc_bg_noface);
        } else if (action == FACE_DETECT_EYE_COVERED) {
            ivFaceBg.setBackgroundResource(R.mipmap.essc_bg_noface);
            LogUtils.e("遮挡");
        }
    }

    /**
     * Clears the stored motion frames so that frames from an earlier attempt do not carry over.
     * The motion list is then built from the aliveActions strings "1" to "5", and unrecognized
     * strings are skipped.
     */
    private void startFaceDetect() {
        EsscSDK.setAceEyeFaceInfo(null);
        EsscSDK.setAceHeadFaceInfo(null);
        EsscSDK.setAceMouthFaceInfo(null);
        EsscSDK.setAceLeftHeadInfo(null);
        EsscSDK.setAceRightHeadInfo(null);
        List<Integer> actions1 = new ArrayList<>();
        try {
            // A missing or empty list falls back to motion 2000 alone. A value that is not a list
            // of strings throws inside the try, and 2000 is added to whatever was collected so
            // far. For example, ["3","1"] yields 2010 and 2000 in shuffled order.
            List<String> aliveActions = (List<String>) mFaceReqMap.get("aliveActions");
            if (aliveActions != null && aliveActions.size() > 0) {
                for (String i : aliveActions) {
                    switch (i) {
                        case "1":
                            actions1.add(2000);
                            break;
                        case "2":
                            actions1.add(2020);
                            break;
                        case "3":
                            actions1.add(2010);
                            break;
                        case "4":
                            actions1.add(2030);
                            break;
                        case "5":
                            actions1.add(2040);
                            break;
                    }
                }
            } else {
                actions1.add(2000);
            }
        } catch (Exception e) {
            actions1.add(2000);
        }

        Collections.shuffle(actions1);
        detector.setMotions(actions1);

        // Stopping first resets any detection run that is already in progress before the new one
        // starts.
        detector.stopDetect();
        //开始检测
        detector.startDetect();
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_faceback) {
            showExitDialog();

        }
    }

    @Override
    public void onPreviewFrame(byte[] bytes) {
        previewCount++;
        // Frames 1 to 15 are ignored. From frame 16 on, every frame goes to the detector along
        // with the running count and the camera's mode, orientation and size.
        if (previewCount > 15) {
            detector.detectPreviewFrame(previewCount, bytes, cameraSurfaceView.getCameraMode(), cameraSurfaceView.getCameraOri(), cameraSurfaceView.getCameraWidth(), cameraSurfaceView.getCameraHeight());
        }
    }

    /**
     * Requires a face stored by onDetectComplete. If none is stored, the exception reaches
     * onDetectComplete's catch, which finishes the activity. The preview is stopped before the
     * upload begins.
     */
    private void compressBitmap(HashMap reqMap) {
        FaceInfo face = EsscSDK.getAceFaceInfo();
        Bitmap bitmap = BitmapUtil.getBitmap(face.imageData, face.imageWidth, face.imageHeight, face.imageOrientation);
        LogUtils.e("图片的大小是", "" + bitmap.getByteCount());
        cameraSurfaceView.stopPreview();
        toResultActivity(reqMap, bitmap);
    }

    private void toResultActivity(HashMap reqMap, Bitmap bitmap) {
        // Stays visible until MsgHandler hides it. On the failure path, the activity finishes with
        // it still showing.
        progressBar.setVisibility(View.VISIBLE);
        new MsgThread(this, bitmap, reqMap).start();
    }


    /**
     * A camera open error is only logged, and the preview is started anyway.
     */
    private void doFaceonResume() {
        LogUtils.e("--------------resume--------");
        try {
            cameraSurfaceView.openCamera();
        } catch (Exception e) {
            LogUtils.e("cameraerror", "-------------" + e.toString() + "--------------");
        }
        cameraSurfaceView.startPreview();
        // The guide appears only while tipDialog is unset, and only if the isGuide preference
        // (default true) is set or modleFlag is on. While it is showing, the countdown is
        // cancelled; closing it starts detection and the timer and sets isGuide to false, so later
        // visits skip the guide unless modleFlag is set.
        if (tipDialog == null && ((boolean) SpUtil.get(this, "isGuide", true) || modleFlag)) {

            tipDialog = new TipDialog();
            if (!tipDialog.isVisible()) {
                tipDialog.show(getFragmentManager(), null);
                timer.cancel();
            }
            tipDialog.setOnCloseClickListener(new TipDialog.OnCloseClickListener() {
                @Override
                public void onCloseClick() {
                    startFaceDetect();
                    timer.start();
                    SpUtil.put(ESSCFaceDetectActivity.this, "isGuide", false);
                }
            });
        } else {
            startFaceDetect();
            timer.start();
        }
    }

    /**
     * Every pause stops detection, the preview and the timer, and dismisses all three dialogs.
     * Only when the activity is finishing does it also drop pending handler messages, release the
     * detector and camera, and clear the static listener.
     */
    private void doFaceonPause() {
        if (detector != null) {
            detector.stopDetect();
        }
        //停止预览
        if (cameraSurfaceView != null) {
            cameraSurfaceView.stopPreview();
        }
        if (timer != null) {
            timer.cancel();
        }
        // The dialog is dismissed but the field stays set, so the next onResume skips the guide
        // and starts detection directly.
        if (tipDialog != null) {
            tipDialog.dismiss();
        }
        if (mTimeOutDialog != null) {
            mTimeOutDialog.dismiss();
        }
        if (mFaceExitDialog != null) {
            mFaceExitDialog.dismiss();
        }
        if (isFinishing()) {
            LogUtils.e("facedestory", "人脸退出");
            if (mMsgHandler != null) {
                // Removes any result message still queued, so MsgHandler cannot report after the
                // activity has finished.
                mMsgHandler.removeCallbacksAndMessages(null);
            }
            if (detector != null) {
                detector.release();
            }
            //释放开启的摄像头
            if (cameraSurfaceView != null) {
                cameraSurfaceView.relase();
            }
            if (pingAnFaceLitenerS != null) {
                pingAnFaceLitenerS = null;
            }
            modleFlag = false;
        } else {
            LogUtils.e("facedestory", "人脸onpause");
        }
    }


}
