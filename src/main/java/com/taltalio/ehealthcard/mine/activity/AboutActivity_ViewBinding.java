/*
 * ButterKnife binding for AboutActivity. The constructor finds the seven annotated views under the
 * given root and writes them into the activity's fields, and unbind clears those fields again.
 */
package com.taltalio.ehealthcard.mine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltalio.ehealthcard.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    // Without an explicit root, views are searched in the window's decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing from the layout or its view is not of the
    // stated class; the quoted field name is used in that error.
    target.mVersion = Utils.findRequiredViewAsType(source, R.id.about_version, "field 'mVersion'", TextView.class);
    target.mWx = Utils.findRequiredViewAsType(source, R.id.about_wx, "field 'mWx'", LinearLayout.class);
    target.mAli = Utils.findRequiredViewAsType(source, R.id.about_ali, "field 'mAli'", LinearLayout.class);
    target.mAbout = Utils.findRequiredViewAsType(source, R.id.about_service, "field 'mAbout'", LinearLayout.class);
    target.llytUserProtocol = Utils.findRequiredViewAsType(source, R.id.llyt_user_protocol, "field 'llytUserProtocol'", LinearLayout.class);
    target.llytPrivacyAgreement = Utils.findRequiredViewAsType(source, R.id.llyt_privacy_agreement, "field 'llytPrivacyAgreement'", LinearLayout.class);
    target.ivQR = Utils.findRequiredViewAsType(source, R.id.iv_qr, "field 'ivQR'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutActivity target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVersion = null;
    target.mWx = null;
    target.mAli = null;
    target.mAbout = null;
    target.llytUserProtocol = null;
    target.llytPrivacyAgreement = null;
    target.ivQR = null;
  }
}
