/*
 * A text field whose content, when read through getPhoneNum, has every space removed and is never
 * null.
 */
package com.taltalio.ehealthcard.weight.edittext;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Phone number input; getPhoneNum gives the number without the spaces a user may type
 * ("138 0000 0001" gives "13800000001").
 */
public class PhoneNumEditText extends AppCompatEditText {

    public PhoneNumEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Unset text gives the empty string. Only the plain space character is removed, so tabs or
     * dashes stay in the result.
     */
    public String getPhoneNum() {
        return getText() == null ? "" : getText().toString().replace(" ", "");
    }
}
