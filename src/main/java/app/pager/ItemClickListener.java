/*
 * Callback through which a list reports the index of a clicked item.
 */
package app.pager;

public interface ItemClickListener {
    // 列表项的点击事件函数
    void onItemClick(int position);
}
