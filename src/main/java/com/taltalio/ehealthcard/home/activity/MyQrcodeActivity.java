/*
 * Shows a receiving code: the signed-in user's ID number from SessionManager is encrypted with
 * CryptoUtils, encoded as a QR bitmap by EncodingUtils and set on the image view, all once during
 * onInitialization. The top bar is built first, so the title shows even when no code is drawn.
 */
package com.taltalio.ehealthcard.home.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import com.lorvivan.ehui.ui.manager.TopBarManager;
import com.lorvivan.ehui.ui.mvp.view.BaseActivity;
import com.lorvivan.ehui.utils.CryptoUtils;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.mine.utils.SessionManager;
import com.xys.libzxing.zxing.utils.EncodingUtils;

import ui.TextStyleUtils;

/**
 * 收款码: the signed-in user's ID number, encrypted, as a QR code; TransferPersonActivity takes
 * the decrypted value as the account to transfer to ("transferTo").
 */
public class MyQrcodeActivity extends BaseActivity {

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_my_qrcode;
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        // White bar with a back arrow on the left and a black centred title, built into the root
        // view.
        new TopBarManager.Builder(getRootView())
                .setLeftIconRes(R.drawable.arrow_gray_back)
                .setBackgroundColor(R.color.white)
                .setCenterView(TextStyleUtils.createTextView("收款码", R.color.topbar_text_color_black))
                .build();
        // No code is drawn when the ID can't be encrypted (no key configured).
        String content = CryptoUtils.encrypt(SessionManager.getInstance().getIdNo());
        if (content != null) {
            // The bitmap is rebuilt every time the screen is created; nothing here caches it.
            Bitmap bitmap = EncodingUtils.createQRCode(content, 512, null);
            ((ImageView) findViewById(R.id.iv_my_qrcode)).setImageBitmap(bitmap);
        }
    }
}
