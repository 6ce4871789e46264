/*
 * Shows FAQ categories as tabs and the questions of the selected tab in a list, with links to
 * account screens. onInitialization adds a fixed "热点" tab and asks FaqPresenter for the category
 * table; loadFaqTable then adds one tab per entry, using the category id as the tag. Selecting a
 * tab either reuses the list cached in faqSummary for that key or requests it, and loadFaqSummary
 * fills both the adapter and the cache. Tapping a question opens AnswerActivity with that
 * question's id, text and answer.
 */
package com.taltalio.ehealthcard.mine.activity;

import android.os.Bundle;
import android.util.ArrayMap;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.lorvivan.ehui.ui.adapter.BaseRecyclerAdapter;
import com.lorvivan.ehui.ui.manager.TopBarManager;
import com.lorvivan.ehui.ui.mvp.view.BaseActivity;
import com.lorvivan.ehui.utils.ToastUtils2;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.home.activity.CheckActivity;
import com.taltalio.ehealthcard.home.activity.RealNameVerifyActivity;
import com.taltalio.ehealthcard.home.bean.FaqSummaryResponseEntity;
import com.taltalio.ehealthcard.home.mvp_presenter.FaqPresenter;
import com.taltalio.ehealthcard.mine.adapter.FaqSummaryAdapter;
import com.taltalio.ehealthcard.mine.utils.SessionManager;
import com.lorvivan.ehui.ui.manager.ActivityNavigator;
import com.taltalio.ehealthcard.weight.listview.OnMultiClickListener;

