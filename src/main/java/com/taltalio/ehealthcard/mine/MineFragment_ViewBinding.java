/*
 * Connects MineFragment to its inflated layout. The constructor looks up each required view by id,
 * casts the ones the fragment keeps as fields and stores them on it, then attaches debounced click
 * listeners that call the matching fragment handler. Views that carry a listener are also kept
 * here so unbind can detach them. unbind clears the fragment's fields and every listener, and a
 * second call throws.
 */
package com.taltalio.ehealthcard.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltalio.ehealthcard.R;

public class MineFragment_ViewBinding implements Unbinder {

    /**
     * Set to null by unbind, so it doubles as the already-unbound flag.
     */
    private MineFragment target;
    /**
     * Each view field from here down holds a view whose listener unbind must remove; the fragment
     * itself keeps only the views it reads.
     */
    private View visitRateView;
    private View familyView;
    private View serviceView;
    private View settingView;
    private View cardRecordView;
    private View cardView;
    private View bookView;
    private View billView;
    private View registerView;
    private View aboutView;
    private View testView;
    private View patientRecordView;
    private View addressMaintainView;
    private View liuDiaoView;
    private View versionView;
    private View faqCenterView;

    @UiThread
    public MineFragment_ViewBinding(final MineFragment target, View source) {
        this.target = target;
        // These two layouts get no listener here; the fragment attaches its own
        // OnMultiClickListener to them in onInitView.
        target.mUserInfoLayout = Utils.findRequiredViewAsType(source, R.id.mine_userinfo_layout, "field 'mUserInfoLayout'", LinearLayout.class);
        target.mSettlementLayout = Utils.findRequiredViewAsType(source, R.id.ll_settlement_layout, "field 'mSettlementLayout'", LinearLayout.class);
        target.viewDivider = Utils.findRequiredView(source, R.id.view_divider, "field 'viewDivider'");
        // This id is both a field and a click target, so the view is looked up once, cast for the
        // field and also stored for unbinding.
        View view = Utils.findRequiredView(source, R.id.llyt_visit_rate_statistics, "field 'llytVisitRateStatistics' and method 'toVisitRateStatistics'");
        target.llytVisitRateStatistics = Utils.castView(view, R.id.llyt_visit_rate_statistics, "field 'llytVisitRateStatistics'", LinearLayout.class);
        visitRateView = view;
        // DebouncingOnClickListener ignores a click that arrives before the previous one has been
        // handled, so a double tap opens one screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toVisitRateStatistics();
            }
        });
        target.mUserPhoto = Utils.findRequiredViewAsType(source, R.id.mine_user_photo, "field 'mUserPhoto'", ImageView.class);
        target.mUserName = Utils.findRequiredViewAsType(source, R.id.mine_user_name, "field 'mUserName'", TextView.class);
        target.mUserLevel = Utils.findRequiredViewAsType(source, R.id.user_level_img, "field 'mUserLevel'", TextView.class);
        target.mRedDot = Utils.findRequiredView(source, R.id.red_dot, "field 'mRedDot'");
        view = Utils.findRequiredView(source, R.id.to_family, "field 'mToFamily' and method 'toFamily'");
        target.mToFamily = Utils.castView(view, R.id.to_family, "field 'mToFamily'", ImageView.class);
        familyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toFamily();
            }
        });
        // Bindings from here on are method-only: the view is not handed to the fragment, only
        // stored here so unbind can remove its listener.
        view = Utils.findRequiredView(source, R.id.mine_service, "method 'toService'");
        serviceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toService();
            }
        });
        view = Utils.findRequiredView(source, R.id.mine_setting, "method 'toSetting'");
        settingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toSetting();
            }
        });
        view = Utils.findRequiredView(source, R.id.mine_card_record, "method 'cardRecord'");
        cardRecordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cardRecord();
            }
        });
        view = Utils.findRequiredView(source, R.id.mine_card, "method 'toCard'");
        cardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toCard();
            }
        });
        // mine_book calls toRegister and, further down, mine_register calls toRequest, matching
        // the @OnClick ids on the fragment.
        view = Utils.findRequiredView(source, R.id.mine_book, "method 'toRegister'");
        bookView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toRegister();
            }
        });
        view = Utils.findRequiredView(source, R.id.mine_bill, "method 'toBill'");
        billView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toBill();
            }
        });
        view = Utils.findRequiredView(source, R.id.mine_register, "method 'toRequest'");
        registerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toRequest();
            }
        });
        view = Utils.findRequiredView(source, R.id.mine_about, "method 'toAbout'");
        aboutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toAbout();
            }
        });
        view = Utils.findRequiredView(source, R.id.mine_test, "method 'toTest'");
        testView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toTest();
            }
        });
        view = Utils.findRequiredView(source, R.id.mine_patient_record, "method 'toPatientRecord'");
        patientRecordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toPatientRecord();
            }
        });
        view = Utils.findRequiredView(source, R.id.llyt_address_maintain, "method 'toAddressMaintain'");
        addressMaintainView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toAddressMaintain();
            }
        });
        view = Utils.findRequiredView(source, R.id.llyt_liu_diao, "method 'toLiuDiao'");
        liuDiaoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toLiuDiao();
            }
        });
        // The version item triggers the manual version check, which toasts and opens dialogs,
        // unlike the silent startup check.
        view = Utils.findRequiredView(source, R.id.mine_version, "method 'toVersion'");
        versionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toVersion();
            }
        });
        view = Utils.findRequiredView(source, R.id.mine_faq_center, "method 'faqCenter'");
        faqCenterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.faqCenter();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MineFragment target = this.target;
        // A second unbind finds target null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fragment's view fields keeps the fragment from holding the discarded view
        // hierarchy.
        target.mUserInfoLayout = null;
        target.mSettlementLayout = null;
        target.viewDivider = null;
        target.llytVisitRateStatistics = null;
        target.mUserPhoto = null;
        target.mUserName = null;
        target.mUserLevel = null;
        target.mRedDot = null;
        target.mToFamily = null;

        // Each stored view loses its listener, which held the fragment as its target, and then the
        // view reference itself is dropped.
        visitRateView.setOnClickListener(null);
        visitRateView = null;
        familyView.setOnClickListener(null);
        familyView = null;
        serviceView.setOnClickListener(null);
        serviceView = null;
        settingView.setOnClickListener(null);
        settingView = null;
        cardRecordView.setOnClickListener(null);
        cardRecordView = null;
        cardView.setOnClickListener(null);
        cardView = null;
        bookView.setOnClickListener(null);
        bookView = null;
        billView.setOnClickListener(null);
        billView = null;
        registerView.setOnClickListener(null);
        registerView = null;
        aboutView.setOnClickListener(null);
        aboutView = null;
        testView.setOnClickListener(null);
        testView = null;
        patientRecordView.setOnClickListener(null);
        patientRecordView = null;
        addressMaintainView.setOnClickListener(null);
        addressMaintainView = null;
        liuDiaoView.setOnClickListener(null);
        liuDiaoView = null;
        versionView.setOnClickListener(null);
        versionView = null;
        faqCenterView.setOnClickListener(null);
        faqCenterView = null;
    }
}
