// Stand-in for SwipeRecyclerView 1.x (see SwipeMenuItem): a menu button was chosen.
package com.yanzhenjie.recyclerview.swipe;

public interface SwipeMenuItemClickListener {
    void onItemClick(SwipeMenuBridge menuBridge);
}
