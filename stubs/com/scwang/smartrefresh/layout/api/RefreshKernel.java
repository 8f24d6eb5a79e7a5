// Stand-in for SmartRefreshLayout 1.x (not served): what a header or footer may ask of the layout
// that hosts it.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshKernel {
    RefreshKernel requestDrawBackgroundFor(View internal, int backgroundColor);
}
