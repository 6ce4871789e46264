/*
 * Base RecyclerView adapter holding a list of T plus one optional header view at adapter position
 * 0. Every mapping between adapter and data positions goes through toDataPosition and
 * isHeaderPosition. With a header, adapter position 3 is data index 2 and the item count is the
 * list size plus one. Item holders are inflated from getItemLayoutId and get their click listeners
 * once, at creation. Subclasses fill them in convert, which receives the data index.
 */
package com.taltalio.ehealthcard.base.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerViewHolder> {

    private static final int TYPE_HEADER = 1;

    private static final int TYPE_ITEM = 2;

    protected Context context;

    private OnItemLongClickListener itemLongClickListener;

    private OnItemClickListener itemClickListener;

    private View headerView;

    protected List<T> data;

    public BaseRecyclerAdapter(Context context, List<T> items) {
        // Keeps the application context, and every holder is created with that same context.
        this.context = context.getApplicationContext();
        this.data = items;
    }

    public BaseRecyclerAdapter(Context context) {
        // Starts from an empty list so that counting and binding work before setData is called.
        this(context, new ArrayList<>());
    }

    /**
     * Keeps the caller's list itself; the list given before is left as it is, since its caller may
     * still hold it or pass it again.
     */
    public void setData(List<T> objects) {
        this.data = objects;
        this.notifyDataSetChanged();
    }

    public T getItem(int position) {
        // Takes an adapter position and maps it through toDataPosition. Positions past the end of
        // the list give null.
        if (toDataPosition(position) < data.size()) {
            return data.get(toDataPosition(position));
        }
        return null;
    }

    /**
     * 填充数据
     *
     * @param holder   ViewHolder 对象
     * @param t        单一实体对象数据
     * @param position 列表位置
     */
    protected abstract void convert(RecyclerViewHolder holder, T t, int position);

    /**
     * 获取ItemView布局id
     *
     * @return int
     */
    protected abstract int getItemLayoutId();

    @Override
    public int getItemCount() {
        return headerView != null ? data.size() + 1 : data.size();
    }

    @Override
    public int getItemViewType(int position) {
        return isHeaderPosition(position) ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        // The header is a ready-made view, so nothing is bound for it.
        if (position == 0 && headerView != null) {
            return;
        }

        convert(holder, data.get(toDataPosition(position)), toDataPosition(position));
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The header holder wraps the supplied view as it is and skips setItemListeners, so
        // clicking the header fires no item callback.
        if (viewType == TYPE_HEADER && headerView != null) {
            return RecyclerViewHolder.wrap(context, headerView);
        }

        RecyclerViewHolder holder = RecyclerViewHolder.create(context, parent, getItemLayoutId());
        setItemListeners(holder);

        return holder;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Only a GridLayoutManager present at attach time gets this lookup. A manager set later
        // keeps its default spans.
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // The header fills the row. For example, with spanCount 3 the header takes all
                    // 3 spans and each item takes 1.
                    return isHeaderPosition(position) ? gridLayoutManager.getSpanCount() : 1;
                }
            });
        }
    }

    /**
     * Keeps one header, and a later call replaces it. It does not notify the adapter, even though
     * it changes the count and every position mapping.
     */
    public void addHeaderView(View view) {
        this.headerView = view;
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        this.itemClickListener = l;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener l) {
        this.itemLongClickListener = l;
    }

    private T getDataItem(int position) {
        return data.get(toDataPosition(position));
    }

    private int toDataPosition(int position) {
        return headerView != null ? position - 1 : position;
    }

    private boolean isHeaderPosition(int position) {
        return headerView != null && position == 0;
    }

    private void setItemListeners(final RecyclerViewHolder holder) {
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (itemClickListener != null) {
                    // Reads the position at click time because the holder is reused for other
                    // rows. NO_POSITION (-1) is ignored. The callback gets the adapter position,
                    // while the item is looked up by data index.
                    int position = holder.getAdapterPosition();
                    if (position >= 0) {
                        itemClickListener.onItemClick(getDataItem(position), position);
                    }
                }
            }
        });

        holder.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (itemLongClickListener != null) {
                    itemLongClickListener.onItemLongClick(holder);
                }
                // Returns false, so the long press is not consumed and the click listener also
                // fires on release.
                return false;
            }
        });
    }

    /**
     * Receives the whole holder rather than an item, so callers resolve the position themselves.
     */
    public interface OnItemLongClickListener {
        void onItemLongClick(RecyclerView.ViewHolder holder);
    }

    public interface OnItemClickListener<T> {
        void onItemClick(T data, int position);
    }
}
