// Stand-in for the AVLoadingIndicatorView loading animation widget (library not served by Maven
// Central): an indeterminate spinner built with a Context, as PageStateView does.
package com.taltalio.ehealthcard.weight.dialog;

import android.content.Context;
import android.widget.ProgressBar;

public class AVLoadingIndicatorView extends ProgressBar {

    public AVLoadingIndicatorView(Context context) {
        super(context);
        setIndeterminate(true);
    }
}
