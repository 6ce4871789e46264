/*
 * Looks up each of FeedbackActivity's annotated view fields by id and assigns it, and sends taps
 * on the feedback button to onViewClicked. unbind clears all of this again. The constructor has to
 * run before the activity reads any bound field, and unbind can succeed only once per binding.
 */
package com.taltalio.ehealthcard.mine.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltalio.ehealthcard.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  /**
   * Kept so that unbind can detach the click listener after the activity's own reference is
   * cleared.
   */
  private View feedbackButtonView;

  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    // Uses the window's decor view as the lookup root, so ids are found anywhere in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    View view;
    // Throws when no view with this id exists, and the description string names the field in the
    // error.
    target.ivTitleLeft = Utils.findRequiredViewAsType(source, R.id.iv_title_left, "field 'ivTitleLeft'", ImageView.class);
    target.ivTitleClose = Utils.findRequiredViewAsType(source, R.id.iv_title_close, "field 'ivTitleClose'", ImageView.class);
    target.ivTitleRight = Utils.findRequiredViewAsType(source, R.id.iv_title_right, "field 'ivTitleRight'", ImageView.class);
    target.tvTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_title_right, "field 'tvTitleRight'", TextView.class);
    target.flTitleRight = Utils.findRequiredViewAsType(source, R.id.fl_title_right, "field 'flTitleRight'", FrameLayout.class);
    target.splite = Utils.findRequiredView(source, R.id.splite, "field 'splite'");
    target.rlTitleMiddle = Utils.findRequiredViewAsType(source, R.id.rl_title_middle, "field 'rlTitleMiddle'", RelativeLayout.class);
    target.rlTitleContent = Utils.findRequiredViewAsType(source, R.id.rl_title_content, "field 'rlTitleContent'", RelativeLayout.class);
    target.titleLine = Utils.findRequiredView(source, R.id.title_line, "field 'titleLine'");
    target.rlCommonTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_common_title_bar, "field 'rlCommonTitleBar'", RelativeLayout.class);
    target.ivFaqIcon = Utils.findRequiredViewAsType(source, R.id.iv_faq_icon, "field 'ivFaqIcon'", ImageView.class);
    // Fetched once as a plain View so the same reference serves the typed field, the listener and
    // the later unbind.
    view = Utils.findRequiredView(source, R.id.bt_faq_feedback, "field 'btFaqFeedback' and method 'onViewClicked'");
    target.btFaqFeedback = Utils.castView(view, R.id.bt_faq_feedback, "field 'btFaqFeedback'", Button.class);
    feedbackButtonView = view;
    // Ignores clicks that arrive before its re-enable, posted to the main thread, has run, so a
    // rapid double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.etFeedbackContent = Utils.findRequiredViewAsType(source, R.id.et_feedback_content, "field 'etFeedbackContent'", EditText.class);
    target.tvWordCount = Utils.findRequiredViewAsType(source, R.id.tv_word_count, "field 'tvWordCount'", TextView.class);
    target.rvFeedbackImage = Utils.findRequiredViewAsType(source, R.id.rv_feedback_image, "field 'rvFeedbackImage'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackActivity target = this.target;
    // A second unbind fails here instead of touching a cleared activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset so any later call detects that this binding was already
    // released.
    this.target = null;

    target.ivTitleLeft = null;
    target.ivTitleClose = null;
    target.ivTitleRight = null;
    target.tvTitleRight = null;
    target.flTitleRight = null;
    target.splite = null;
    target.rlTitleMiddle = null;
    target.rlTitleContent = null;
    target.titleLine = null;
    target.rlCommonTitleBar = null;
    target.ivFaqIcon = null;
    target.btFaqFeedback = null;
    target.etFeedbackContent = null;
    target.tvWordCount = null;
    target.rvFeedbackImage = null;

    // Detaching the listener stops a late tap from calling onViewClicked on the released activity.
    feedbackButtonView.setOnClickListener(null);
    feedbackButtonView = null;
  }
}
