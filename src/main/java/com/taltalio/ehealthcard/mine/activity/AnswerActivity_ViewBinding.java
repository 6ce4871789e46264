/*
 * Connects AnswerActivity's question text, answer WebView and feedback radio group to their
 * fields, searching the window's decor view by default. unbind clears all three fields, and a
 * second unbind throws because the stored target is already null.
 */
package com.taltalio.ehealthcard.mine.activity;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.smtt.sdk.WebView;
import com.taltalio.ehealthcard.R;

public class AnswerActivity_ViewBinding implements Unbinder {
  private AnswerActivity target;

  @UiThread
  public AnswerActivity_ViewBinding(AnswerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AnswerActivity_ViewBinding(AnswerActivity target, View source) {
    this.target = target;

    // Each lookup throws if the ID is missing or the view has another class. The WebView here is
    // com.tencent.smtt.sdk.WebView, so the layout must use that type and not
    // android.webkit.WebView.
    target.mQuestion = Utils.findRequiredViewAsType(source, R.id.tv_answer_title, "field 'mQuestion'", TextView.class);
    target.mAnswerContent = Utils.findRequiredViewAsType(source, R.id.wv_answer_content, "field 'mAnswerContent'", WebView.class);
    target.feedback = Utils.findRequiredViewAsType(source, R.id.rg_answer_feedback, "field 'feedback'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnswerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind call fail at the check above.
    this.target = null;

    target.mQuestion = null;
    target.mAnswerContent = null;
    target.feedback = null;
  }
}
