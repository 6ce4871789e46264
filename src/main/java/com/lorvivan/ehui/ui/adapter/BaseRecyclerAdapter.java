/*
 * Base RecyclerView adapter that holds a list of T, inflates every row from one layout into a
 * CommonViewHolder, hands each row to the subclass's convert() and reports row taps with the item
 * and its index in the list. The list is never null: a null passed to the constructor or
 * setNewData() becomes an empty list. At bind time it records how far the holder's layout position
 * sits from the data index, so taps still map to the right item when a wrapper such as
 * HeaderWrapperAdapter puts rows above it.
 */
package com.lorvivan.ehui.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvivan.ehui.ui.adapter.base.CommonViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over a list of T, one layout per row (given to the constructor or by
 * getLayoutResource()); convert() fills a row, a tap on a row goes to the OnItemClickListener.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<CommonViewHolder> {

    protected Context mContext;
    protected List<T> mDatas;
    protected int mLayoutId;
    private OnItemClickListener<T> onItemClickListener;
    private int mPositionOffset;

    /**
     * Passes layout 0, so a subclass using this constructor must override getLayoutResource().
     */
    public BaseRecyclerAdapter(Context context, List<T> datas) {
        this(context, 0, datas);
    }

    public BaseRecyclerAdapter(Context context, int layoutId, List<T> datas) {
        this.mContext = context;
        this.mLayoutId = layoutId;
        // The list is used as given, not copied, so later changes to it show once the adapter is
        // notified.
        this.mDatas = datas == null ? new ArrayList<T>() : datas;
    }

    /** The row layout; by default the one given to the constructor. */
    protected int getLayoutResource() {
        return mLayoutId;
    }

    protected abstract void convert(CommonViewHolder holder, T t, int position);

    @NonNull
    @Override
    public CommonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        CommonViewHolder holder = CommonViewHolder.createViewHolder(mContext, parent, getLayoutResource());
        // viewType is passed through untouched; every row here has the default type.
        initItemView(holder, viewType);
        return holder;
    }

    /** Wires a new row: a tap on it goes to the OnItemClickListener. */
    protected void initItemView(final CommonViewHolder holder, int viewType) {
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at tap time, since the row may have moved since binding; NO_POSITION means
                // the row is not laid out, and the tap is dropped.
                int position = holder.getAdapterPosition();
                if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    // Turns the layout position into a data index, e.g. with two headers a tap at
                    // 5 becomes item 3.
                    position -= mPositionOffset;
                    onItemClickListener.onItemClick(v, mDatas.get(position), position);
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, int position) {
        // One field serves all rows, so the same offset is assumed everywhere; binding data index
        // 3 at layout position 5 stores 2.
        mPositionOffset = holder.getLayoutPosition() - position;
        convert(holder, mDatas.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public List<T> getData() {
        return mDatas;
    }

    /** Shows list in place of the current rows. */
    public void setNewData(List<T> list) {
        mDatas = list == null ? new ArrayList<T>() : list;
        // Redraws every row; with no finer notify the list shows no item animations.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        this.onItemClickListener = listener;
    }

    public interface OnItemClickListener<T> {
        void onItemClick(View view, T t, int position);
    }
}
