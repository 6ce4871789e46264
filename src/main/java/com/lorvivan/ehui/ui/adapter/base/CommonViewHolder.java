/*
 * Row holder that caches each child view by id on first lookup and offers setters that return the
 * holder, so a convert() can chain calls like setText(...).setVisible(...). Image setters go
 * through ImageLoader2, a 0 placeholder meaning none. The Context given at creation is kept for
 * resource lookups.
 */
package com.lorvivan.ehui.ui.adapter.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvivan.ehui.image.utils.ImageLoader2;

/**
 * Holder of one list row: finds its views once by id and sets them in chained calls.
 */
public class CommonViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();
    private final View convertView;
    private final Context context;

    public CommonViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        this.convertView = itemView;
    }

    public static CommonViewHolder createViewHolder(Context context, ViewGroup parent, int layoutId) {
        // attachToRoot false: RecyclerView adds the row itself, but the parent still supplies the
        // layout params.
        View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new CommonViewHolder(context, itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        // SparseArray maps int ids without boxing; a miss, including a stored null for an id
        // absent from the row, falls back to findViewById.
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        // Unchecked cast: asking for the wrong view type fails with ClassCastException where the
        // result is assigned, not here.
        return (T) view;
    }

    public View getConvertView() {
        return convertView;
    }

    public CommonViewHolder setText(int viewId, CharSequence text) {
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }

    /** @param colorRes colour resource */
    public CommonViewHolder setTextColorRes(int viewId, int colorRes) {
        TextView tv = getView(viewId);
        // Resolves the colour resource to an ARGB int through the holder's Context before setting
        // it.
        tv.setTextColor(context.getResources().getColor(colorRes));
        return this;
    }

    /** visible: VISIBLE, else GONE */
    public CommonViewHolder setVisible(int viewId, boolean visible) {
        // GONE, not INVISIBLE, so a hidden view takes no space in the row.
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /** For a Checkable view (CheckBox, ToggleButton, ...). */
    public CommonViewHolder setChecked(int viewId, boolean checked) {
        ((Checkable) getView(viewId)).setChecked(checked);
        return this;
    }

    public CommonViewHolder setBackgroundRes(int viewId, int backgroundRes) {
        getView(viewId).setBackgroundResource(backgroundRes);
        return this;
    }

    public CommonViewHolder setImageResource(int viewId, int resId) {
        ImageView iv = getView(viewId);
        iv.setImageResource(resId);
        return this;
    }

    public CommonViewHolder setImageUrl(int viewId, String url, boolean circle, int placeholderRes) {
        // placeholderRes becomes resIds[0] in ImageLoader2.load, so 0 shows nothing while loading.
        ImageLoader2.getInstance().load((ImageView) getView(viewId), url, circle, placeholderRes);
        return this;
    }

    public CommonViewHolder setRoundImage(int viewId, String url, int radiusPx, int placeholderRes) {
        ImageLoader2.getInstance().loadRound((ImageView) getView(viewId), url, radiusPx, placeholderRes);
        return this;
    }

    public CommonViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }
}
