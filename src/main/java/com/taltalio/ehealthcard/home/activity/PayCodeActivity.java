/*
 * Payment-code screen. On start it sets up the top bar, links the income text to MyQrcodeActivity,
 * and renders a literal code as formatted text, a 600×160 barcode and a QR code carrying the
 * launcher logo. The refresh button renders a second literal code the same way. The scan entry
 * first shows the privacy protocol dialog when AppPreferences asks for it, then checks camera
 * permission through EasyPermissions before opening SesActivity.
 */
package com.taltalio.ehealthcard.home.activity;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorvivan.ehui.ui.manager.TopBarManager;
import com.lorvivan.ehui.ui.mvp.view.BaseActivity;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.net.utils.StringUtils2;
import com.lorvivan.ehui.ui.manager.ActivityNavigator;
import com.taltalio.ehealthcard.utils.AppPreferences;
import com.taltalio.ehealthcard.utils.PrivacyAgreementDialog;
import com.taltalio.ehealthcard.weight.listview.OnMultiClickListener;
import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;
import ui.TextStyleUtils;

public class PayCodeActivity extends BaseActivity {

    @BindView(R.id.pay_code_barcode)
    public ImageView mBarCode;
    @BindView(R.id.pay_code_code)
    public TextView mCode;
    @BindView(R.id.pay_code_qrcode)
    public ImageView mQrCode;
    @BindView(R.id.pay_code_income)
    public TextView mPayCodeIncome;

    private static final int RC_CAMERA = 101;

    public boolean mGetOrder = false;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_pay_code;
    }

    @OnClick(R.id.pay_code_ses_layout)
    public void goSesClick() {
        if (AppPreferences.isShowUserProtocol()) {
            // readySes runs only through the dialog's first callback; the second listener is null.
            PrivacyAgreementDialog.showProtocolDialog(this, dialog -> readySes(), null);
        } else {
            readySes();
        }
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        new TopBarManager.Builder(getRootView())
                .setLeftIconRes(R.drawable.arrow_white_left)
                .setBackgroundColor(R.color.theme)
                .setCenterView(TextStyleUtils.createTextView("向商家付款", R.color.white))
                .build();
        mPayCodeIncome.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                ActivityNavigator.getInstance().startActivity(PayCodeActivity.this, MyQrcodeActivity.class);
            }
        });
        setCode("3879872346581923");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding to EasyPermissions lets it call readySes again, matched by RC_CAMERA, once
        // the camera permission is granted.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, PayCodeActivity.this);
    }

    @AfterPermissionGranted(RC_CAMERA)
    public void readySes() {
        String[] permission = new String[]{Manifest.permission.CAMERA};
        boolean hasCmraPermiss = EasyPermissions.hasPermissions(PayCodeActivity.this, permission);
        if (hasCmraPermiss) {
            ActivityNavigator.getInstance().startActivity(PayCodeActivity.this, SesActivity.class);
        } else {
            EasyPermissions.requestPermissions(PayCodeActivity.this, "使用扫一扫需要打开相机，请允许授权。",
                    RC_CAMERA, permission);
        }
    }

    @OnClick(R.id.pay_code_refresh)
    public void refreshCode() {
        setCode("0989378342345892");
    }

    public void setCode(String code) {
        mCode.setText(StringUtils2.formatCode(code));
        // 600 and 160 are the requested barcode width and height; the unformatted code is what
        // gets encoded.
        mBarCode.setImageBitmap(com.xys.libzxing.zxing.utils.EncodingUtils.createBarCode(this, code, 600, 160, false));
        // The launcher logo is decoded again on every call and given to the QR encoder with the
        // code.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.logo_launcher);
        mQrCode.setImageBitmap(com.xys.libzxing.zxing.utils.EncodingUtils.createQRCode(code, bitmap));
    }
}
