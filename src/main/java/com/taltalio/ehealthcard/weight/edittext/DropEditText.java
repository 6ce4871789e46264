/*
 * Adds nothing to AppCompatEditText except the (Context, AttributeSet) constructor, which is the
 * one that layout inflation calls.
 */
package com.taltalio.ehealthcard.weight.edittext;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The account input of the login screen (the phone number typed or remembered).
 */
public class DropEditText extends AppCompatEditText {

    public DropEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
