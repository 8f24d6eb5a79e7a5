// Stand-in for SmartRefreshLayout 1.x (not served): a load-more footer view (its other callbacks
// are those of InternalAbstract). setNoMoreData returns whether the footer shows that state itself.
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter {
    boolean setNoMoreData(boolean noMoreData);
}
