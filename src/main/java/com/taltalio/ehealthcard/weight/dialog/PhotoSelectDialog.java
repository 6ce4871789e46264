/*
 * Shows a full-width dialog pinned to the bottom of the screen that offers a camera option, an
 * album option and a cancel button. initViews binds the three views, makes this dialog their
 * shared click handler and sizes the window. onClick always dismisses first, then tells the
 * listener given through setListener which option was tapped. Cancel only dismisses.
 */
package com.taltalio.ehealthcard.weight.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.taltalio.ehealthcard.R;

/**
 * 选择照片
 *
 */
public class PhotoSelectDialog extends BaseViewDialog implements View.OnClickListener {

    private LinearLayout menuCamera;
    private LinearLayout menuAlbum;
    private Button cancelButton;
    /**
     * May stay null; onClick checks it before each callback, so a tap with no listener just closes
     * the dialog.
     */
    private PhotoSelectListener listener;

    public PhotoSelectDialog(@NonNull Context context) {
        super(context, R.style.BottomDialog);
    }

    @Override
    public void setupListeners() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_select_photo;
    }

    public void setListener(PhotoSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void initViews() {
        menuCamera = (LinearLayout) findView(R.id.menu_camera);
        menuAlbum = (LinearLayout) findView(R.id.menu_ablum);
        cancelButton = (Button) findView(R.id.cancel_head);
        menuCamera.setOnClickListener(this);
        menuAlbum.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        // Bottom gravity plus a width equal to the display's pixel width makes the dialog span the
        // screen edge to edge, e.g. 1080 px on a 1080-wide display.
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        lp.width = getContext().getResources().getDisplayMetrics().widthPixels;
        window.setAttributes(lp);
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);
    }

    @Override
    public void onClick(View v) {
        // Runs for every tapped view, the cancel button included, so the dialog is already closing
        // when the listener is called.
        dismiss();
        if (v == menuAlbum) {
            if (listener != null) listener.onAlbumSelected();
        } else if (v == menuCamera) {
            if (listener != null) listener.onCameraSelected();
        }
    }

    public interface PhotoSelectListener {
        void onAlbumSelected();

        void onCameraSelected();
    }
}