import app.ehealth.view.FaqView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FaqActivity extends BaseActivity<FaqPresenter> implements FaqView,
        TabLayout.OnTabSelectedListener, BaseRecyclerAdapter.OnItemClickListener<FaqSummaryResponseEntity.Param> {

    @BindView(R.id.tl_faq_table)
    TabLayout mFaqTab;
    @BindView(R.id.rv_faq_summary)
    RecyclerView mSummaryRv;
    @BindView(R.id.tv_faq_name)
    TextView mUserName;
    private FaqSummaryAdapter mFaqSummaryAdapter;                  //常见问题Adaoter
    private Map<String, List<FaqSummaryResponseEntity.Param>> faqSummary;           //map中缓存tab项常见问题项

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_faq;
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        new TopBarManager.Builder(getRootView())
                .setLeftIconRes(R.drawable.arrow_white_back)
                .setBackgroundColor(R.color.theme)
                .setLeftClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        doBack();
                    }
                })
                .build();
        init();
        showDialog();
        getPresenter().requestFaqTable();
    }

    private void init() {
        faqSummary = new ArrayMap<>();
        mSummaryRv.setLayoutManager(new LinearLayoutManager(this));
        // Mode 0 is TabLayout's scrollable mode, so a long row of category tabs scrolls instead of
        // being squeezed.
        mFaqTab.setTabMode(0);
        // The listener is registered before the first tab is added, so adding "热点" to an empty
        // TabLayout selects it and calls onTabSelected, which requests that tab's list.
        mFaqTab.addOnTabSelectedListener(this);
        mFaqTab.addTab(mFaqTab.newTab().setText("热点").setTag("redian"));
        // The layout's text is used as a format pattern with the display name as its argument, so
        // it must contain a placeholder.
        mUserName.setText(String.format(mUserName.getText().toString(),SessionManager.getInstance().getDisplayName()));
    }

    @Override
    public void loadFaqSummary(FaqSummaryResponseEntity faqSummaryResponseEntity) {
        dismissDialog();
        List<FaqSummaryResponseEntity.Param> faqSummaryList = faqSummaryResponseEntity.getParam();
        // The adapter is created on the first answer; later answers replace its data in place and
        // notify it.
        if (mFaqSummaryAdapter == null) {
            mFaqSummaryAdapter = new FaqSummaryAdapter(FaqActivity.this, R.layout.item_faq_summary, faqSummaryList);
            mSummaryRv.setAdapter(mFaqSummaryAdapter);
            mFaqSummaryAdapter.setOnItemClickListener(FaqActivity.this);
        } else {
            mFaqSummaryAdapter.getData().clear();
            mFaqSummaryAdapter.getData().addAll(faqSummaryList);
            mFaqSummaryAdapter.notifyDataSetChanged();
        }
        // An empty answer still clears the list shown, but it is not cached, so selecting that tab
        // again sends a new request.
        if (faqSummaryList.size() == 0) {
            ToastUtils2.show("暂无数据");
            return;
        }
        // Only the first non-empty answer for a category id is stored. The cache keeps its own
        // list, separate from the adapter's data, which is cleared on each tab switch.
        if (!faqSummary.containsKey(faqSummaryResponseEntity.getParentCateId())) {
            List<FaqSummaryResponseEntity.Param> summary = new ArrayList<>();
            summary.addAll(faqSummaryList);
            faqSummary.put(faqSummaryResponseEntity.getParentCateId(), summary);
        }
    }

    @Override
    public void loadFaqTable(Map<String, String> map) {
        dismissDialog();
        // Tabs are added in the map's key order, with the key as the title and the value as the
        // tag, so tab order depends on the map the presenter passes in.
        Set<String> keys = map.keySet();
        for (String key :
                keys) {
            mFaqTab.addTab(mFaqTab.newTab().setText(key).setTag(map.get(key)));
        }
    }

    @Override
    public void onError(String message) {
        dismissDialog();
        ToastUtils2.show(message);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The tag is read through tab.getTag() and stringified, so it must match the cache key from
        // getParentCateId.
        String key = String.valueOf(tab.getTag());
        if (!faqSummary.containsKey(key)) {
            showDialog();
            getPresenter().requestFaqSummary(String.valueOf(tab.getTag()));
        } else {
            // faqSummary gains entries only after loadFaqSummary has created the adapter, so the
            // adapter is non-null here. The cached list is copied before use, so clearing the
            // adapter's data later leaves the cache intact.
            List<FaqSummaryResponseEntity.Param> summaries = new ArrayList<>();
            summaries.addAll(faqSummary.get(key));
            mFaqSummaryAdapter.getData().clear();
            mFaqSummaryAdapter.getData().addAll(summaries);
            mFaqSummaryAdapter.notifyDataSetChanged();
        }
        // Runs on both branches; when a fetch is pending, it scrolls before the new data arrives.
        mSummaryRv.scrollToPosition(0);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onItemClick(View item, FaqSummaryResponseEntity.Param param, int position) {
        ActivityNavigator.getInstance().startIntent(this, AnswerActivity.getIntent(param.getId(),param.getQuestion(),param.getAnswer()));
    }

    @OnClick(R.id.tv_faq_modify_psw)
    void modifyPayPsw() {
        ActivityNavigator.getInstance().startActivity(this, ChangeLoginPwdActivity.class);
    }

    @OnClick(R.id.tv_faq_modify_phone)
    void modifyPhone() {
        // Passes channel 1, the value ConfirmationInfoActivity uses for the phone number, to
        // IdentifyPwdActivity.
        ActivityNavigator.getInstance().startIntent(this, IdentifyPwdActivity.getIntent(this, 1));

    }

    @OnClick(R.id.tv_faq_real_name)
    void realNameVerify() {
        // The real-name and bill screens open only when checkLogin returns true, while the other
        // links open without that check.
        if (SessionManager.getInstance().checkLogin(this))
            ActivityNavigator.getInstance().startActivity(this, RealNameVerifyActivity.class);
    }

    @OnClick(R.id.tv_faq_my_bill)
    void myBill() {
        if(SessionManager.getInstance().checkLogin(this))
             ActivityNavigator.getInstance().startActivity(this, CheckActivity.class);
    }

    @OnClick(R.id.bt_faq_feedback)
    void faqFeedBack() {
        ActivityNavigator.getInstance().startActivity(this, FeedbackActivity.class);
    }
}
