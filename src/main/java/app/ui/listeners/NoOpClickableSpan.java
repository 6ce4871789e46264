/*
 * A ClickableSpan with an empty click handler, so a tap triggers nothing.
 */
package app.ui.listeners;

import android.text.style.ClickableSpan;
import android.view.View;

public class NoOpClickableSpan extends ClickableSpan {
    @Override
    public void onClick(View widget) {
        // no-op
    }
}
