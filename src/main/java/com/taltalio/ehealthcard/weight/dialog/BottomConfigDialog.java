/*
 * Bottom-aligned list dialog. onCreate inflates the layout, wires the cancel text to dismiss and
 * calls addItemViews, which turns each string into a centered, clickable row with dividers between
 * rows. A row click reports its position to the OnConfigSelectListener and leaves the dialog open,
 * so the listener decides whether to close it. Rows are built only in onCreate, so the items must
 * be set through the constructor or setItems before the dialog is first created.
 */
package com.taltalio.ehealthcard.weight.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltalio.ehealthcard.R;
import com.lorvivan.ehui.utils.DensityUtils;

import java.util.List;

/**
 * 通用弹出列表，底部带取消
 */
public class BottomConfigDialog extends Dialog {

    LinearLayout configLayout;
    TextView cancelView;
    List<String> items;
    OnConfigSelectListener listener;

    public BottomConfigDialog(Context context) {
        super(context, R.style.dialogFull);
    }


    public BottomConfigDialog(Context ctx, List<String> items) {
        super(ctx, R.style.dialogFull);
        this.items = items;
    }

    /**
     * Needs configLayout from onCreate. Each call appends rows without clearing the layout first,
     * so a second call adds the rows again.
     */
    public void addItemViews() {
        // A null or empty list leaves only the cancel text in the dialog.
        if (items == null || items.size() == 0) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            String item = items.get(i);
            TextView textView = new TextView(getContext());
            LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            textView.setGravity(Gravity.CENTER);
            textView.setPadding(0, DensityUtils.dp2px(10), 0, DensityUtils.dp2px(10));
            textView.setText(item);
            textView.setTextColor(getContext().getResources().getColor(R.color.text_common));
            textView.setTextSize(16);
            textView.setLayoutParams(tvParams);
            // Copied into a final local so that each anonymous listener captures its own row: with
            // three items the rows report 0, 1 and 2.
            final int index = i;
            textView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The listener field is read at click time, so setOnSelectListener still takes
                    // effect after the dialog is shown.
                    if (listener != null) {
                        listener.onSelect(index);
                    }
                }
            });
            configLayout.addView(textView);
            // Dividers go only between rows, so n items give n−1 dividers and none under the last
            // row.
            if (i < items.size() - 1) {
                View lineView = new View(getContext(), null, R.style.line_divider_horizontal);
                configLayout.addView(lineView);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bottom_config);
        getWindow().setGravity(Gravity.BOTTOM);
        configLayout = (LinearLayout) findViewById(R.id.bottom_config_layout);
        cancelView = (TextView) findViewById(R.id.bottom_config_cancel);
        cancelView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        addItemViews();
    }

    public void setOnSelectListener(OnConfigSelectListener listener) {
        this.listener = listener;
    }

    public interface OnConfigSelectListener {
        void onSelect(int index);
    }

    public void setItems(List<String> items) {
        this.items = items;
    }
}
