/*
 * Shows a two-button dialog that reports the user's choice through onFaceExitListener. The exit
 * row calls exit(), the restart row calls restart(), and each row then dismisses the dialog. Back
 * key presses and outside touches are blocked, so these two rows are the only way for the user to
 * close it. setOnExitClickListener can run before or after show(), because the click handlers read
 * the listener field only when a row is clicked.
 */
package hc.mhis.paic.com.essclibrary.dialog;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import hc.mhis.paic.com.essclibrary.R;

@SuppressLint("ValidFragment")
public class FaceExitDialog extends DialogFragment implements DialogInterface.OnKeyListener {

    private View mDialog;
    private TextView tvExit;
    private TextView tvReStart;

    public FaceExitDialog() {
        super();
    }

    /**
     * Both handlers accept a null listener; the dialog still dismisses, just without a callback.
     */
    private void initEvent() {
        // 退出监听
        tvExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnFaceExitListener != null) {
                    mOnFaceExitListener.exit();
                }
                dismiss();
            }
        });

        // 重新监听
        tvReStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnFaceExitListener != null) {
                    mOnFaceExitListener.restart();
                }
                dismiss();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The title feature is requested here, before the fragment's view becomes the dialog
        // content, because Android only accepts window features before content is set.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setOnKeyListener(this);

        mDialog = inflater.inflate(R.layout.essc_dialog_face_exit, container);

        tvExit = mDialog.findViewById(R.id.tv_fed_out);
        tvReStart = mDialog.findViewById(R.id.tv_fed_reset);
        initEvent();

        return mDialog;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning true consumes both the down and up events of the back key, so the back key
        // cannot cancel the dialog; every other key falls through to default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return false;
    }

    private onFaceExitListener mOnFaceExitListener;

    public void setOnExitClickListener(onFaceExitListener onFaceExitListener) {
        this.mOnFaceExitListener = onFaceExitListener;
    }

    public interface onFaceExitListener {

        void exit();

        void restart();
    }
}
