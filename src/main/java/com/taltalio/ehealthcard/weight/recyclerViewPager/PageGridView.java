/*
 * A RecyclerView that reads the page grid's column count from its layout manager, plus an adapter
 * base that exposes its backing list.
 */
package com.taltalio.ehealthcard.weight.recyclerViewPager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A list shown as pages of cells (it takes a HorizontalPageLayoutManager); its adapters keep their
 * items in getData() and make an empty item with createItem().
 */
public class PageGridView extends RecyclerView {

    public PageGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Cells across one page. */
    public int getColumns() {
        // Falls back to 1 when there is no layout manager or it is not a
        // HorizontalPageLayoutManager.
        return getLayoutManager() instanceof HorizontalPageLayoutManager
                ? ((HorizontalPageLayoutManager) getLayoutManager()).getColumns() : 1;
    }

    public abstract static class PageAdapter<T, VH extends ViewHolder> extends Adapter<VH> {

        /**
         * createItem returns a new empty element; getData returns the list the adapter shows.
         */
        public abstract T createItem();

        public abstract List<T> getData();
    }
}
