/*
 * Shows the user's bank cards in a RecyclerView and either opens a card's detail screen or hands
 * the tapped card back to the caller, depending on the "from" extra. onInitialization builds the
 * top bar, attaches a BankCardAdapter over mBankList and starts the first load. getBankList posts
 * the list request and refills that same list in place. When the add screen or the detail screen
 * finishes with RESULT_OK, onActivityResult reloads the list.
 */
package com.taltalio.ehealthcard.mine.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.kaozhibao.mylibrary.http.XBaseResponse;
import com.kaozhibao.mylibrary.network.callback.JsonResponseCallback;
import com.lorvivan.ehui.ui.manager.TopBarManager;
import com.lorvivan.ehui.ui.mvp.view.BaseActivity;
import com.lorvivan.ehui.utils.ToastUtils2;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.base.adapter.BaseRecyclerAdapter;
import com.taltalio.ehealthcard.mine.adapter.BankCardAdapter;
import com.taltalio.ehealthcard.mine.bean.BankCard;
import com.taltalio.ehealthcard.net.HttpRequestHelper;
import com.taltalio.ehealthcard.net.utils.NetUtils;
import com.taltalio.ehealthcard.net.utils.ResponseParser;
import com.lorvivan.ehui.ui.manager.ActivityNavigator;
import ui.TextStyleUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class CardActivity extends BaseActivity {

    @BindView(R.id.card_list)
    RecyclerView mCardList;

    private BankCardAdapter mAdapter;
    private Dialog payPwdDialog;
    /**
     * Created once in the constructor and never replaced, so the adapter built in onInitialization
     * and getBankList's callback work on the same list object.
     */
    private List<BankCard> mBankList;

    /**
     * Both request codes lead to the same reload in onActivityResult; they are kept apart so each
     * launch can be told apart.
     */
    private static final int REQUEST_FOR_ADD_BANK = 101;
    private static final int REQUEST_FOR_MANAGER_BANK = 102;
    /**
     * Item-click mode read from the launching intent: 1 returns the tapped card to the caller,
     * while 0, the default, and any other value open the detail screen.
     */
    private int mFrom;

    public CardActivity() {
        mBankList = new ArrayList<>();
    }

    @OnClick(R.id.add_card)
    public void addCard() {
        // Launched for a result so that a successful add comes back through onActivityResult with
        // REQUEST_FOR_ADD_BANK and triggers a reload.
        ActivityNavigator.getInstance().startActivityForResult(this, new Intent(this, CardAddActivity.class), REQUEST_FOR_ADD_BANK);
    }

    /**
     * Shows the progress dialog, posts the card-list request and, on a success code, replaces
     * mBankList's contents and notifies the adapter; any other outcome dismisses the dialog and
     * shows a failure toast.
     */
    private void getBankList() {
        showDialog();
        HashMap paramMap = new HashMap<>();
        // The owner filter is always sent as the fixed value "1"; no other parameter goes with the
        // request.
        paramMap.put("cardOwner", "1");
        HttpRequestHelper.postFormDefault("portal.app.getBankCardList", paramMap, new JsonResponseCallback<XBaseResponse>(NetUtils.getConverter()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Callbacks can arrive after the screen has gone, so each one returns early before
                // touching the dialog or views.
                if (CardActivity.this.isDestroyed()) return;
                dismissDialog();
                ToastUtils2.show("获取银行卡失败");
            }

            @Override
            public void onResponse(XBaseResponse returnVal, int id) {
                if (CardActivity.this.isFinishing()) return;
                dismissDialog();
                if (returnVal != null && "000000".equals(returnVal.getRespCode())) {
                    // Clearing first makes a reload replace the old rows rather than append to
                    // them; if parsing yields null, the list stays empty and the adapter still
                    // redraws.
                    mBankList.clear();
                    ArrayList<BankCard> list = ResponseParser.parseList(returnVal, BankCard.class);
                    if (null != list) {
                        mBankList.addAll(list);
                    }
                    // The adapter is created in onInitialization before the first request is sent,
                    // so this check matters only if a response arrives before that point.
                    if (null != mAdapter) {
                        mAdapter.notifyDataSetChanged();
                    }

                } else {
                    ToastUtils2.show("获取银行卡失败");
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK reloads; a cancelled add or detail screen leaves the current list as it
        // is.
        if (requestCode == REQUEST_FOR_ADD_BANK && resultCode == RESULT_OK) {
            getBankList();
        } else if (requestCode == REQUEST_FOR_MANAGER_BANK && resultCode == RESULT_OK) {
            getBankList();
        }
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        //初始化头部
        TopBarManager.Builder builder = new TopBarManager.Builder(getRootView())
                .setLeftIconRes(R.drawable.arrow_gray_back)
                .setBackgroundColor(R.color.white)
                .setCenterView(TextStyleUtils.createTextView("我的银行卡", R.color.topbar_text_color_black));
        builder.build();
        mFrom = getIntent().getIntExtra("from", 0);
        mCardList.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new BankCardAdapter(this, mBankList);
        mCardList.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object item, int postion) {
                switch (mFrom) {
                    case 0:
                        Intent intent = new Intent(CardActivity.this, CardDetailActivity.class);
                        // The position comes straight from the adapter and indexes mBankList,
                        // which relies on the adapter showing that list in the same order.
                        intent.putExtra("BankCard", mBankList.get(postion));
                        ActivityNavigator.getInstance().startActivityForResult(CardActivity.this, intent, REQUEST_FOR_MANAGER_BANK);
                        break;
                    case 1:
                        Intent resultIntent = new Intent();
                        Bundle bundle = new Bundle();
                        // The picker result nests the card under "bankCard" inside a Bundle stored
                        // as the "bundle" extra, the same shape CardAddActivity returns.
                        bundle.putSerializable("bankCard", mBankList.get(postion));
                        resultIntent.putExtra("bundle", bundle);
                        setResult(RESULT_OK, resultIntent);
                        // The result is set before doBack so that the caller receives RESULT_OK
                        // with the chosen card.
                        doBack();
                        break;
                    default:
                        Intent detailIntent = new Intent(CardActivity.this, CardDetailActivity.class);
                        detailIntent.putExtra("BankCard", mBankList.get(postion));
                        ActivityNavigator.getInstance().startActivityForResult(CardActivity.this, detailIntent, REQUEST_FOR_MANAGER_BANK);
                        break;
                }
            }
        });

        // The load starts only after the adapter is attached, so the notifyDataSetChanged in the
        // callback reaches a live adapter.
        getBankList();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_card;
    }
}
