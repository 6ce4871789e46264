// Stand-in for PatternLock's confirm screen (me.zhanghai.android.patternlock; the registry's 2.1.2 is
// built on the pre-androidx support library): a message, the PatternView, and "cancel" / "forgot"
// buttons. A drawn pattern is checked with isPatternCorrect: right -> onConfirmed (RESULT_OK,
// finish); wrong -> mNumFailedAttempts grows and the pattern is cleared.
package me.zhanghai.android.patternlock;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class ConfirmPatternActivity extends Activity {

    protected int mNumFailedAttempts;
    protected TextView mMessageText;
    protected PatternView mPatternView;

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
                onCancel();
            }
        });
        root.addView(cancel);
        Button forgot = new Button(this);
        forgot.setText("?");
        forgot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onForgotPassword();
            }
        });
        root.addView(forgot);
        setContentView(root);
        mPatternView.setOnPatternListener(new PatternView.OnPatternListener() {
            @Override
            public void onPatternDetected(List<PatternView.Cell> pattern) {
                if (isPatternCorrect(pattern)) {
                    onConfirmed();
                } else {
                    mNumFailedAttempts++;
                    onWrongPattern();
                }
            }
        });
    }

    /**
     * Nothing in this stub reads this flag, unlike PatternLock, which hands it to the pattern
     * view's stealth mode.
     */
    protected boolean isStealthModeEnabled() {
        return false;
    }

    protected boolean isPatternCorrect(List<PatternView.Cell> pattern) {
        return true;
    }

    protected void onConfirmed() {
        setResult(RESULT_OK);
        finish();
    }

    /**
     * A wrong pattern is cleared at once here and no message is shown; PatternLock's confirm
     * screen instead shows a wrong-pattern message, switches the view to its wrong display mode
     * and clears the pattern after a delay.
     */
    protected void onWrongPattern() {
        mPatternView.clearPattern();
    }

    protected void onCancel() {
        setResult(RESULT_CANCELED);
        finish();
    }

    protected void onForgotPassword() {
        setResult(RESULT_FIRST_USER);
        finish();
    }
}
