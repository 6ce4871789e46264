/*
 * Bottom wheel picker built with the ehui BaseDialog builder, using a width scale of 1.0, 60
 * percent dim, and cancel by back or outside touch. Callers chain setItems, setTitle,
 * setSelectedIndex and setListener. initView then fills in the title, loads the items into a
 * non-cyclic wheel starting at selectedIndex, and wires the submit and close controls. Submit
 * reports the wheel's selection when it isn't −1 and dismisses either way; close only dismisses.
 */
package com.taltalio.ehealthcard.weight.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pl.wheelview.WheelView;
import com.lorvivan.ehui.ui.dialog.BaseDialog;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.net.utils.StringUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部滚轮选择器
 *
 */
public class WheelBottomDialog extends BaseDialog{
    private TextView titleView;
    private WheelView wheelView;
    private TextView submitButton;
    String title;
    ArrayList<String> items = new ArrayList<>();
    /**
     * Read only in initView, so setting it after the view is built doesn't move the wheel.
     */
    int selectedIndex;

    OnBottomSelectListener listener;
    @Override
    protected Builder configBuilder(Builder builder) {
        builder.setCancelable(true);
        builder.setCanceledOnTouchOutside(true);
        builder.setLayoutId(R.layout.dialog_change_bottom)
                .setWidthScale(1.0f)
                .setDimAmount(0.6f)
                .setGravity(Gravity.BOTTOM);
        return builder;
    }

    @Override
    protected void initView(View v, Bundle savedInstanceState) {
        titleView = (TextView) v.findViewById(R.id.title);
        if (!StringUtils2.isEmpty(title)) {
            titleView.setText(title);
        }
        submitButton = (TextView) v.findViewById(R.id.btn_submit);
        wheelView = (WheelView) v.findViewById(R.id.change_something_wheel);
        wheelView.setData(items);
        wheelView.setDefault(selectedIndex);
        wheelView.setCyclic(false);

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A selection of −1 isn't reported to the listener, but the dialog still closes.
                if(listener!=null && wheelView.getSelected() !=-1){
                    listener.onSelece(wheelView.getSelected());
                }
                dismissSafely();
            }
        });

        v.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissSafely();
            }
        });
    }

    public WheelBottomDialog setItems(@NonNull List<String> items){
        if(this.items!=null){
            this.items.clear();
            // Copies element references, so later changes to the caller's list don't affect the
            // wheel.
            this.items.addAll(items);
        }
        if(wheelView!=null){
            wheelView.refreshData(this.items);
        }
        return this;
    }
    public WheelBottomDialog setTitle(String title){
        this.title=title;
        // A null title is stored but not shown; initView likewise shows only a non-empty title.
        if(this.title!=null && titleView!=null){
            titleView.setText(title);
        }
        return this;
    }
    public WheelBottomDialog setListener(OnBottomSelectListener listener){
        this.listener=listener;
        return this;
    }

    public WheelBottomDialog setSelectedIndex(int selectedIndex){
        this.selectedIndex=selectedIndex;
        return this;
    }
    public interface OnBottomSelectListener {
        void onSelece(int index);
    }
}
