/*
 * onFinishInflate hooks the grid's scrolling, and reaching the end calls tryLoadMore. That marks a
 * load as running, shows the footer and calls the handler. The caller must answer with
 * loadMoreFinish, which clears the running flag and records whether more pages exist.
 */
package cn.bellevio.common.widget.pickerview.album.ultrarefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bellevio.common.R;

/**
 * Vertical layout holding a grid (its first AbsListView child) and, once useDefaultFooter is
 * called, a footer under it. Scrolling to the last row asks the LoadMoreHandler for the next
 * page, at most one load at a time and only while the last loadMoreFinish reported more.
 */
public class LoadMoreGridViewContainer extends LinearLayout implements LoadMoreContainer {

    private LoadMoreHandler mLoadMoreHandler;
    private TextView mFooterView;
    private boolean mAutoLoadMore = true;
    private boolean mLoading;
    /**
     * Starts false, so nothing loads until a loadMoreFinish call reports more.
     */
    private boolean mHasMore;

    public LoadMoreGridViewContainer(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public LoadMoreGridViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only children inflated from XML are seen here, and only the first AbsListView among them
        // is hooked.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof AbsListView) {
                ((AbsListView) getChildAt(i)).setOnScrollListener(new AbsListView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(AbsListView view, int scrollState) {
                    }

                    @Override
                    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                        // With 20 items, first visible 12 and 8 visible, 12 + 8 >= 20 triggers.
                        // onScroll fires again and again at the end, but tryLoadMore's guards keep
                        // it to one load, and an empty list never triggers.
                        if (mAutoLoadMore && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                            tryLoadMore();
                        }
                    }
                });
                return;
            }
        }
    }

    @Override
    public void setAutoLoadMore(boolean autoLoadMore) {
        mAutoLoadMore = autoLoadMore;
    }

    @Override
    public void useDefaultFooter() {
        // Repeat calls keep the single footer.
        if (mFooterView != null) {
            return;
        }
        mFooterView = new TextView(getContext());
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        mFooterView.setPadding(padding, padding, padding, padding);
        mFooterView.setGravity(Gravity.CENTER);
        mFooterView.setTextColor(0xFF9E9E9E);
        // Hidden until a load starts or loadMoreFinish shows it.
        mFooterView.setVisibility(GONE);
        mFooterView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap loads in either mode, under the same guards as scrolling.
                tryLoadMore();
            }
        });
        // Added after the grid, so it sits below it.
        addView(mFooterView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void setLoadMoreHandler(LoadMoreHandler handler) {
        mLoadMoreHandler = handler;
    }

    @Override
    public void loadMoreFinish(boolean emptyResult, boolean hasMore) {
        mLoading = false;
        mHasMore = hasMore;
        if (mFooterView != null) {
            // Without auto loading the footer stays as the button for the next page.
            mFooterView.setText(R.string.common_load_more_click);
            // With auto loading on, the footer hides after each load because scrolling brings the
            // next one.
            mFooterView.setVisibility(hasMore && !mAutoLoadMore ? VISIBLE : GONE);
        }
    }

    private void tryLoadMore() {
        if (mLoading || !mHasMore || mLoadMoreHandler == null) {
            return;
        }
        mLoading = true;
        if (mFooterView != null) {
            mFooterView.setText(R.string.common_load_more_loading);
            mFooterView.setVisibility(VISIBLE);
        }
        // The handler runs synchronously; if it never calls loadMoreFinish, mLoading stays true
        // and no further load starts.
        mLoadMoreHandler.onLoadMore(this);
    }
}
