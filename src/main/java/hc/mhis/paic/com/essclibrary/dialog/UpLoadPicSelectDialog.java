/*
 * Bottom sheet that answers a web page's file chooser with a gallery pick, a camera photo or a
 * cancel. It holds the WebView callback in two forms, one taking a single Uri and one taking a Uri
 * array. Both are passed to UploadFileUtils for the action the user picks. The cancle flag links
 * onClick to onDismiss, so a cancel is sent from onDismiss only when no row handled the click,
 * such as after an outside touch or a back press.
 */
package hc.mhis.paic.com.essclibrary.dialog;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import essclib.pingan.ai.request.biap.net.LogUtils;

import hc.mhis.paic.com.essclibrary.R;
import hc.mhis.paic.com.essclibrary.utils.UploadFileUtils;

@SuppressLint("ValidFragment")
public class UpLoadPicSelectDialog extends DialogFragment implements View.OnClickListener {

    private View mDialog;

    /**
     * Both callbacks always travel together as a pair; UploadFileUtils receives both for every
     * action.
     */
    private ValueCallback<Uri> mUploadCallbackBelow;
    private ValueCallback<Uri[]> mUploadCallbackAboveL;

    private TextView mTvUlpPhoto;
    private TextView mTvUlpTakephoto;
    private TextView mTvMapCancle;

    /**
     * Set to true once a row click has been handled. onDismiss reads it so it does not call
     * upLoadCancle a second time after the cancel row, and does not send a cancel after a gallery
     * or camera choice.
     */
    private boolean cancle =false;

    @SuppressLint("ValidFragment")
    public UpLoadPicSelectDialog(ValueCallback<Uri> uploadCallbackBelow, ValueCallback<Uri[]> uploadCallbackAboveL) {
        mUploadCallbackBelow = uploadCallbackBelow;
        mUploadCallbackAboveL = uploadCallbackAboveL;
    }

    private void initView(View mDialog) {
        mTvUlpPhoto = mDialog.findViewById(R.id.tv_ulp_photo);
        mTvUlpPhoto.setOnClickListener(this);
        mTvUlpTakephoto = mDialog.findViewById(R.id.tv_ulp_takephoto);
        mTvUlpTakephoto.setOnClickListener(this);
        mTvMapCancle = mDialog.findViewById(R.id.tv_map_cancle);
        mTvMapCancle.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_ulp_photo) {
            LogUtils.e("xiangce");
            UploadFileUtils.upLoadPic(getActivity(), getActivity(), mUploadCallbackBelow, mUploadCallbackAboveL);
        } else if (v.getId() == R.id.tv_ulp_takephoto) {
            LogUtils.e("zhaoxiang");
            UploadFileUtils.upLoadTakePhoto(getActivity(), getActivity(), mUploadCallbackBelow, mUploadCallbackAboveL);
        } else if (v.getId() == R.id.tv_map_cancle) {
            // The cancel row answers the callbacks here; setting cancle below stops onDismiss from
            // repeating the call.
            UploadFileUtils.upLoadCancle(mUploadCallbackBelow, mUploadCallbackAboveL);
        }else {
            return;
        }
        cancle =true;
        dismiss();
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            // An outside touch dismisses without a row click, so cancle stays false and onDismiss
            // sends the cancel.
            getDialog().setCanceledOnTouchOutside(true);
            Window window = getDialog().getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
        mDialog = inflater.inflate(R.layout.essc_dialog_uploadpic, container);
        initView(mDialog);
        return mDialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        LogUtils.e("==============dissmiss===============");
        // Any dismissal not caused by a row, such as an outside touch or a back press, still
        // passes both callbacks to upLoadCancle.
        if (!cancle){
            LogUtils.e("==============dissmisscancle===============");
            UploadFileUtils.upLoadCancle(mUploadCallbackBelow, mUploadCallbackAboveL);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        if (getDialog() != null) {
            // Sets full width, a wrap-content height and a transparent window background as the
            // dialog starts, so only the inflated sheet is drawn.
            getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            getDialog().getWindow().setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), android.R.color.transparent));
        }
    }
}
