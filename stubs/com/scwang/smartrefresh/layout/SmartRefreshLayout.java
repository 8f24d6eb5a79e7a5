// Stand-in for SmartRefreshLayout 1.x (not served): a FrameLayout holding its content child, without
// animation. A refresh starts on autoRefresh() or when the content, scrolled to its top, is pulled
// down and let go; a load-more starts when the content is scrolled to its end (or pulled up there)
// while load-more is on and "no more data" is not set. Each calls its listener on the main thread
// and lasts until finishRefresh() / finishLoadMore().
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private enum State { NONE, REFRESHING, LOADING }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableLoadMore = true;
    private boolean noMoreData;
    private State state = State.NONE;
    private float downY;
    private int pull;

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child == getChildAt(0)) {
            child.setOnScrollChangeListener((v, x, y, oldX, oldY) -> {
                if (v.canScrollVertically(-1) && !v.canScrollVertically(1)) startLoadMore();
            });
        }
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    /** Starts a refresh unless one or a load-more is running; true when it starts. */
    @Override
    public boolean autoRefresh() {
        if (state != State.NONE) return false;
        state = State.REFRESHING;
        handler.post(() -> {
            if (refreshListener != null) refreshListener.onRefresh(this);
            else state = State.NONE;
        });
        return true;
    }

    private void startLoadMore() {
        if (state != State.NONE || !enableLoadMore || noMoreData || loadMoreListener == null) return;
        state = State.LOADING;
        handler.post(() -> loadMoreListener.onLoadMore(this));
    }

    @Override
    public RefreshLayout finishRefresh() {
        if (state == State.REFRESHING) state = State.NONE;
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        if (state == State.LOADING) state = State.NONE;
        return this;
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        finishLoadMore();
        noMoreData = true;
        return this;
    }

    @Override
    public RefreshLayout resetNoMoreData() {
        noMoreData = false;
        return this;
    }

    /** Follows a drag: pull becomes 1 for a pull down at the top, -1 for a pull up at the end. */
    private void track(MotionEvent ev) {
        View content = getChildAt(0);
        if (content == null || state != State.NONE) return;
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            pull = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = ev.getY() - downY;
            float slop = 8 * getResources().getDisplayMetrics().density;
            if (dy > slop && !content.canScrollVertically(-1) && refreshListener != null) pull = 1;
            else if (dy < -slop && !content.canScrollVertically(1)) pull = -1;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        track(ev);
        return pull != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        track(ev);
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            boolean far = action == MotionEvent.ACTION_UP
                    && Math.abs(ev.getY() - downY) > 48 * getResources().getDisplayMetrics().density;
            if (far && pull > 0) autoRefresh();
            else if (far && pull < 0) startLoadMore();
            pull = 0;
        }
        return true;
    }
}
