/*
 * Walks the view tree under one RadioGroup and routes clicks on every nested RadioButton to
 * RadioGroup.check with that button's id. attach() has to run after the layout is inflated, and it
 * only covers buttons present at that moment.
 */
package com.taltalio.ehealthcard.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * Makes the RadioButtons that sit deeper in a RadioGroup (in rows inside it) one choice, as its
 * direct children are: a tap on one checks it through the group, which unchecks the others and
 * tells the group's listener.
 */
public class RadioGroupEnhancer {

    private final RadioGroup group;

    public RadioGroupEnhancer(RadioGroup group) {
        this.group = group;
    }

    public void attach() {
        attach(group);
    }

    private void attach(ViewGroup parent) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Direct children are left to the group's built-in handling. Nested buttons are
            // checked by id, so each one needs its own id for the group to tell them apart.
            if (child instanceof RadioButton && parent != group) {
                child.setOnClickListener(v -> group.check(v.getId()));
            } else if (child instanceof ViewGroup) {
                // Recurses through rows and nested layouts at any depth.
                attach((ViewGroup) child);
            }
        }
    }
}
