/*
 * Shows a payment confirmation built from the Order and method label passed as intent extras,
 * stamped with the time the screen opens.
 */
package com.taltalio.paysdk.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.taltalio.paysdk.R;
import com.taltalio.paysdk.bean.Order;
import com.taltalio.paysdk.bean.OrderCharge;
import com.lorvivan.ehui.utils.StringUtils2;

import java.text.SimpleDateFormat;

public class SuccessActivity extends BaseActivity {


    TextView countText;
    TextView titleText;
    TextView amountText;
    TextView methodText;
    TextView timeText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.onepay_activity_success);
        Order order = (Order) getIntent().getSerializableExtra("order");
        String method = getIntent().getStringExtra("method");

        countText = (TextView) findViewById(R.id.tv_count);
        titleText = (TextView) findViewById(R.id.tv_title);
        amountText = (TextView) findViewById(R.id.tv_amount);
        methodText = (TextView) findViewById(R.id.tv_method);
        timeText = (TextView) findViewById(R.id.tv_time);

        // Missing order or charge, and empty name or amount, each leave the matching view at its
        // layout text.
        if (order != null && order.getResult() != null && order.getResult().getCharge() != null) {
            OrderCharge charge = order.getResult().getCharge();
            if (!StringUtils2.isEmptyOrNull(charge.getChargeName())) {
                titleText.setText(charge.getChargeName());
            }
            if (!StringUtils2.isEmptyOrNull(charge.getChargeAmt())) {
                amountText.setText(charge.getChargeAmt());
            }
        }
        // Device time when this screen is created, formatted like 2024/01/05 09:30, not a time
        // taken from the order.
        timeText.setText(new SimpleDateFormat("yyyy/MM/dd HH:mm").format(System.currentTimeMillis()));
        if (!StringUtils2.isEmptyOrNull(method)) {
            methodText.setText(method);
        }
    }
}
