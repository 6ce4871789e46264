/*
 * Shows the full details of one bill record passed from the bill list under the intent key
 * "check". Each coded field is turned into readable text: the order status into an amount sign,
 * color and label; the charge type into a fallback channel name; the trade type into a payment
 * purpose; and the trade channel into a payment platform. The order number, formatted order time
 * and operator name are shown as they are.
 */
package com.taltalio.ehealthcard.home.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.lorvivan.ehui.ui.manager.TopBarManager;
import com.lorvivan.ehui.ui.mvp.view.BaseActivity;
import com.lorvivan.ehui.utils.StringUtils2;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.home.bean.Check;
import com.taltalio.ehealthcard.utils.DateUtils;
import ui.TextStyleUtils;

public class CheckDetailActivity extends BaseActivity {


    @BindView(R.id.check_detail_channel)
    TextView mChannel;
    @BindView(R.id.check_detail_type)
    TextView mType;
    @BindView(R.id.check_detail_platform)
    TextView mPlatform;
    @BindView(R.id.check_detail_money)
    TextView mMoney;
    @BindView(R.id.check_detail_status)
    TextView mState;
    @BindView(R.id.check_detail_time)
    TextView mTime;
    @BindView(R.id.check_detail_account)
    TextView mAccount;
    @BindView(R.id.check_detail_id)
    TextView mFlow;
    Check mCheck;


    @Override
    protected int getLayoutResource() {
        return R.layout.activity_check_detail;
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        new TopBarManager.Builder(getRootView())
                .setLeftIconRes(R.drawable.arrow_gray_back)
                .setBackgroundColor(R.color.white)
                .setCenterView(TextStyleUtils.createTextView("账单详情", R.color.topbar_text_color_black))
                .build();
        // Without a record under "check" the method returns after building the top bar, leaving
        // every detail field empty.
        mCheck = (Check) getIntent().getSerializableExtra("check");
        if (mCheck == null) {
            return;
        }
        // Any exception from the fields or DateUtils.formatDateTime is only logged, so the rest of the
        // fields stay unfilled with no error shown.
        try {
            // Status "5" (refund) is the only case that shows a minus sign and orange text. Any
            // other or missing status shows a plus sign, and an unknown or null status sets no
            // state text.
            if (mCheck.getOrderStatus() != null) {
                switch (mCheck.getOrderStatus()) {
                    case "0":
                        mMoney.setTextColor(Color.parseColor("#606060"));
                        mMoney.setText("+" + mCheck.getMoney());
                        mState.setText("未支付");
                        break;
                    case "1":
                        mMoney.setTextColor(Color.parseColor("#5FB41B"));
                        mMoney.setText("+" + mCheck.getMoney());
                        mState.setText("成功");
                        break;
                    case "2":
                        mMoney.setTextColor(Color.parseColor("#606060"));
                        mMoney.setText("+" + mCheck.getMoney());
                        mState.setText("失败");
                        break;
                    case "3":
                        mMoney.setTextColor(Color.parseColor("#606060"));
                        mMoney.setText("+" + mCheck.getMoney());
                        mState.setText("支付成功");
                        break;
                    case "4":
                        mMoney.setTextColor(Color.parseColor("#606060"));
                        mMoney.setText("+" + mCheck.getMoney());
                        mState.setText("关闭");
                        break;
                    case "5":
                        mMoney.setTextColor(Color.parseColor("#FF7800"));
                        mMoney.setText("-" + mCheck.getMoney());
                        mState.setText("退款");
                        break;
                    default:
                        mMoney.setTextColor(Color.parseColor("#606060"));
                        mMoney.setText("+" + mCheck.getMoney());
                        break;
                }

            } else {
                mMoney.setTextColor(Color.parseColor("#606060"));
                mMoney.setText("+" + mCheck.getMoney());
            }
            // The channel name wins when present. Otherwise charge type "01" or "02" gives an
            // outpatient or inpatient recharge label, and any other value leaves the channel view
            // unset.
            if (!StringUtils2.isEmptyOrNull(mCheck.getChannelName())) {
                mChannel.setText(mCheck.getChannelName());
            } else {
                if ("01".equals(mCheck.getChargeType())) {
                    mChannel.setText("门诊充值");
                } else if ("02".equals(mCheck.getChargeType())) {
                    mChannel.setText("住院充值");
                }
            }

            // Trade type "01" means recharge and "02" means registration payment. Any other value
            // falls back to the record's order name.
            if ("01".equals(mCheck.getTradeType())) {
                mType.setText("充值");
            } else if ("02".equals(mCheck.getTradeType())) {
                mType.setText("挂号缴费");
            } else {
                mType.setText(mCheck.getOrderName());
            }
            // Compares case-insensitively, so "ali" and "ALI" both map to the Alipay label.
            // Unknown channels are shown as raw text.
            if ("ALI".equalsIgnoreCase(mCheck.getTradeChannel())) {
                mPlatform.setText("支付宝生活号");
            } else if ("WX".equalsIgnoreCase(mCheck.getTradeChannel())) {
                mPlatform.setText("微信公众号");
            } else {
                mPlatform.setText(mCheck.getTradeChannel());
            }

            mFlow.setText(mCheck.getOrderNo());
            mTime.setText(DateUtils.formatDateTime(mCheck.getOrderTime()));
            mAccount.setText(mCheck.getOperName());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
