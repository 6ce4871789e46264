// Stand-in for PatternLock's set-pattern screen (me.zhanghai.android.patternlock; the registry's 2.1.2 is
// built on the pre-androidx support library): a message, the PatternView and a "cancel" button. The
// pattern is drawn twice; when both match, onSetPattern gets it and the screen finishes with RESULT_OK;
// a mismatch starts over.
package me.zhanghai.android.patternlock;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class SetPatternActivity extends Activity {

    protected TextView mMessageText;
    protected PatternView mPatternView;
    private List<PatternView.Cell> mFirstPattern;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mMessageText = new TextView(this);
        root.addView(mMessageText);
        mPatternView = new PatternView(this);
        int side = getResources().getDisplayMetrics().widthPixels;
        root.addView(mPatternView, new LinearLayout.LayoutParams(side, side));
        Button cancel = new Button(this);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCanceled();
            }
        });
        root.addView(cancel);
        setContentView(root);
        mPatternView.setOnPatternListener(new PatternView.OnPatternListener() {
            @Override
            public void onPatternDetected(List<PatternView.Cell> pattern) {
                mPatternView.clearPattern();
                // The message text is never set, any pattern size is accepted, and a matching
                // second draw finishes at once. PatternLock's own screen shows prompts, rejects
                // short patterns and waits for a confirm button.
                if (mFirstPattern == null) {
                    mFirstPattern = pattern;
                } else if (mFirstPattern.equals(pattern)) {
                    onSetPattern(pattern);
                    setResult(RESULT_OK);
                    finish();
                } else {
                    mFirstPattern = null;
                }
            }
        });
    }

    protected void onSetPattern(List<PatternView.Cell> pattern) {
    }

    protected void onCanceled() {
        setResult(RESULT_CANCELED);
        finish();
    }
}
