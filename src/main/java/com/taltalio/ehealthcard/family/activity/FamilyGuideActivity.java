/*
 * Shows a family-account guide screen with scrolling barrage text and four images that slide up,
 * or skips it and goes straight to the family list. onInitialization decides which: it compares
 * the installed version code with the one stored under "OLD_APP_VERSION" and checks the saved
 * family member count. When the guide is shown, it starts the animations and asks the presenter
 * for inline family summaries, which arrive in loadFamilyGuideSuccess. The start button stores the
 * current version code and then either opens FamilyInlineActivity with those summaries or fetches
 * the family list and routes by its size.
 */
package com.taltalio.ehealthcard.family.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;

import com.kaozhibao.mylibrary.http.XBaseResponse;
import com.kaozhibao.mylibrary.network.callback.JsonResponseCallback;
import com.lorvivan.ehui.ui.manager.TopBarManager;
import com.lorvivan.ehui.ui.mvp.view.BaseActivity;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.home.bean.FamilyInlineEntity;
import com.taltalio.ehealthcard.home.bean.FamilyVO;
import com.taltalio.ehealthcard.home.mvp_presenter.FamilyGuidePresenter;
import com.taltalio.ehealthcard.mine.utils.SessionManager;
import com.taltalio.ehealthcard.net.HttpRequestHelper;
import com.taltalio.ehealthcard.net.utils.NetUtils;
import com.taltalio.ehealthcard.net.utils.ResponseParser;
import com.taltalio.ehealthcard.net.utils.StringUtils2;
import com.lorvivan.ehui.ui.manager.ActivityNavigator;
import com.taltalio.ehealthcard.utils.AppPreferences;
import com.taltalio.ehealthcard.weight.barrage.BarrageItem;
import com.taltalio.ehealthcard.weight.barrage.BarrageView;

