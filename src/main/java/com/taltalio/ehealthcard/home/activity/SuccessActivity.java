/*
 * Shows a result page built from a Success bean, with an icon, title, top-bar text and a message
 * list, and returns through a submit button. When an order number is supplied, it polls the
 * presenter every two seconds; loadCheckOrderStatus updates the title and stops polling once
 * status "1" arrives. onError also stops polling. The subscription is held in a field so stopCheck
 * can end it from any of these paths and from onDestroy. Opening the screen also posts a
 * MessageEvent2 with code 121 to the default EventBus.
 */
package com.taltalio.ehealthcard.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.Utils;
import com.lorvivan.ehui.ui.manager.TopBarManager;
import com.lorvivan.ehui.ui.mvp.view.BaseActivity;
import com.lorvivan.ehui.utils.StringUtils2;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.home.adapter.SuccessMessageAdapter;
import com.taltalio.ehealthcard.home.bean.PayOrderResult;
import com.taltalio.ehealthcard.home.bean.Success;
import com.taltalio.ehealthcard.home.mvp_presenter.PayOrderStatusPresenter;

import app.ehealth.view.CheckOrderView;
import event.MessageEvent2;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.functions.Consumer;
import ui.TextStyleUtils;

public class SuccessActivity extends BaseActivity<PayOrderStatusPresenter> implements CheckOrderView {

    private static final String KEY_SUCCESS_BEAN = "successBean";
    private static final String KEY_ORDER_NO = "orderNo";

    @BindView(R.id.success_title)
    TextView mTitle;
    @BindView(R.id.success_submit)
    TextView mSubmit;
    @BindView(R.id.success_list)
    ListView mListView;
    @BindView(R.id.success_icon)
    ImageView mIcon;
    Success mSuccess;
    SuccessMessageAdapter mAdapter;
    private Disposable checkOrderStatusSubscribe;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_success;
    }

    /**
     * Passes an empty order number, which turns off status polling.
     */
    public static Intent getIntent(Success success) {
        return getIntent(success, "");
    }

    public static Intent getIntent(Success success, String orderNo) {
        Intent intent = new Intent(Utils.getApp(), SuccessActivity.class);
        intent.putExtra(KEY_SUCCESS_BEAN, success);
        intent.putExtra(KEY_ORDER_NO, orderNo);
        return intent;
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        // Posted on every creation, before any of the bean is read.
        EventBus.getDefault().post(new MessageEvent2(121));
        mSuccess = (Success) getIntent().getSerializableExtra(KEY_SUCCESS_BEAN);
        if (mSuccess != null) {
            // A positive icon id from the bean wins; otherwise isFailure picks the failure or
            // success drawable.
            if (mSuccess.getIcon() > 0) {
                mIcon.setImageResource(mSuccess.getIcon());
            } else {
                mIcon.setImageResource(mSuccess.isFailure() ? R.drawable.icon_failure : R.drawable.icon_success);
            }
        }
        // Falls back to "转账成功" when the bean is null or its top-bar title is empty.
        String title = mSuccess != null && !StringUtils2.isEmptyOrNull(mSuccess.getTitleBar()) ? mSuccess.getTitleBar() : "转账成功";
        new TopBarManager.Builder(getRootView()).setLeftIconRes(R.drawable.arrow_gray_back)
                .setBackgroundColor(R.color.white)
                .setCenterView(TextStyleUtils.createTextView(title, R.color.topbar_text_color_black))
                .build();

        if (mSuccess != null && mSuccess.getMessage() != null) {
            mAdapter = new SuccessMessageAdapter(this, mSuccess.getMessage(), R.layout.item_success);
            mListView.setAdapter(mAdapter);
        }
        if (mSuccess != null) {
            mTitle.setText(mSuccess.getTitle());
        }
        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doBack();
            }
        });
        String orderNo = getIntent().getStringExtra(KEY_ORDER_NO);
        if (!StringUtils2.isEmptyOrNull(orderNo)) {
            // poll the order status every two seconds
            checkOrderStatusSubscribe = Observable.interval(0L, 2, TimeUnit.SECONDS)
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            getPresenter().checkOrderStatus(orderNo);
                        }
                    });
        }
    }

    private void stopCheck() {
        // Safe to call repeatedly; an already-disposed or never-created subscription is left
        // alone.
        if (checkOrderStatusSubscribe != null && !checkOrderStatusSubscribe.isDisposed()) {
            checkOrderStatusSubscribe.dispose();
        }
    }

    @Override
    protected void onDestroy() {
        // Disposing before super.onDestroy ensures no further ticks reach the presenter once the
        // screen is gone.
        stopCheck();
        super.onDestroy();
    }

    @Override
    public void loadCheckOrderStatus(PayOrderResult result) {
        // Any status other than "1" leaves polling running.
        if ("1".equals(result.getOrderStatus())) {
            // An empty prompt falls back to the bean's top-bar title, so mSuccess must be non-null
            // whenever an order number was passed.
            mTitle.setText(StringUtils2.isEmptyOrNull(result.getPrompt()) ? mSuccess.getTitleBar() : result.getPrompt());
            stopCheck();
        }
    }

    @Override
    public void onError(String msg) {
        // Any error ends polling for good; nothing restarts it.
        stopCheck();
    }
}
