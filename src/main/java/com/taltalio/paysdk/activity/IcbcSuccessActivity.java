/*
 * Confirmation screen for a completed ICBC wallet payment. onCreate fills app name, amount,
 * payment method and the current time from the "order" and "method" intent extras, then starts a
 * three-second countdown that closes the screen. Closing it in any way reaches onDestroy, which
 * stops the timer and sends a 9000 success response to the global callback.
 */
package com.taltalio.paysdk.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltalio.paysdk.R;
import com.taltalio.paysdk.bean.Order;
import com.taltalio.paysdk.bean.OrderCharge;
import com.lorvivan.ehui.utils.StringUtils2;

import java.text.SimpleDateFormat;

import pay.result.PayResponse;
import pay.result.PayResultDispatcher;

/**
 * 工行钱包支付成功提示界面
 */
public class IcbcSuccessActivity extends BaseActivity {

    ImageView backButton;
    TextView countdownText,titleText,amountText,methodText,timeText;

    CountDownTimer countDownTimer;

    private void notifyPaySuccess(){
        // Without a registered global callback, nothing is reported.
        if(PayResultDispatcher.globalCallback!=null){
            PayResponse response = new PayResponse();
            response.setSuccess(true);
            response.setErrCode(9000);
            response.setMethod("工行钱包支付");
            response.setMessage("支付成功");

            PayResultDispatcher.globalCallback.payResp(response);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.onepay_activity_icbc_success);

        Order order = (Order) getIntent().getSerializableExtra("order");
        String method = getIntent().getStringExtra("method");

        countdownText = findViewById(R.id.tv_count);
        titleText = findViewById(R.id.tv_title);
        amountText = findViewById(R.id.tv_amount);
        methodText = findViewById(R.id.tv_method);
        timeText = findViewById(R.id.tv_time);
        // Counts down 3000 ms with a tick every 1000 ms, and onFinish closes the screen.
        countDownTimer = new CountDownTimer(3000,1000){

            @Override
            public void onTick(long millisUntilFinished) {
                // The division rounds down, so 1 is added to show whole seconds left. A first tick
                // at 2990 ms gives 2 + 1, so the text shows 3s.
                int second = (int)(millisUntilFinished/1000) +1;

                countdownText.setText(second+"s"+"后自动返回商户");
            }

            @Override
            public void onFinish() {
                finish();
            }
        };
        countDownTimer.start();
        // Each field is set only when the value is present, so missing data leaves the layout's
        // default text in place.
        if(order!=null&&order.getResult()!=null&&order.getResult().getCharge()!=null){
            OrderCharge orderCharge = order.getResult().getCharge();
            if(!StringUtils2.isEmptyOrNull(orderCharge.getAppName()))titleText.setText(orderCharge.getAppName());
            if(!StringUtils2.isEmptyOrNull(orderCharge.getChargeAmt()))amountText.setText(orderCharge.getChargeAmt()+"元");
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        // Shows the device's time when the screen opens, not a time taken from the order.
        timeText.setText(format.format(System.currentTimeMillis()));
        if(!StringUtils2.isEmptyOrNull(method))methodText.setText(method);
        backButton = (ImageView) findViewById(R.id.iv_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancelled first so that no tick or onFinish runs against a destroyed activity.
        countDownTimer.cancel();
        super.onDestroy();

        // Runs after super.onDestroy on every close, whether by back button, countdown or the
        // system, so success is reported exactly once per instance.
        notifyPaySuccess();

    }
}
