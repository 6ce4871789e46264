/*
 * A plain TextView with the layout constructor, plus a listener type for taps on its notice text.
 */
package com.taltalio.ehealthcard.weight.textview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Scrolling notice text ("AD" line); a tap reports the shown text and its index.
 */
public class ADTextView extends TextView {

    public ADTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnADTextClickListener {
        void onADTextClick(String content, int position);
    }
}
