/*
 * Throttles View clicks. onClick compares the elapsed-realtime clock with the time of the last
 * accepted click and forwards to the subclass's onMultiClick only once a full interval has passed.
 */
package com.taltalio.ehealthcard.weight.listview;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that lets through one click per MIN_CLICK_DELAY_TIME ms; quicker repeat taps
 * (a double tap) are dropped.
 */
public abstract class OnMultiClickListener implements View.OnClickListener {

    public static final long MIN_CLICK_DELAY_TIME = 1000;

    /**
     * Starting one interval in the past lets the very first click through, even when
     * elapsedRealtime is still below 1000 just after boot.
     */
    private long lastClickTime = -MIN_CLICK_DELAY_TIME;

    public abstract void onMultiClick(View v);

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            onMultiClick(v);
        }
    }
}
