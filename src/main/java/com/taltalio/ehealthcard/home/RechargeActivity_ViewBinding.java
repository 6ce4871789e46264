/*
 * Connects RechargeActivity's view fields and three click handlers to the views in a layout, and
 * detaches them again in unbind. The constructor looks up each view by id under source, checks its
 * type and stores it in the activity's field. A missing or mistyped view throws there, before any
 * listener is set. Three views get DebouncingOnClickListener instances that call changeUser,
 * showChangeHosp and showChangeChargeType, and those views are remembered in fields so unbind can
 * clear them. unbind nulls every field the constructor set and may run only once per binding.
 */
package com.taltalio.ehealthcard.home;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.weight.edittext.ClearEditText;
import com.taltalio.ehealthcard.weight.scrollview.MaxRecyclerView;

public class RechargeActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind. A null here means the bindings are gone, which
     * is how a second unbind is detected.
     */
    private RechargeActivity target;

    /**
     * These three references exist so that unbind can remove the listeners set on them.
     */
    private View viewChangeUser;
    private View viewChangeHosp;
    private View viewChangeChargeType;

    @UiThread
    public RechargeActivity_ViewBinding(RechargeActivity target) {
        // Searches the whole window's decor view, so the activity's content must already be in
        // place when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RechargeActivity_ViewBinding(final RechargeActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is absent or the view is not of the given
        // class, and the quoted text names the field in that error.
        target.mBankIcon = Utils.findRequiredViewAsType(source, R.id.recharge_bank_icon, "field 'mBankIcon'", ImageView.class);
        target.mBankName = Utils.findRequiredViewAsType(source, R.id.recharge_bank_name, "field 'mBankName'", TextView.class);
        target.mBankCode = Utils.findRequiredViewAsType(source, R.id.recharge_bank_code, "field 'mBankCode'", TextView.class);
        target.mAmount = Utils.findRequiredViewAsType(source, R.id.recharge_amount, "field 'mAmount'", ClearEditText.class);
        target.mFastMoney = Utils.findRequiredViewAsType(source, R.id.recharge_fast_money, "field 'mFastMoney'", GridView.class);
        target.mSubmit = Utils.findRequiredViewAsType(source, R.id.recharge_submit, "field 'mSubmit'", Button.class);
        target.mService = Utils.findRequiredViewAsType(source, R.id.recharge_service, "field 'mService'", TextView.class);
        target.mBankLayout = Utils.findRequiredViewAsType(source, R.id.recharge_bank, "field 'mBankLayout'", LinearLayout.class);
        target.mBankCheck = Utils.findRequiredViewAsType(source, R.id.recharge_check_bank, "field 'mBankCheck'", ImageView.class);
        target.mBankSelect = Utils.findRequiredViewAsType(source, R.id.recharge_bank_select, "field 'mBankSelect'", FrameLayout.class);
        target.mBankAdd = Utils.findRequiredViewAsType(source, R.id.recharge_bank_add, "field 'mBankAdd'", TextView.class);
        target.mBankChange = Utils.findRequiredViewAsType(source, R.id.recharge_bank_change, "field 'mBankChange'", LinearLayout.class);
        target.mUsername = Utils.findRequiredViewAsType(source, R.id.in_patient_record_user_name, "field 'mUsername'", TextView.class);
        target.mBalance = Utils.findRequiredViewAsType(source, R.id.recharge_balance, "field 'mBalance'", TextView.class);
        target.mHospital = Utils.findRequiredViewAsType(source, R.id.recharge_hospital, "field 'mHospital'", TextView.class);
        target.tvChargeTypeOut = Utils.findRequiredViewAsType(source, R.id.tv_charge_type_out, "field 'tvChargeTypeOut'", TextView.class);
        target.tvChargeTypeIn = Utils.findRequiredViewAsType(source, R.id.tv_charge_type_in, "field 'tvChargeTypeIn'", TextView.class);
        target.tvBalanceName = Utils.findRequiredViewAsType(source, R.id.tv_balance_name, "field 'tvBalanceName'", TextView.class);
        target.mChannels = Utils.findRequiredViewAsType(source, R.id.channel_list, "field 'mChannels'", MaxRecyclerView.class);

        // Clickable views are fetched without a type cast because only setOnClickListener is
        // needed. The quoted text names the handler method for the error message.
        view = Utils.findRequiredView(source, R.id.in_patient_record_user, "method 'changeUser'");
        viewChangeUser = view;
        // The debouncing listener ignores further clicks that arrive right after one is handled,
        // so a fast double tap calls changeUser once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.changeUser();
            }
        });

        view = Utils.findRequiredView(source, R.id.llyt_change_hospital, "method 'showChangeHosp'");
        viewChangeHosp = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showChangeHosp();
            }
        });

        view = Utils.findRequiredView(source, R.id.llyt_change_charge_type, "method 'showChangeChargeType'");
        viewChangeChargeType = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showChangeChargeType();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RechargeActivity target = this.target;
        // A second call throws IllegalStateException here instead of failing on fields that were
        // already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so the binding stops referencing the activity.
        this.target = null;

        target.mBankIcon = null;
        target.mBankName = null;
        target.mBankCode = null;
        target.mAmount = null;
        target.mFastMoney = null;
        target.mSubmit = null;
        target.mService = null;
        target.mBankLayout = null;
        target.mBankCheck = null;
        target.mBankSelect = null;
        target.mBankAdd = null;
        target.mBankChange = null;
        target.mUsername = null;
        target.mBalance = null;
        target.mHospital = null;
        target.tvChargeTypeOut = null;
        target.tvChargeTypeIn = null;
        target.tvBalanceName = null;
        target.mChannels = null;

        // Removing each listener drops the reference to the activity that the click view held
        // through it; each view field is then nulled as well.
        viewChangeUser.setOnClickListener(null);
        viewChangeUser = null;
        viewChangeHosp.setOnClickListener(null);
        viewChangeHosp = null;
        viewChangeChargeType.setOnClickListener(null);
        viewChangeChargeType = null;
    }

}
