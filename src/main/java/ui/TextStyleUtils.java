/*
 * Builds single-line TextViews using the application instance. Every helper goes through
 * createStyledTextView, which sets the text, one line with an end ellipsis, a colour looked up by
 * resource id, an 18sp text size and, if asked, a RelativeLayout rule.
 */
package ui;

import android.content.res.Resources;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltalio.ehealthcard.MyApplication;

public class TextStyleUtils {

    public static View createEmptyTextView(int color) {
        return createStyledTextView("",color,0);
    }

    /**
     * message is a string resource id and is resolved before the view is built.
     */
    public static View createTextViewFromRes(int message,int color) {
        return createStyledTextView(MyApplication.instance.getResources().getString(message),color,0);
    }

    public static View createStyledTextView(String message,int color , int rule) {
        Resources resources = MyApplication.instance.getResources();
        TextView tv = new TextView(MyApplication.instance);
        tv.setText(message);
        tv.setMaxLines(1);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        // color is a colour resource id, not an ARGB value; an unknown id makes getColor throw
        // Resources.NotFoundException.
        tv.setTextColor(resources.getColor(color));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        // Layout params are set only for a positive rule, so 0 means no rule;
        // RelativeLayout.LEFT_OF is 0 and so cannot be applied here.
        if(rule>0) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp.addRule(rule);
            tv.setLayoutParams(lp);
        }
        return tv;
    }

    public static View createTextView(String message, int color) {
        return createStyledTextView(message,color,0);
    }
}
