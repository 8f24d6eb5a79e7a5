// Stand-in for SmartRefreshLayout 1.x (not served): the base of header and footer views, a
// RelativeLayout with the callbacks a hosting layout makes; each does nothing until overridden, and
// onFinish asks for a 500 ms pause before the view goes back.
package com.scwang.smartrefresh.layout.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public abstract class InternalAbstract extends RelativeLayout {
    protected SpinnerStyle mSpinnerStyle = SpinnerStyle.Translate;

    protected InternalAbstract(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void onInitialized(RefreshKernel kernel, int height, int extendHeight) {
    }

    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
    }

    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        return 500;
    }

    public void setPrimaryColors(int... colors) {
    }
}
