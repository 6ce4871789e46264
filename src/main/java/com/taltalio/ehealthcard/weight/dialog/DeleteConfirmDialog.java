/*
 * Bottom-anchored confirmation dialog with a delete action and a cancel action; delete notifies an
 * optional OnDeleteListener, and both actions close the dialog. A message set before onCreate
 * replaces the delete view's text.
 */
package com.taltalio.ehealthcard.weight.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.net.utils.StringUtils2;

public class DeleteConfirmDialog extends Dialog {
    TextView deleteView;
    TextView cancelView;

    public interface OnDeleteListener {
        void onDelete();
    }

    public int resultCode = 0;

    OnDeleteListener listener;

    String message;

    public DeleteConfirmDialog(Context context) {
        super(context, R.style.dialogFull);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_delete_something);
        this.getWindow().setGravity(Gravity.BOTTOM);
        deleteView = findViewById(R.id.delete_sometion_delete);
        cancelView = findViewById(R.id.delete_sometion_cancel);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The message is applied only here, during onCreate, so setMessage after creation does not
        // change the shown text; a null or empty message keeps the layout's text.
        if (!StringUtils2.isEmpty(message)) deleteView.setText(message);

        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before the dialog closes; with no listener, the tap just
                // closes it.
                if (listener != null) listener.onDelete();
                dismiss();

            }
        });
    }

    public DeleteConfirmDialog(Context context, String message) {
        super(context, R.style.dialogFull);
        this.message = message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setListener(OnDeleteListener listener) {
        this.listener = listener;
    }
}
