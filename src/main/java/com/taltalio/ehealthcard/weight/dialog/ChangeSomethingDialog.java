/*
 * Wheel picker dialog with a title and a submit button, built on the project's BaseDialog.
 * createView inflates the layout, and setupContent binds the views, loads the items into a
 * non-cyclic WheelView and wires submit. Title and items may be set before or after setup: each
 * setter stores the value and updates the view at once when it already exists. Submit passes the
 * wheel's selected index to onSelece and then dismisses. The window gets a transparent background
 * and 50 percent dim, and touching outside does not close it.
 */
package com.taltalio.ehealthcard.weight.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pl.wheelview.WheelView;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.exception.BaseException;
import com.taltalio.ehealthcard.net.utils.StringUtils2;
import com.taltalio.ehealthcard.weight.listview.OnMultiClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 【修改】的提示框
 */
public class ChangeSomethingDialog extends BaseDialog {

    /** 提交按钮 */
    private TextView submitView;
    /** 修改项目名称 */
    private TextView titleView;
    private String title;

    /**
     * The dialog's own list. setItems copies into it, and the wheel receives this same list both
     * at setup and on refresh.
     */
    ArrayList<String> items = new ArrayList<String>();
    private WheelView wheelView;
    OnWheelSelectListener listener;
    public ChangeSomethingDialog(Context context) {
        this(context, 0);
    }

    public void setTitle(@NonNull String title){
        this.title=title;
        if(titleView!=null){
            titleView.setText(title);
        }
    }


    @Override
    public void setupContent() {
        submitView = (TextView) this.findViewById(R.id.change_something_submit);
        titleView = (TextView) this.findViewById(R.id.change_something_title);
        wheelView= (WheelView) this.findViewById(R.id.change_something_wheel);
        // Only a non-empty title replaces the text that the layout provides.
        if(!StringUtils2.isEmpty(title)){
            titleView.setText(title);
        }
        wheelView.setData(items);
        wheelView.setCyclic(false);
        submitView.setOnClickListener(new OnMultiClickListener() {

            @Override
            public void onMultiClick(View v) {
                if(listener!=null){
                    // The index refers to the position in items as shown on the wheel.
                    listener.onSelece(wheelView.getSelected());
                }
                dismiss();
            }
        });
        setCanceledOnTouchOutside(false);
        // The transparent window background leaves only the layout's own backgrounds visible, and
        // the dim setting darkens the screen behind the dialog.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.parseColor("#00000000"));
        getWindow().setBackgroundDrawable(drawable);
        getWindow().setDimAmount(0.5f);   //背景变暗程度设置
    }
    public void dismissSafely() {
        // Posting to the main looper runs dismiss on the UI thread, so callers on any thread may
        // use it; the dismissal happens on a later loop turn, not at once.
        Handler mHandler = new Handler(Looper.getMainLooper());
        mHandler.post(new Runnable() {

            @Override
            public void run() {
                try {
                    dismiss();
                } catch (BaseException e) {
                }
            }
        });
    }
    /**
     * Copies the items; the wheel is refreshed only once it exists, else setupContent loads
     * them.
     */
    public void setItems(@NonNull List<String> items){
        if(this.items!=null){
            this.items.clear();
            this.items.addAll(items);
        }
        if(wheelView!=null){
            wheelView.refreshData(this.items);
        }
    }
    public ChangeSomethingDialog(Context context, int theme) {
        super(context, theme);

    }
    public void setListener(OnWheelSelectListener listener){
        this.listener=listener;

    }
    @Override
    public View createView() {

        // The context field comes from BaseDialog; the result becomes the dialog's view, which
        // setupContent then searches.
        return View.inflate(context, R.layout.dialog_change_something, null);
    }

    public interface OnWheelSelectListener{
        void onSelece(int index);
    }

}
