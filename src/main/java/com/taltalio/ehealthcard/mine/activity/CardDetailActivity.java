/*
 * Shows one bank card handed over in the launching intent under the key "BankCard" and lets the
 * user delete it. onInitialization builds the top bar, reads the card, and fills in the card face,
 * logo, dial row and map row from the card's bank info. The top-bar right icon opens a
 * DeleteConfirmDialog. Its delete callback opens a MessageDialog, and confirming that calls
 * deleteBankCard, which posts the card id to "portal.app.removeBankCard". On a "000000" response
 * code the activity sets RESULT_OK before going back, so the launching screen receives that
 * result.
 */
package com.taltalio.ehealthcard.mine.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.kaozhibao.mylibrary.http.XBaseResponse;
import com.kaozhibao.mylibrary.network.callback.JsonResponseCallback;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.lorvivan.ehui.ui.manager.TopBarManager;
import com.lorvivan.ehui.ui.mvp.view.BaseActivity;
import com.lorvivan.ehui.utils.ToastUtils2;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.mine.bean.BankCard;
import com.taltalio.ehealthcard.net.HttpRequestHelper;
import com.taltalio.ehealthcard.net.utils.NetUtils;
import com.taltalio.ehealthcard.utils.bitmap.ImageLoader2;
import com.taltalio.ehealthcard.utils.location.MapNavigator;
import com.taltalio.ehealthcard.weight.dialog.DeleteConfirmDialog;
import com.taltalio.ehealthcard.weight.dialog.MessageDialog;
import com.taltalio.ehealthcard.weight.listview.OnMultiClickListener;
import com.taltalio.ehealthcard.weight.textview.FormatTextView;

import api.ApiEndpoints;

import ui.TextStyleUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * @Description: 银行卡详情
 */
public class CardDetailActivity extends BaseActivity {

    /**
     * The view fields below are assigned by CardDetailActivity_ViewBinding from these ids, and
     * they are null again after unbind.
     */
    @BindView(R.id.card_detail_cardlayout)
    FrameLayout mCardLayout;
    @BindView(R.id.card_detail_icon)
    ImageView mCardIcon;
    @BindView(R.id.card_detail_cardno)
    FormatTextView mCardNo;
    @BindView(R.id.card_detail_title)
    TextView mCardTitle;
    @BindView(R.id.card_detail_name)
    TextView mCardName;
    @BindView(R.id.card_detail_call)
    LinearLayout mCardCall;
    @BindView(R.id.card_detail_navigation)
    LinearLayout mCardNavigation;
    @BindView(R.id.card_detail_quota)
    TextView mCardQuota;
    /**
     * Card being shown. It stays null when the extra is missing or is not a BankCard; then the
     * views keep their layout defaults and deleteBankCard returns at once.
     */
    BankCard mBankCard;

    /**
     * Built on the first showDeleteComfirmDialog call and reused on every later one.
     */
    MessageDialog mDeleteComfirmDialog;

