// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh:SmartRefreshLayout, not served).
package com.scwang.smartrefresh.layout.constant;

/**
 * The library's enum has more states, such as PullDownToRefresh and ReleaseToRefresh.
 */
public enum RefreshState {
    None, Refreshing, Loading
}
