/*
 * Shows one FAQ entry, with the question as text and the answer as HTML in a WebView, and records
 * a single useful or useless rating. All three values come from intent extras set by getIntent.
 * After each page finishes loading, an injected script shrinks the images to the view width.
 * Picking a rating sends it to the presenter and then disables every option in the group, so the
 * user can rate only once.
 */
package com.taltalio.ehealthcard.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.lorvivan.ehui.ui.mvp.view.BaseActivity;
import com.lorvivan.ehui.ui.manager.TopBarManager;
import com.lorvivan.ehui.utils.AppUtils2;
import com.lorvivan.ehui.utils.ToastUtils2;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.mine.mpresenter.FaqScorePresenter;
import com.taltalio.ehealthcard.utils.AppointmentConstants;
import com.taltalio.ehealthcard.weight.listview.OnMultiClickListener;

import view.FaqScoreView;

@Route(path = "/hfehc/AnswerActivity")
public class AnswerActivity extends BaseActivity<FaqScorePresenter> implements RadioGroup.OnCheckedChangeListener, FaqScoreView {

    @BindView(R.id.tv_answer_title)
    TextView mQuestion;
    @BindView(R.id.wv_answer_content)
    WebView mAnswerContent;
    @BindView(R.id.rg_answer_feedback)
    RadioGroup feedback;

    /**
     * Keys shared by getIntent and onInitialization. A rename must change both sides together.
     */
    private static final String KEY_FAQ_ID = "faqId";
    private static final String KEY_QUESTION = "question";
    private static final String KEY_ANSWER = "answer";
    private String faqId;

    public static Intent getIntent (String faqId, String question, String answer) {
        Intent intent = new Intent(AppUtils2.getContext(), AnswerActivity.class);
        intent.putExtra(KEY_FAQ_ID, faqId);
        intent.putExtra(KEY_QUESTION, question);
        intent.putExtra(KEY_ANSWER, answer);
        return intent;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_answer;
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        new TopBarManager.Builder(getRootView())
                .setLeftIconRes(R.drawable.arrow_white_back)
                .setBackgroundColor(R.color.theme)
                .setLeftClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        AnswerActivity.this.doBack();
                    }
                })
                .build();
        String question = getIntent().getStringExtra(KEY_QUESTION);
        String answer = getIntent().getStringExtra(KEY_ANSWER);
        faqId = getIntent().getStringExtra(KEY_FAQ_ID);

        // Method reference to this class's own onCheckedChanged, which behaves the same as passing
        // this.
        feedback.setOnCheckedChangeListener(this::onCheckedChanged);
        WebSettings settings = mAnswerContent.getSettings();
        // JavaScript must stay enabled, because imgReset injects its resizing script through a
        // javascript: URL.
        settings.setJavaScriptEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        mQuestion.setText(question);
        //答案特殊处理之图片高度自适应
        mAnswerContent.setWebViewClient(new MyWebViewClient());
        // The answer string is loaded directly as UTF-8 HTML. With a null base URL, relative URLs
        // inside it have no page to resolve against.
        mAnswerContent.loadDataWithBaseURL(null, answer, "text/html", "UTF-8", null);
    }

    /**
     * Sets every img to max-width 100% and height auto. For example, a 1200px-wide image in a
     * 360px-wide view scales to 360px and keeps its aspect ratio. The null check covers a call
     * made after the view field has been cleared by unbind.
     */
    private void imgReset() {
        if(mAnswerContent == null){
            return;
        }
        mAnswerContent.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName('img'); " +
                "for(var i=0;i<objs.length;i++)  " +
                "{" +
                "var img = objs[i];   "+
                "    img.style.maxWidth = '100%'; img.style.height = 'auto';  " +
                "}" +
                "})()");
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loads each link the user follows inside this same WebView. Returning true marks the
            // navigation as handled here.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Runs after every page load, including links opened inside the view, so images on
            // those pages are resized too.
            imgReset();//重置webview中img标签的图片大小
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Only the two known IDs send a score, and any other ID still disables the group below.
        // The thank-you toast appears at once, without waiting for the presenter's result.
        switch (checkedId){
            case R.id.rb_answer_enable:
                getPresenter().submitFaqScore(faqId, AppointmentConstants.FAQ_USEFUL);
                ToastUtils2.show("感谢您的反馈，我们会再接再厉");
                break;
            case R.id.rb_answer_useless:
                ToastUtils2.show("感谢您的反馈，我们会再接再厉");
                getPresenter().submitFaqScore(faqId, AppointmentConstants.FAQ_USELESS);
                break;
        }
        // Disabling every child blocks a second rating, while the checked button stays visibly
        // selected.
        for (int i = 0; i < group.getChildCount(); i++) {
            group.getChildAt(i).setEnabled(false);
        }
    }

}
