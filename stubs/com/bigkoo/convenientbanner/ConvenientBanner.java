// Stand-in for ConvenientBanner 2.x (com.bigkoo:convenientbanner, not served by the registry): pages
// in a horizontal RecyclerView that snaps page by page, with a row of dots under them (the two
// drawables of setPageIndicator: normal, selected). Looping is not drawn: pages stop at the ends.
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;

import java.util.List;

/**
 * Shows pages through the RecyclerView adapter built in setPages, and marks the page in view among
 * the dots built in setPageIndicator. The number of dots comes from the data list at the moment
 * setPageIndicator runs, so it must be called after setPages, and a list that changes later keeps
 * the old dots. The dots refresh whenever scrolling comes to rest, and once after setFirstItemPos.
 */
public class ConvenientBanner<T> extends FrameLayout {

    private final RecyclerView pager;
    private final LinearLayoutManager layoutManager;
    private final LinearLayout dots;
    private List<T> data;
    private OnItemClickListener itemClickListener;
    private int[] indicator;
    private boolean canLoop = true;

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new RecyclerView(context);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        pager.setLayoutManager(layoutManager);
        new PagerSnapHelper().attachToRecyclerView(pager);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dots = new LinearLayout(context);
        addView(dots, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        pager.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int state) {
                if (state == RecyclerView.SCROLL_STATE_IDLE) {
                    updateDots();
                }
            }
        });
    }

    public ConvenientBanner<T> setPages(final CBViewHolderCreator creator, final List<T> datas) {
        this.data = datas;
        pager.setAdapter(new RecyclerView.Adapter<Holder>() {
            @Override
            public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(parent.getContext()).inflate(creator.getLayoutId(), parent, false);
                view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.MATCH_PARENT));
                return creator.createHolder(view);
            }

            @Override
            @SuppressWarnings("unchecked")
            public void onBindViewHolder(final Holder holder, int position) {
                holder.updateUI(data.get(position));
                holder.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(holder.getAdapterPosition());
                        }
                    }
                });
            }

            @Override
            public int getItemCount() {
                return data == null ? 0 : data.size();
            }
        });
        return this;
    }

    /** The page shown first. */
    public ConvenientBanner<T> setFirstItemPos(int position) {
        layoutManager.scrollToPosition(position);
        post(new Runnable() {
            @Override
            public void run() {
                updateDots();
            }
        });
        return this;
    }

    public ConvenientBanner<T> setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        return this;
    }

    public ConvenientBanner<T> setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
        return this;
    }

    public ConvenientBanner<T> setPageIndicator(int[] pageIndicatorIds) {
        this.indicator = pageIndicatorIds;
        dots.removeAllViews();
        for (int i = 0; data != null && i < data.size(); i++) {
            ImageView dot = new ImageView(getContext());
            dot.setPadding(5, 0, 5, 0);
            dots.addView(dot);
        }
        updateDots();
        return this;
    }

    public int getCurrentItem() {
        return layoutManager.findFirstCompletelyVisibleItemPosition();
    }

    private void updateDots() {
        if (indicator == null || indicator.length < 2) {
            return;
        }
        // findFirstCompletelyVisibleItemPosition gives -1 in the middle of a scroll or before
        // layout, and Math.max turns that into the first dot.
        int current = Math.max(0, getCurrentItem());
        for (int i = 0; i < dots.getChildCount(); i++) {
            ((ImageView) dots.getChildAt(i)).setImageResource(indicator[i == current ? 1 : 0]);
        }
    }
}
