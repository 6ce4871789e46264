/*
 * Binds MedicalNoticeDetailActivity's image, web content and time fields by id under a source
 * view, casting each to its field type, and nulls them on unbind. A missing id or wrong view type
 * makes findRequiredViewAsType fail when the activity is bound.
 */
package com.taltalio.ehealthcard.guide.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvivan.ehui.ui.safeWebview.CustomX5WebView;
import com.taltalio.ehealthcard.R;

public class MedicalNoticeDetailActivity_ViewBinding implements Unbinder {
  private MedicalNoticeDetailActivity target;

  @UiThread
  public MedicalNoticeDetailActivity_ViewBinding(MedicalNoticeDetailActivity target) {
    // Searches from the window's decor view, so the detail layout must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MedicalNoticeDetailActivity_ViewBinding(MedicalNoticeDetailActivity target, View source) {
    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(source, R.id.medical_notice_detail_img, "field 'mImageView'", ImageView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.medical_notice_detail_content, "field 'mContent'", CustomX5WebView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.medical_notice_detail_time, "field 'mTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MedicalNoticeDetailActivity target = this.target;
    // A second unbind throws, since the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mContent = null;
    target.mTime = null;
  }
}
