// Stand-in for SmartRefreshLayout 1.x (not served): marks a pull-down header view (its callbacks
// are those of InternalAbstract).
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader {
}
