/*
 * Extends the pattern-lock library's setup screen and overrides only its save hook: the confirmed
 * pattern becomes a SHA-1 text through PatternUtils and is written to AppPreferences.
 */
package com.taltalio.ehealthcard.mine.activity;

import com.taltalio.ehealthcard.utils.AppPreferences;

import java.util.List;

import me.zhanghai.android.patternlock.PatternUtils;
import me.zhanghai.android.patternlock.PatternView;
import me.zhanghai.android.patternlock.SetPatternActivity;

/**
 * Sets the gesture lock: the confirmed pattern is stored encoded, as SampleConfirmPatternActivity
 * compares it.
 */
public class LockPatternActivity extends SetPatternActivity {

    @Override
    protected void onSetPattern(List<PatternView.Cell> pattern) {
        AppPreferences.setLockPatternPwd(PatternUtils.patternToSha1String(pattern));
    }
}
