/*
 * Shows the transfer home screen, with a top bar and four entry views (person transfer, family
 * transfer, cash-out, income QR code). Each entry opens its screen only after a session login
 * check. getUserList posts a recent-transfer request and refills the record list, which backs
 * mAdapter. Every response is dropped once the activity is destroyed.
 */
package com.taltalio.ehealthcard.home.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.kaozhibao.mylibrary.http.XBaseResponse;
import com.kaozhibao.mylibrary.network.callback.JsonResponseCallback;
import com.lorvivan.ehui.ui.manager.TopBarManager;
import com.lorvivan.ehui.ui.mvp.view.BaseActivity;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.home.adapter.TransferRecordAdapter;
import com.taltalio.ehealthcard.home.bean.TransferRecord;
import com.taltalio.ehealthcard.mine.utils.SessionManager;
import com.taltalio.ehealthcard.net.HttpRequestHelper;
import com.taltalio.ehealthcard.net.utils.NetUtils;
import com.taltalio.ehealthcard.net.utils.ResponseParser;
import com.lorvivan.ehui.ui.manager.ActivityNavigator;
import com.taltalio.ehealthcard.weight.listview.OnMultiClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import ui.TextStyleUtils;

/**
 * @des 首页转账列表
 */
public class TransferListActivity extends BaseActivity {

    /**
     * These four views are filled in by the matching binding class from the layout ids, before
     * onInitialization runs.
     */
    @BindView(R.id.transfer_list_transfer)
    View mTransfer;
    @BindView(R.id.transfer_list_family)
    View mFamily;
    @BindView(R.id.transfer_list_bankup)
    View mBankUp;
    @BindView(R.id.transfer_list_income)
    View mIncome;

    /**
     * Refilled in place by getUserList rather than replaced, so anything holding this list
     * reference sees the new records.
     */
    private List<TransferRecord> mDatas = new ArrayList<>();
    private TransferRecordAdapter mAdapter;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_transfer_list;
    }

    /**
     * Builds the top bar with a gray back arrow, a white background and a black "转账" title, then
     * wires the four entry views to their target activities.
     */
    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        new TopBarManager.Builder(getRootView())
                .setLeftIconRes(R.drawable.arrow_gray_back)
                .setBackgroundColor(R.color.white)
                .setCenterView(TextStyleUtils.createTextView("转账", R.color.topbar_text_color_black))
                .build();

        mTransfer.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Navigation happens only when checkLogin returns true; otherwise the click does
                // nothing more here.
                if (SessionManager.getInstance().checkLogin(TransferListActivity.this)) {
                    ActivityNavigator.getInstance().startActivity(TransferListActivity.this, TransferPersonActivity.class);
                }
            }
        });

        mBankUp.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (SessionManager.getInstance().checkLogin(TransferListActivity.this)) {
                    ActivityNavigator.getInstance().startActivity(TransferListActivity.this, CashActivity.class);
                }
            }
        });

        mFamily.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (SessionManager.getInstance().checkLogin(TransferListActivity.this)) {
                    ActivityNavigator.getInstance().startActivity(TransferListActivity.this, TransferFamilyActivity.class);
                }
            }
        });

        mIncome.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (SessionManager.getInstance().checkLogin(TransferListActivity.this)) {
                    ActivityNavigator.getInstance().startActivity(TransferListActivity.this, MyQrcodeActivity.class);
                }
            }
        });
    }

    /**
     * Only defers to the base class; it adds no refresh logic of its own.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Sends method "portal.app.recentTransfer" with an empty parameter map through the default
     * form post. The reply is converted to an XBaseResponse by the shared converter.
     */
    public void getUserList() {
        String method = "portal.app.recentTransfer";
        Map<String, String> params = new HashMap<String, String>();
        HttpRequestHelper.postFormDefault(method, params, new JsonResponseCallback<XBaseResponse>(NetUtils.getConverter()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // The request can finish after the screen is closed, so both callbacks return
                // early once the activity is destroyed.
                if(isDestroyed()){
                    return;
                }
                e.printStackTrace();
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                if(isDestroyed()){
                    return;
                }
                // Only code "000000" counts as success. A null response or any other code leaves
                // the current records and the adapter untouched.
                if (response == null || !"000000".equals(response.getRespCode())) {
                    return;
                }
                // The list is cleared before parsing, so a successful reply that parses to null
                // leaves the list empty rather than stale.
                mDatas.clear();
                ArrayList<TransferRecord> wallets = ResponseParser.parseList(response, TransferRecord.class);
                if (wallets != null) {
                    mDatas.addAll(wallets);
                }

                // The list was changed in place, so the adapter must be told to redraw all rows.
                mAdapter.notifyDataSetChanged();

            }
        });
    }
}
