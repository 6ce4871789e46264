/*
 * Collects options through chained setters and builds a platform AlertDialog only in show(), with
 * the adapter inside a fresh ListView as its content. Each show() creates a new ListView and
 * dialog and keeps the latest in a field that the row handler reads. Most setters therefore only
 * affect the next show(). Unset options are left out, and the dismiss listener given to the
 * constructor runs however the dialog closes.
 */
package com.taltalio.ehealthcard.weight.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A dialog that lists the rows of an adapter to pick one from: a title, an optional message, a
 * positive button (when it has a listener) and a cancel button. A tap on a row closes the dialog
 * and goes to the item click listener set (before or after show()).
 */
public class ListDialogBuilder {

    private final Context context;
    private final ListAdapter adapter;
    private final DialogInterface.OnDismissListener dismissListener;
    private String title;
    /**
     * 0 (unset) keeps the platform's default title size.
     */
    private float titleTextSize;
    private String message;
    private String negativeText;
    private DialogInterface.OnClickListener positiveListener;
    private AdapterView.OnItemClickListener itemClickListener;
    /**
     * Written by show() and read by the row click handler, which can only fire after show() has
     * assigned it.
     */
    private AlertDialog dialog;

    public ListDialogBuilder(Context context, ListAdapter adapter, DialogInterface.OnDismissListener dismissListener) {
        this.context = context;
        this.adapter = adapter;
        this.dismissListener = dismissListener;
    }

    public ListDialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    /** In sp. */
    public ListDialogBuilder setTitleTextSize(float size) {
        this.titleTextSize = size;
        return this;
    }

    public ListDialogBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    public ListDialogBuilder setPositiveListener(DialogInterface.OnClickListener listener) {
        this.positiveListener = listener;
        return this;
    }

    public ListDialogBuilder setNegativeText(String text) {
        this.negativeText = text;
        return this;
    }

    public ListDialogBuilder setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.itemClickListener = listener;
        return this;
    }

    public AlertDialog show() {
        ListView list = new ListView(context);
        list.setAdapter(adapter);
        // The wrapper dismisses first, then forwards. It reads itemClickListener at tap time,
        // which is why a listener set after show() still works.
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(parent, view, position, id);
                }
            }
        });
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setView(list);
        if (title != null) {
            TextView titleView = new TextView(context);
            // 16 dp converted to pixels: at density 3.0 that is 48 px, with 24 px below the title.
            int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
            titleView.setPadding(pad, pad, pad, pad / 2);
            titleView.setText(title);
            if (titleTextSize > 0) {
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleTextSize);
            }
            builder.setCustomTitle(titleView);
        }
        if (message != null) {
            builder.setMessage(message);
        }
        if (positiveListener != null) {
            // The positive button always reads "确定" and appears only when a listener was set.
            builder.setPositiveButton("确定", positiveListener);
        }
        if (negativeText != null) {
            // A null listener means the button only closes the dialog.
            builder.setNegativeButton(negativeText, null);
        }
        dialog = builder.create();
        // Set on the built dialog, so it runs for row taps, button presses and back presses alike.
        dialog.setOnDismissListener(dismissListener);
        dialog.show();
        return dialog;
    }
}