import ui.TextStyleUtils;
import app.ehealth.view.FamilyGuideView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class FamilyGuideActivity extends BaseActivity<FamilyGuidePresenter> implements View.OnClickListener, FamilyGuideView {

    @BindView(R.id.bt_start_use)
    Button mStartUse;

    @BindView(R.id.barrage)
    BarrageView mBarrageView;

    @BindView(R.id.iv_family_grandma)
    ImageView mGrandma;

    @BindView(R.id.iv_family_father)
    ImageView mFather;

    @BindView(R.id.iv_family_mother)
    ImageView mMother;

    @BindView(R.id.iv_family_baby)
    ImageView mBaby;

    /**
     * Animators keyed by view id, so a later playAnim call on the same views restarts the cached
     * animator instead of building a new one; the initial capacity of 3 is only a hint and the
     * array grows for the fourth view.
     */
    private SparseArray<ObjectAnimator> mAnims;

    /**
     * Stays null until loadFamilyGuideSuccess runs; onClick treats null as "no summaries yet" and
     * falls back to requestFamilyDatas.
     */
    private ArrayList<FamilyInlineEntity.Param> mFamilyInlineSummary;

    //初始化弹幕数据
    private void initDanmaku() {
        String[] mBarrages = getResources().getStringArray(R.array.barrage_content);
        // An empty string array returns early and leaves the barrage view with no items set.
        if (mBarrages.length == 0) {
            return;
        }
        List<BarrageItem> items = new ArrayList<>(mBarrages.length);
        for (String content : mBarrages) {
            items.add(new BarrageItem(content));
        }
        mBarrageView.setBarrages(items);
    }

    //平移动画
    private void playAnim(final View... targets) {
        if (targets == null) {
            return;
        }

        for (int i = 0; i < targets.length; i++) {
            //开始执行动画前将其隐藏
            final View target = targets[i];
            // Looked up by id, so two views sharing an id would share one animator.
            ObjectAnimator anim = mAnims.get(target.getId());

            // Hidden so the view does not sit at its final position during the start delay; the
            // listener below shows it again when the animation actually begins.
            if (target.getVisibility() == View.VISIBLE) {
                target.setVisibility(View.GONE);
            }

            if (anim == null) {
                // measure(0, 0) passes UNSPECIFIED specs so a height is known before layout; that
                // height is the start offset, e.g. a 120 px image animates translationY 120 → 0
                // over 500 ms.
                target.measure(0, 0);
                anim = ObjectAnimator.ofFloat(target, "translationY",
                        target.getMeasuredHeight(), 0);
                anim.setDuration(500);
                // Staggers the start by position: grandma 100 ms, father 200 ms, mother 300 ms,
                // baby 400 ms.
                anim.setStartDelay((i + 1) * 100);
                anim.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        //执行动画前设为可见
                        if (target.getVisibility() != View.VISIBLE) {
                            target.setVisibility(View.VISIBLE);
                        }
                    }
                });
                mAnims.put(target.getId(), anim);
            }

            anim.start();
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_family_guide;
    }

    @Override
    protected int initStatusBarColor() {
        return R.color.theme;
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        //升级前的版本
        int lastVersionCode = AppPreferences.getValue("OLD_APP_VERSION", 0);
        //已保存的家人数量
        int familyMemberCount = AppPreferences.getFamilyMemberCount();
        // The guide shows whenever the installed version code exceeds the stored one, including
        // the first run, where the stored default is 0. Otherwise it shows only when no family
        // members are saved. For example, stored 5, installed 5, count 2 gives false, so the
        // activity goes to the list.
        boolean isGuideDisplay = com.taltalio.ehealthcard.utils.ActivityNavigator.getVersionCode(this) > lastVersionCode ? true : familyMemberCount == 0;
        if (!isGuideDisplay) {
            ActivityNavigator.getInstance().startIntent(this, FamilyListActivity.getIntent(false));
            finish();
            return;
        }
        mStartUse.setOnClickListener(this);

        // Must be created before playAnim below, which reads it.
        mAnims = new SparseArray<>(3);

        initDanmaku();

        new TopBarManager
                .Builder(getRootView())
                .setLeftIconRes(R.drawable.arrow_white_left)
                .hideLine()
                .setBackgroundColor(R.color.theme)
                .setCenterView(TextStyleUtils.createStyledTextView("亲情账户",
                        R.color.topbar_text_color_white, 13))
                .build();

        playAnim(mGrandma, mFather, mMother, mBaby);

        getPresenter().loadFamilyGuide();
    }

    @Override
    public void onClick(View v) {
        // Storing the current version means later launches skip the guide unless the saved member
        // count is zero.
        AppPreferences.putValue("OLD_APP_VERSION", com.taltalio.ehealthcard.utils.ActivityNavigator.getVersionCode(this));
        // The inline path needs both the presenter's result and a cert level code of exactly 3;
        // any other case requests the family list instead.
        if (mFamilyInlineSummary != null && SessionManager.getInstance().getCertLevelCode() == 3) {
            Intent intent = new Intent(this, FamilyInlineActivity.class);
            intent.putParcelableArrayListExtra("family_inline", mFamilyInlineSummary);
            ActivityNavigator.getInstance().startIntent(this, intent);
        } else {
            requestFamilyDatas();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Scrolling restarts on each resume because onPause clears the barrage view.
        mBarrageView.startScrolling();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mBarrageView != null) {
            mBarrageView.clear();
        }
    }

    @Override
    public void loadFamilyGuideSuccess(List<FamilyInlineEntity.Param> params) {
        // Copied into a fresh ArrayList so it can be passed as a parcelable ArrayList extra.
        mFamilyInlineSummary = new ArrayList<>();
        mFamilyInlineSummary.addAll(params);
    }

    /**
     * 获取亲情账户数据
     */
    public void requestFamilyDatas() {
        showDialog();
        String idCardNo = SessionManager.getInstance().getIdNo();
        // An empty id number closes the dialog and returns with no request sent.
        if (StringUtils2.isEmpty(idCardNo)) {
            dismissDialog();
            return;
        }

        // Posted with no parameters; only the callback decides where to go next.
        HttpRequestHelper.postFormDefault("portal.family.getFamilyNew", null, new JsonResponseCallback<XBaseResponse>(NetUtils.getConverter()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissDialog();
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                dismissDialog();

                // A null response or a code other than "000000" just closes the dialog with no
                // navigation or message.
                if (response == null || !"000000".equals(response.getRespCode())) {
                    return;
                }

                List<FamilyVO> familyVOS = ResponseParser.parseList(response, FamilyVO.class);
                // A null list leaves the stored count unchanged.
                if (familyVOS != null) {
                    AppPreferences.setFamilyMemberCount(familyVOS.size());
                }
                // A null or empty list opens AddMemberActivity; one or more members open
                // FamilyListActivity.
                ActivityNavigator.getInstance().startActivity(FamilyGuideActivity.this, (Class) (familyVOS == null || familyVOS.size() == 0 ? AddMemberActivity.class : FamilyListActivity.class));
            }
        });
    }

}
