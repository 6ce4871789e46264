// Stand-in for Android-PickerView's wheel adapter (com.bigkoo:pickerview, not served).
package com.bigkoo.pickerview.adapter;

public interface WheelAdapter<T> {
    int getItemsCount();

    T getItem(int index);

    int indexOf(T o);
}
