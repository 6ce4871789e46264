// Stand-in for SwipeRecyclerView 1.x (com.yanzhenjie:recyclerview-swipe; the registry's 1.1.4 needs
// the pre-androidx support RecyclerView): a RecyclerView whose rows open their menu on a long press
// (instead of a swipe), as a popup menu listing the buttons (right side first, then left); choosing
// one reports it to the SwipeMenuItemClickListener.
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.RecyclerView;

public class SwipeMenuRecyclerView extends RecyclerView {

    private SwipeMenuCreator creator;
    private SwipeMenuItemClickListener clickListener;

    public SwipeMenuRecyclerView(Context context) {
        this(context, null);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnChildAttachStateChangeListener(new OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(final View view) {
                // Every attached row gets this long-click listener, replacing any the adapter set
                // on it; the library opens menus by swiping instead.
                view.setOnLongClickListener(new OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        return openMenu(v);
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
    }

    public void setSwipeMenuCreator(SwipeMenuCreator creator) {
        this.creator = creator;
    }

    public void setSwipeMenuItemClickListener(SwipeMenuItemClickListener listener) {
        this.clickListener = listener;
    }

    private boolean openMenu(View row) {
        final ViewHolder holder = getChildViewHolder(row);
        if (creator == null || holder == null) {
            return false;
        }
        final SwipeMenu left = new SwipeMenu();
        final SwipeMenu right = new SwipeMenu();
        creator.onCreateMenu(left, right, holder.getItemViewType());
        PopupMenu menu = new PopupMenu(getContext(), row);
        for (int i = 0; i < right.items.size(); i++) {
            menu.getMenu().add(0, i, i, label(right.items.get(i), i));
        }
        for (int i = 0; i < left.items.size(); i++) {
            menu.getMenu().add(1, i, right.items.size() + i, label(left.items.get(i), i));
        }
        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (clickListener != null) {
                    int direction = item.getGroupId() == 0 ? SwipeMenuBridge.RIGHT_DIRECTION : SwipeMenuBridge.LEFT_DIRECTION;
                    clickListener.onItemClick(new SwipeMenuBridge(direction, item.getItemId(), holder.getAdapterPosition()));
                }
                return true;
            }
        });
        menu.show();
        return true;
    }

    private static String label(SwipeMenuItem item, int index) {
        return item.text != null ? item.text : String.valueOf(index + 1);
    }
}
