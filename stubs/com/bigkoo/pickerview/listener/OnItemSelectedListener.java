// Stand-in for Android-PickerView's wheel selection listener (com.bigkoo:pickerview, not served).
package com.bigkoo.pickerview.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
