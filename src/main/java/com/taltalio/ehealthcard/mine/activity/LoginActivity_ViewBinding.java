/*
 * Attaches LoginActivity's view fields and click handlers to its layout and detaches them on
 * unbind. The constructor looks up each id in the source view and casts it to the field's type.
 * For clickable views it installs a debouncing listener that forwards to a LoginActivity method
 * such as passwordLogin or requestVerifyCode. Every view given a listener is also kept in a field
 * of this class, so unbind can remove the listener after nulling the activity's fields. The
 * constructor must run after the layout is set, and unbind may run only once.
 */
package com.taltalio.ehealthcard.mine.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.weight.edittext.ClearEditText;
import com.taltalio.ehealthcard.weight.edittext.DropEditText;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Views carrying a click listener are held here, not only on the target, because back, register
   * and verify-code-login have no target field at all, and unbind still has to clear their
   * listeners.
   */
  private View viewPasswordLogin;

  private View viewRequestVerifyCode;

  private View viewPicCode;

  private View viewRegister;

  private View viewLocalHospital;

  private View viewVerifyCodeLogin;

  private View viewBack;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set when this runs.
   */
  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: the view is found once, cast into a target field where one
    // exists, stored in a holder field, then given its listener.
    View view;
    target.mLogo = Utils.findRequiredViewAsType(source, R.id.login_logo, "field 'mLogo'", ImageView.class);
    target.mForgetPwd = Utils.findRequiredViewAsType(source, R.id.login_forget_password, "field 'mForgetPwd'", Button.class);
    target.mLogin = Utils.findRequiredViewAsType(source, R.id.login_submit, "field 'mLogin'", Button.class);
    target.loginUsername = Utils.findRequiredViewAsType(source, R.id.login_username, "field 'loginUsername'", DropEditText.class);
    target.loginPassword = Utils.findRequiredViewAsType(source, R.id.login_password, "field 'loginPassword'", EditText.class);
    target.mShowPwdTb = Utils.findRequiredViewAsType(source, R.id.login_show_pwd_tb, "field 'mShowPwdTb'", ToggleButton.class);
    target.mUrlLayout = Utils.findRequiredViewAsType(source, R.id.rg_url_layout, "field 'mUrlLayout'", RadioGroup.class);
    target.llPicCodeLayout = Utils.findRequiredViewAsType(source, R.id.ll_pic_code_layout, "field 'llPicCodeLayout'", LinearLayout.class);
    target.viewDivider = Utils.findRequiredView(source, R.id.viewDivider, "field 'viewDivider'");
    target.llVerifyCodeLayout = Utils.findRequiredViewAsType(source, R.id.ll_verify_code_layout, "field 'llVerifyCodeLayout'", LinearLayout.class);
    target.rlytVerifyCodeLogin = Utils.findRequiredViewAsType(source, R.id.rlyt_verify_code_login, "field 'rlytVerifyCodeLogin'", RelativeLayout.class);
    target.etPicCode = Utils.findRequiredViewAsType(source, R.id.et_pic_code, "field 'etPicCode'", ClearEditText.class);
    target.mVerifyCodeView = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'mVerifyCodeView'", ClearEditText.class);
    // The description names both the field and the method, so the error for a missing id reports
    // everything that depends on it.
    view = Utils.findRequiredView(source, R.id.ivPicCode, "field 'ivPicCode' and method 'getPicCode'");
    target.ivPicCode = Utils.castView(view, R.id.ivPicCode, "field 'ivPicCode'", ImageView.class);
    viewPicCode = view;
    // DebouncingOnClickListener drops rapid repeat clicks before forwarding, so a quick double tap
    // does not call getPicCode twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getPicCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_request_verify_code, "field 'mRequestVerifyCode' and method 'requestVerifyCode'");
    target.mRequestVerifyCode = Utils.castView(view, R.id.bt_request_verify_code, "field 'mRequestVerifyCode'", Button.class);
    viewRequestVerifyCode = view;
    // Forwards to requestVerifyCode; the same view is also kept on the target as
    // mRequestVerifyCode so the activity can change the button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.requestVerifyCode();
      }
    });
    target.llPswLayout = Utils.findRequiredViewAsType(source, R.id.ll_psw_layout, "field 'llPswLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_password_login, "field 'btnPasswordLogin' and method 'passwordLogin'");
    target.btnPasswordLogin = Utils.castView(view, R.id.btn_password_login, "field 'btnPasswordLogin'", Button.class);
    viewPasswordLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.passwordLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_local_hospital, "field 'llytLocalHospital' and method 'selectHospital'");
    target.llytLocalHospital = Utils.castView(view, R.id.llyt_local_hospital, "field 'llytLocalHospital'", LinearLayout.class);
    viewLocalHospital = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectHospital();
      }
    });
    target.viewLocalHospitalDivider = Utils.findRequiredView(source, R.id.view_local_hospital_divider, "field 'viewLocalHospitalDivider'");
    target.tvReceiveCardHospitalTip = Utils.findRequiredViewAsType(source, R.id.tv_receive_card_hospital_tip, "field 'tvReceiveCardHospitalTip'", TextView.class);
    target.tvLocalHospital = Utils.findRequiredViewAsType(source, R.id.tv_local_hospital, "field 'tvLocalHospital'", TextView.class);
    target.cbProtocol = Utils.findRequiredViewAsType(source, R.id.cbProtocol, "field 'cbProtocol'", CheckBox.class);
    target.tvProtocol = Utils.findRequiredViewAsType(source, R.id.tvProtocol, "field 'tvProtocol'", TextView.class);
    // Only the method is bound here, so this view lives solely in viewBack and the activity holds
    // no reference to it.
    view = Utils.findRequiredView(source, R.id.login_back, "method 'back'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_register, "method 'register'");
    viewRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.register();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_verify_code_login, "method 'verifyCodeLogin'");
    viewVerifyCodeLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.verifyCodeLogin();
      }
    });
  }

  /**
   * Fails fast on a second call: this.target is cleared first, so the null check throws before any
   * holder field, already null by then, is dereferenced.
   */
  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops every view reference the constructor set on the activity, so it no longer points at
    // views of a torn-down layout.
    target.mLogo = null;
    target.mForgetPwd = null;
    target.mLogin = null;
    target.loginUsername = null;
    target.loginPassword = null;
    target.mShowPwdTb = null;
    target.mUrlLayout = null;
    target.llPicCodeLayout = null;
    target.viewDivider = null;
    target.llVerifyCodeLayout = null;
    target.rlytVerifyCodeLogin = null;
    target.etPicCode = null;
    target.mVerifyCodeView = null;
    target.ivPicCode = null;
    target.mRequestVerifyCode = null;
    target.llPswLayout = null;
    target.btnPasswordLogin = null;
    target.llytLocalHospital = null;
    target.viewLocalHospitalDivider = null;
    target.tvReceiveCardHospitalTip = null;
    target.tvLocalHospital = null;
    target.cbProtocol = null;
    target.tvProtocol = null;

    // Each listener is removed before its holder is nulled. The anonymous listeners reference the
    // activity, so leaving one on a view would keep the activity reachable from that view.
    viewPicCode.setOnClickListener(null);
    viewPicCode = null;
    viewRequestVerifyCode.setOnClickListener(null);
    viewRequestVerifyCode = null;
    viewPasswordLogin.setOnClickListener(null);
    viewPasswordLogin = null;
    viewLocalHospital.setOnClickListener(null);
    viewLocalHospital = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewRegister.setOnClickListener(null);
    viewRegister = null;
    viewVerifyCodeLogin.setOnClickListener(null);
    viewVerifyCodeLogin = null;
  }
}
