/*
 * Callback for pager events; DotIndicatorListener implements it and forwards each call to another
 * instance.
 */
package app.pager;

import androidx.recyclerview.widget.RecyclerView;

public interface PagerScrollListener{
    void onPageSelected(int position);                          // 页面已经选中
    void onScrolled(RecyclerView recyclerview, int dx, int dy); // 正在滚动
    void onScrollStateChanged(RecyclerView recyclerview, int newState); // 滚动状态变化
}
