/*
 * A bottom-anchored keypad dialog that collects a six-digit code. Each key press goes through
 * onClick into appendDigit, which edits inputBuffer and redraws the six indicator dots to match
 * its length. Reaching six digits passes the code to the PasswordListener. The buffer and the dots
 * are cleared whenever the dialog is dismissed and whenever a dismiss listener is set. The
 * listener is read when each event fires, except for onDialogCreate, which only reaches a listener
 * set before onCreate runs.
 */
package com.taltalio.ehealthcard.weight.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltalio.ehealthcard.R;

/**
 * 六位密码输入弹窗
 */
public class PasswordDialog extends Dialog implements View.OnClickListener{
    ImageView dismissView;
    TextView forgetView;

    /**
     * Dots fill from left to right, one for each entered digit.
     */
    View pwdIndicator1;
    View pwdIndicator2;
    View pwdIndicator3;
    View pwdIndicator4;
    View pwdIndicator5;
    View pwdIndicator6;

    TextView key0;
    TextView key1;
    TextView key2;
    TextView key3;
    TextView key4;
    TextView key5;
    TextView key6;
    TextView key7;
    TextView key8;
    TextView key9;
    /**
     * The dot key is wired up, but appendDigit ignores it.
     */
    TextView keyDot;
    TextView keyDelete;

    /**
     * Callbacks to the host: onForget after the forget link has dismissed the dialog, onInputOver
     * with the full code each time the buffer reaches six digits, onDismiss on every dismissal,
     * and onDialogCreate once the views are wired.
     */
    public interface PasswordListener{
        void onForget();
        void onInputOver(String password);

        void onDismiss();

        void onDialogCreate();
    }

    public PasswordDialog(Context context) {
        super(context, R.style.dialogFull);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_input_password);
        // Created here so appendDigit never sees a null buffer; resetIndicators in
        // setOnDismissListener below replaces it again.
        inputBuffer = new StringBuilder();

        // Anchors the window to the bottom edge of the screen, like a keypad.
        getWindow().setGravity(Gravity.BOTTOM);

        dismissView = findViewById(R.id.input_password_dismiss);
        forgetView = findViewById(R.id.input_password_forget);

        dismissView.setOnClickListener(this);
        forgetView.setOnClickListener(this);

        pwdIndicator1 = findViewById(R.id.input_password_pwd_1);
        pwdIndicator2 = findViewById(R.id.input_password_pwd_2);
        pwdIndicator3 = findViewById(R.id.input_password_pwd_3);
        pwdIndicator4 = findViewById(R.id.input_password_pwd_4);
        pwdIndicator5 = findViewById(R.id.input_password_pwd_5);
        pwdIndicator6 = findViewById(R.id.input_password_pwd_6);

        key0 = findViewById(R.id.input_password_key_0);
        key1 = findViewById(R.id.input_password_key_1);
        key2 = findViewById(R.id.input_password_key_2);
        key3 = findViewById(R.id.input_password_key_3);
        key4 = findViewById(R.id.input_password_key_4);
        key5 = findViewById(R.id.input_password_key_5);
        key6 = findViewById(R.id.input_password_key_6);
        key7 = findViewById(R.id.input_password_key_7);
        key8 = findViewById(R.id.input_password_key_8);
        key9 = findViewById(R.id.input_password_key_9);
        keyDot = findViewById(R.id.input_password_key_dot);
        keyDelete = findViewById(R.id.input_password_key_delete);

        key0.setOnClickListener(this);
        key1.setOnClickListener(this);
        key2.setOnClickListener(this);
        key3.setOnClickListener(this);
        key4.setOnClickListener(this);
        key5.setOnClickListener(this);
        key6.setOnClickListener(this);
        key7.setOnClickListener(this);
        key8.setOnClickListener(this);
        key9.setOnClickListener(this);
        keyDot.setOnClickListener(this);

        keyDelete.setOnClickListener(this);

        // onCreate runs on the first show, so a listener set after that never receives this call.
        if(listener != null)
            listener.onDialogCreate();

        // A dismiss listener that a caller sets later replaces this one, and after that neither
        // onDismiss nor the reset on dismissal runs.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if(listener != null)
                    listener.onDismiss();