    /**
     * Opened from the top-bar icon; its OnDeleteListener passes the delete choice on to
     * showDeleteComfirmDialog.
     */
    DeleteConfirmDialog mDeleteSometionDialog;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_card_detail;
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        new TopBarManager.Builder(getRootView())
                .setLeftIconRes(R.drawable.arrow_gray_back)
                .setRightIconRes(R.drawable.icon_more_black)
                .setRightClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View view) {

                        // Reuses the dialog once it exists. The else branch builds one with the
                        // same listener only if the field is still null at click time.
                        if (mDeleteSometionDialog != null) {
                            mDeleteSometionDialog.show();
                        } else {
                            mDeleteSometionDialog = new DeleteConfirmDialog(CardDetailActivity.this);
                            mDeleteSometionDialog.setListener(new DeleteConfirmDialog.OnDeleteListener() {
                                @Override
                                public void onDelete() {
                                    showDeleteComfirmDialog();
                                }
                            });
                            mDeleteSometionDialog.show();
                        }
                    }
                })
                .setBackgroundColor(R.color.white)
                .setCenterView(TextStyleUtils.createTextView("银行卡详情", R.color.topbar_text_color_black))
                .build();

        // The instanceof check below covers both a missing extra (null) and an extra of another
        // type, and in both cases mBankCard is left null.
        Intent Intent = getIntent();
        Serializable sa = Intent.getSerializableExtra("BankCard");
        if (sa instanceof BankCard) {
            mBankCard = (BankCard) sa;
        }

        // Building the dialog here means the first click already takes the reuse branch in the
        // top-bar listener.
        mDeleteSometionDialog = new DeleteConfirmDialog(this);
        mDeleteSometionDialog.setListener(new DeleteConfirmDialog.OnDeleteListener() {
            @Override
            public void onDelete() {
                showDeleteComfirmDialog();
            }
        });

        if (mBankCard != null) {
            final BankCard.BankInfoDTO bankInfoDTO = mBankCard.getBankInfoDTO();
            // The bank color is stored without a leading '#', so "C8102E" becomes "#C8102E" for
            // Color.parseColor. parseColor throws IllegalArgumentException for a string it cannot
            // parse.
            if (bankInfoDTO != null && bankInfoDTO.getBankColor() != null) {
                mCardLayout.setBackgroundColor(Color.parseColor("#" + bankInfoDTO.getBankColor()));
            }
            // bankInfoDTO may be null; the title, logo and the call and navigation rows are only
            // set up when it is present.
            mCardTitle.setText(bankInfoDTO != null ? bankInfoDTO.getBankName() : null);
            mCardName.setText(mBankCard.getAccountName());
            mCardNo.setFormattedText(mBankCard.getAccountNo());
            if (bankInfoDTO != null) {
            // The logo path is resolved to a full URL through ApiEndpoints.resolveAppUrl. A failed
            // or cancelled load falls back to default_img_circle, and a successful load is left to
            // the loader to display.
            ImageLoader2.getLoader().displayImage(ApiEndpoints.resolveAppUrl(bankInfoDTO.getLogo()),
                    mCardIcon, new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {

                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            mCardIcon.setImageResource(R.drawable.default_img_circle);
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {
                            mCardIcon.setImageResource(R.drawable.default_img_circle);
                        }
                    });
            // bankInfoDTO is final so these click listeners can capture it. Both rows get a
            // listener only when bank info exists.
            mCardCall.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View view) {
                    // ACTION_DIAL opens the dialer with the number filled in but places no call,
                    // so it needs no call permission.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + bankInfoDTO.getBankPhone()));//跳转到拨号界面，同时传递电话号码
                    startActivity(intent);
                }
            });
            mCardNavigation.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View view) {
                    // Passes empty strings for the two middle arguments and the bank name as the
                    // last one.
                    MapNavigator.showMapChooser(getRootView(), CardDetailActivity.this, "", "", bankInfoDTO.getBankName());
                }
            });
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * 删除确认对话框
     */
    private void showDeleteComfirmDialog() {
        // Returns early while the activity is finishing so no dialog is shown on a closing window.
        if (isFinishing()) {
            return;
        }
        // The dialog's content is chosen once, at creation. When a card is present, the default
        // text is replaced with one that includes the card's account number, taken from mBankCard
        // at that first call.
        if (mDeleteComfirmDialog == null) {
            mDeleteComfirmDialog = new MessageDialog.MessageDialogBuilder(this)
                    .setContent("您的账户已被挂失，是否解除？")
                    .setCancelText("取消")
                    .setConfirmText("确定")
                    .setConfirmListener(new MessageDialog.OnButtonClickListener() {
                        @Override
                        public void onClick(MessageDialog dialog) {
                            deleteBankCard();
                        }
                    })
                    .create();
            if (mBankCard != null) {
                mDeleteComfirmDialog.setContent("是否删除银行卡(" + mBankCard.getAccountNo() + ")");
            }
        }
        // The isShowing guard keeps repeated taps from calling show on a dialog that is already
        // visible.
        if (!mDeleteComfirmDialog.isShowing()) {
            mDeleteComfirmDialog.show();
        }
    }

    public void deleteBankCard() {
        // Without a card there is no id to send, so no progress dialog is shown and no request is
        // made.
        if (mBankCard == null) {
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("bankCardId", mBankCard.getId());//银行卡ID
        // Shows a progress dialog; each callback dismisses it unless the activity has already
        // gone.
        showDialog();
        HttpRequestHelper.postFormDefault("portal.app.removeBankCard", params, new JsonResponseCallback<XBaseResponse>(NetUtils.getConverter()) {

            @Override
            public void onError(Call call, Exception e, int id) {
                // onError returns once the activity is destroyed and onResponse returns once it is
                // finishing. In those cases neither callback touches the dialog or shows a toast.
                if (isDestroyed()) {
                    return;
                }
                dismissDialog();
                ToastUtils2.show("删除失败");
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                if (isFinishing()) {
                    return;
                }
                dismissDialog();
                if (response != null) {
                    // "000000" is the only code treated as success. Any other code, or a null
                    // response, shows the same failure toast.
                    if ("000000".equals(response.getRespCode())) {
                        ToastUtils2.show("删除成功");
                        // The result is set before doBack leaves the screen.
                        setResult(RESULT_OK);
                        doBack();
                    } else {
                        ToastUtils2.show("删除失败");
                    }
                } else {
                    ToastUtils2.show("删除失败");
                }
            }
        });
    }

}
