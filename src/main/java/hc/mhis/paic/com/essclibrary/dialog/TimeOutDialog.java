/*
 * Blocking dialog that reports the end of a detection step, with one row to leave and one row to
 * detect again. The constructor's tag picks the tip text. onCreateView inflates the layout, sets
 * that text and wires the rows through initEvent. Two separate one-method listeners receive the
 * choices. Back key presses and outside touches are ignored.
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
public class TimeOutDialog extends DialogFragment implements DialogInterface.OnKeyListener {

    private View mDialog;
    private TextView tvExit;
    private TextView tvReStart;

    private onExitClickListener onExitClickListener;
    private onReDetectClickListener onReDetectListener;

    /**
     * Only 0 and 1 map to a tip text in onCreateView; any other value leaves tv_tip with the text
     * the layout gives it.
     */
    private int tag = 0;//0表示超时 1表示攻击

    public TimeOutDialog(int tag) {
        super();
        this.tag = tag;
    }

    private void initEvent() {
        //退出
        tvExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The setter stores the field's current value back into the same field, so the
                // listener that runs is the one set through setOnExitClickListener.
                setOnExitClickListener(onExitClickListener);
                if (onExitClickListener != null) {
                    onExitClickListener.onExitClick();
                    // dismiss runs only inside the null check, so if no exit listener is
                    // registered, the click leaves the dialog open.
                    dismiss();
                }
            }
        });

        //重新检测
        tvReStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setOnReDetectClickListener(onReDetectListener);
                if (onReDetectListener != null) {
                    onReDetectListener.onReDetectClick();
                    // The same rule holds here: without a re-detect listener the dialog stays open
                    // after the click.
                    dismiss();
                }
            }
        });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setOnKeyListener(this);

        mDialog = inflater.inflate(R.layout.essc_dialog_time_out, container);

        tvExit = mDialog.findViewById(R.id.tv_exit);
        tvReStart = mDialog.findViewById(R.id.tv_re_start);
        TextView tvTip = mDialog.findViewById(R.id.tv_tip);
        if (tag == 1) {
            tvTip.setText("非法攻击");
        } else if (tag == 0) {
            tvTip.setText("操作超时");
        }
        initEvent();
        return mDialog;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Consuming the back key means the back key cannot cancel the dialog; other keys return
        // false and keep default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return false;
    }

    public void setOnExitClickListener(onExitClickListener onExitClickListener) {
        this.onExitClickListener = onExitClickListener;
    }

    public void setOnReDetectClickListener(onReDetectClickListener onReDetectListener) {
        this.onReDetectListener = onReDetectListener;
    }


    public interface onExitClickListener {
        void onExitClick();
    }

    public interface onReDetectClickListener {
        void onReDetectClick();
    }
}