                resetIndicators();
            }
        });
    }

    @Override
    public void setOnDismissListener(OnDismissListener listener) {
        super.setOnDismissListener(listener);
        resetIndicators();
    }

    StringBuilder inputBuffer;
    /**
     * Key codes: 0 to 9 append that digit, -1 deletes the last character if there is one, and 10
     * changes nothing but still redraws. The method needs onCreate to have run, since it uses
     * inputBuffer and the indicator views without null checks.
     */
    public void appendDigit(int digit){
        if(digit == -1){
            if(inputBuffer.length() >= 1){
                inputBuffer.deleteCharAt(inputBuffer.length() - 1);
            }
        }else if(digit == 10){
            //小数点不可用
        }else{
            inputBuffer.append(digit);
        }

        // Length n shows the first n dots and hides the rest. Lengths above six match no case, so
        // the dots stay full and the listener is not called again. Deleting from seven back to six
        // calls onInputOver again with the first six digits.
        switch (inputBuffer.length()){
            case 0:
                pwdIndicator1.setVisibility(View.INVISIBLE);
                pwdIndicator2.setVisibility(View.INVISIBLE);
                pwdIndicator3.setVisibility(View.INVISIBLE);
                pwdIndicator4.setVisibility(View.INVISIBLE);
                pwdIndicator5.setVisibility(View.INVISIBLE);
                pwdIndicator6.setVisibility(View.INVISIBLE);
                break;
            case 1:
                pwdIndicator1.setVisibility(View.VISIBLE);
                pwdIndicator2.setVisibility(View.INVISIBLE);
                pwdIndicator3.setVisibility(View.INVISIBLE);
                pwdIndicator4.setVisibility(View.INVISIBLE);
                pwdIndicator5.setVisibility(View.INVISIBLE);
                pwdIndicator6.setVisibility(View.INVISIBLE);
                break;
            case 2:
                pwdIndicator1.setVisibility(View.VISIBLE);
                pwdIndicator2.setVisibility(View.VISIBLE);
                pwdIndicator3.setVisibility(View.INVISIBLE);
                pwdIndicator4.setVisibility(View.INVISIBLE);
                pwdIndicator5.setVisibility(View.INVISIBLE);
                pwdIndicator6.setVisibility(View.INVISIBLE);
                break;
            case 3:
                pwdIndicator1.setVisibility(View.VISIBLE);
                pwdIndicator2.setVisibility(View.VISIBLE);
                pwdIndicator3.setVisibility(View.VISIBLE);
                pwdIndicator4.setVisibility(View.INVISIBLE);
                pwdIndicator5.setVisibility(View.INVISIBLE);
                pwdIndicator6.setVisibility(View.INVISIBLE);
                break;
            case 4:
                pwdIndicator1.setVisibility(View.VISIBLE);
                pwdIndicator2.setVisibility(View.VISIBLE);
                pwdIndicator3.setVisibility(View.VISIBLE);
                pwdIndicator4.setVisibility(View.VISIBLE);
                pwdIndicator5.setVisibility(View.INVISIBLE);
                pwdIndicator6.setVisibility(View.INVISIBLE);
                break;
            case 5:
                pwdIndicator1.setVisibility(View.VISIBLE);
                pwdIndicator2.setVisibility(View.VISIBLE);
                pwdIndicator3.setVisibility(View.VISIBLE);
                pwdIndicator4.setVisibility(View.VISIBLE);
                pwdIndicator5.setVisibility(View.VISIBLE);
                pwdIndicator6.setVisibility(View.INVISIBLE);
                break;
            case 6:
                pwdIndicator1.setVisibility(View.VISIBLE);
                pwdIndicator2.setVisibility(View.VISIBLE);
                pwdIndicator3.setVisibility(View.VISIBLE);
                pwdIndicator4.setVisibility(View.VISIBLE);
                pwdIndicator5.setVisibility(View.VISIBLE);
                pwdIndicator6.setVisibility(View.VISIBLE);

                // Fires on every arrival at six digits. For example, after typing 123456, deleting
                // one and typing 7, it is called with 123457.
                if(listener != null)
                    listener.onInputOver(inputBuffer.toString());

                break;
        }
    }

    /**
     * The null checks let this run before onCreate has found the views, such as from
     * setOnDismissListener called before the dialog is first shown. The buffer is replaced with a
     * new one rather than cleared in place.
     */
    public void resetIndicators(){
        if(pwdIndicator1 != null)
            pwdIndicator1.setVisibility(View.INVISIBLE);
        if(pwdIndicator2 != null)
            pwdIndicator2.setVisibility(View.INVISIBLE);
        if(pwdIndicator3 != null)
            pwdIndicator3.setVisibility(View.INVISIBLE);
        if(pwdIndicator4 != null)
            pwdIndicator4.setVisibility(View.INVISIBLE);
        if(pwdIndicator5 != null)
            pwdIndicator5.setVisibility(View.INVISIBLE);
        if(pwdIndicator6 != null)
            pwdIndicator6.setVisibility(View.INVISIBLE);

        inputBuffer = new StringBuilder();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.input_password_dismiss:
                dismiss();
                break;
            // Dismissing also runs the dismiss handler, which clears any digits typed so far.
            case R.id.input_password_forget:
                dismiss();
                if(listener != null)
                    listener.onForget();
                break;
            case R.id.input_password_key_0:
                appendDigit(0);
                break;
            case R.id.input_password_key_1:
                appendDigit(1);
                break;
            case R.id.input_password_key_2:
                appendDigit(2);
                break;
            case R.id.input_password_key_3:
                appendDigit(3);
                break;
            case R.id.input_password_key_4:
                appendDigit(4);
                break;
            case R.id.input_password_key_5:
                appendDigit(5);
                break;
            case R.id.input_password_key_6:
                appendDigit(6);
                break;
            case R.id.input_password_key_7:
                appendDigit(7);
                break;
            case R.id.input_password_key_8:
                appendDigit(8);
                break;
            case R.id.input_password_key_9:
                appendDigit(9);
                break;
            // Code 10 is the ignored dot key; -1 below is delete.
            case R.id.input_password_key_dot:
                appendDigit(10);
                break;
            case R.id.input_password_key_delete:
                appendDigit(-1);
                break;
        }
    }

    /**
     * Read on each event, so it can be swapped while the dialog is open.
     */
    PasswordListener listener;

    public void setListener(PasswordListener listener) {
        this.listener = listener;
    }
}
