/*
 * Adapter that places header views first and delegates the remaining positions to an inner
 * adapter, subtracting the header count from each position it passes on. Any change the inner
 * adapter reports triggers a full refresh of the wrapper, since its positions differ by the header
 * offset. Each header gets its own view type, so RecyclerView keeps one header's holder apart from
 * another's.
 */
package com.lorvivan.ehui.ui.adapter.wrapper;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows header views above the rows of another adapter; row positions of the inner adapter are
 * shifted by the number of headers.
 */
public class HeaderWrapperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Header types start here, apart from the inner adapter's types, e.g. the second header has
     * type 100001.
     */
    private static final int TYPE_HEADER_BASE = 100000;

    @SuppressWarnings("rawtypes")
    private final RecyclerView.Adapter inner;
    private final List<View> headers = new ArrayList<>();

    @SuppressWarnings("rawtypes")
    public HeaderWrapperAdapter(RecyclerView.Adapter inner) {
        this.inner = inner;
        // Forwards every reported change as a full refresh instead of shifting the ranges by the
        // header count.
        inner.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }
        });
    }

    public void addHeaderView(View header) {
        headers.add(header);
        notifyDataSetChanged();
    }

    public int getHeadersCount() {
        return headers.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headers.size()) {
            return TYPE_HEADER_BASE + position;
        }
        return inner.getItemViewType(position - headers.size());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType >= TYPE_HEADER_BASE && viewType < TYPE_HEADER_BASE + headers.size()) {
            // The holder wraps the stored header view directly, with no inflation.
            return new RecyclerView.ViewHolder(headers.get(viewType - TYPE_HEADER_BASE)) {
            };
        }
        return inner.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Header holders need no binding, so positions below the header count do nothing; with two
        // headers, position 4 binds inner row 2.
        if (position >= headers.size()) {
            inner.onBindViewHolder(holder, position - headers.size());
        }
    }

    @Override
    public int getItemCount() {
        return headers.size() + inner.getItemCount();
    }
}
