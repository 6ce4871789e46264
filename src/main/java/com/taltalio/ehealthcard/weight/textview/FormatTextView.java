/*
 * Text view that reads back its text trimmed, with an empty string for null, and shows a digit
 * string split into groups of four.
 */
package com.taltalio.ehealthcard.weight.textview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class FormatTextView extends TextView {
    public FormatTextView(Context context) {
        super(context);
    }

    public FormatTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FormatTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public CharSequence getText() {
        return super.getText();
    }

    public String getTrimmedText() {
        if (getText() == null) return "";
        return getText().toString().trim();
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
    }

    public void setFormattedText(String text) {
        // A space follows each run of four digits unless that run ends the string, so "12345678"
        // becomes "1234 5678" and "123456" becomes "1234 56". The argument must not be null.
        String content = text.replaceAll("\\d{4}(?!$)", "$0 ");
        setText(content);

    }

}
