/*
 * A one-line text entry dialog. setupContent fills the inflated layout's title, input field and
 * submit button, and applies the title, hint and button label only when the constructor gave
 * non-null values, leaving the layout's defaults otherwise. Pressing submit passes the typed text
 * to the InputListener and then dismisses the dialog. The listener is read at click time, so it
 * may be set any time before the press.
 */
package com.taltalio.ehealthcard.weight.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.weight.listview.OnMultiClickListener;

public class InputDialog extends BaseDialog{

    TextView titleView;
    EditText inputEdit;
    Button submitButton;

    String title;
    String hint;
    String submitText;

    @Override
    public View createView() {
        return View.inflate(context, R.layout.input_dialog, null);
    }

    @Override
    public void setupContent() {
        titleView = findViewById(R.id.input_title);
        if(title != null)
            titleView.setText(title);

        inputEdit = findViewById(R.id.input_edit);
        if(hint != null){
            inputEdit.setHint(hint);
        }
        submitButton = findViewById(R.id.input_submit);
        if(submitText!=null){
            submitButton.setText(submitText);
        }

        submitButton.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // With no listener the text is dropped, but the dialog is still dismissed below.
                if(inputListener != null){
                    if(inputEdit != null && inputEdit.getText() != null){
                        inputListener.onInput(inputEdit.getText().toString());
                    }else{
                        inputListener.onInput("");
                    }
                }

                dismiss();
            }
        });
    }

    public interface InputListener{
        void onInput(String input);
    }
    InputListener inputListener;

    public void setInputListener(InputListener inputListener) {
        this.inputListener = inputListener;
    }

    public InputDialog(Context context) {
        super(context, R.style.dialogFull);

        // Only this constructor turns off cancel on outside touch; the three-string constructor
        // keeps the dialog's default.
        setCanceledOnTouchOutside(false);
    }

    public InputDialog(Context context,String title,String hint,String submitText) {
        super(context,R.style.dialogFull);
        this.title=title;
        this.hint=hint;
        this.submitText=submitText;
    }
}
