package com.taltalio.ehealthcard.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * Lets a RadioGroup hold its RadioButtons inside nested layouts (rows of a grid): a RadioGroup only
 * links its direct children, so a tap on a nested button is passed to the group's check(), which
 * unchecks the others and tells the group's listener.
 */
public class RadioGroupEnhancer {

    private final RadioGroup radioGroup;

    public RadioGroupEnhancer(RadioGroup radioGroup) {
        this.radioGroup = radioGroup;
    }

    public void attach() {
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            View child = radioGroup.getChildAt(i);
            if (child instanceof ViewGroup && !(child instanceof RadioButton)) {
                link((ViewGroup) child);
            }
        }
    }

    private void link(ViewGroup parent) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child instanceof RadioButton) {
                child.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View button) {
                        if (radioGroup.getCheckedRadioButtonId() != button.getId()) {
                            radioGroup.check(button.getId());
                        }
                    }
                });
            } else if (child instanceof ViewGroup) {
                link((ViewGroup) child);
            }
        }
    }
}
