/*
 * Shows a QR code image picked by payType: 1 selects qrcode_wx, any other value selects
 * qrcode_ali. setPayType may be called before or after the dialog is shown, because updateQrCode
 * does nothing until onCreate has found the frame, and onCreate then applies the stored type.
 */
package com.taltalio.ehealthcard.weight.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.taltalio.ehealthcard.R;

/**
 * 二维码图
 */
public class QrCodeDialog extends Dialog {
    /**
     * Starts at 1, so the qrcode_wx image shows unless setPayType sets another value.
     */
    private int payType = 1;
    FrameLayout qrCodeView;
    private void updateQrCode(){
        if(qrCodeView!=null){
            if(payType ==1){
                qrCodeView.setBackgroundResource(R.drawable.qrcode_wx);
            } else{
                qrCodeView.setBackgroundResource(R.drawable.qrcode_ali);
            }
        }
    }

    public void setPayType(int payType) {
        this.payType = payType;
        updateQrCode();
    }

    public QrCodeDialog(Context context) {
        this(context, 0);
    }

    public QrCodeDialog(Context context, int theme) {
        super(context, R.style.alert_dialog);
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);
    }

    public int getPayType() {
        return payType;
    }

    @SuppressLint("WrongViewCast")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_about_show_qrcode);
        // The chosen image is set as this frame's background, not as a child view.
        qrCodeView = (FrameLayout) findViewById(R.id.about_show_qrcode);
        updateQrCode();
    }
}
