/*
 * Header for a PtrFrameLayout, which calls these handler methods as a pull goes through reset,
 * prepare, refresh and completion. Each state sets the spinner and the text. onUIPositionChange
 * switches the text only when a finger-held pull crosses the refresh offset.
 */
package cn.bellevio.common.widget.pickerview.album.ultrarefresh;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.bellevio.common.R;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

/**
 * Pull-to-refresh header: a text that says whether letting go will refresh, and a spinner while
 * the refresh runs. Set as the PtrFrameLayout's header view and added as its UI handler.
 */
public class PtrRefreshHeader extends LinearLayout implements PtrUIHandler {

    private final ProgressBar mProgressBar;
    private final TextView mTitleView;

    public PtrRefreshHeader(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int padding = (int) (14 * getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);

        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        mProgressBar.setVisibility(GONE);
        addView(mProgressBar);

        mTitleView = new TextView(context);
        mTitleView.setTextColor(0xFF9E9E9E);
        mTitleView.setPadding(padding / 2, 0, 0, 0);
        addView(mTitleView);
        // Sets the initial text; the frame argument is not used, so null is harmless.
        onUIReset(null);
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        mProgressBar.setVisibility(GONE);
        mTitleView.setText(R.string.common_ptr_pull_down);
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        mProgressBar.setVisibility(GONE);
        mTitleView.setText(R.string.common_ptr_pull_down);
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        // The spinner shows only between refresh begin and complete.
        mProgressBar.setVisibility(VISIBLE);
        mTitleView.setText(R.string.common_ptr_refreshing);
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        mProgressBar.setVisibility(GONE);
        mTitleView.setText(R.string.common_ptr_complete);
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        // Positions matter only while the finger is down in the prepare state; after release the
        // text stays as set.
        if (!isUnderTouch || status != PtrFrameLayout.PTR_STATUS_PREPARE) {
            return;
        }
        int offsetToRefresh = frame.getOffsetToRefresh();
        int currentPos = ptrIndicator.getCurrentPosY();
        int lastPos = ptrIndicator.getLastPosY();
        // Comparing last and current position sets the text only on a crossing: with offset 120,
        // 110 to 125 shows release, and 125 to 115 shows pull down again.
        if (currentPos >= offsetToRefresh && lastPos < offsetToRefresh) {
            mTitleView.setText(R.string.common_ptr_release);
        } else if (currentPos < offsetToRefresh && lastPos >= offsetToRefresh) {
            mTitleView.setText(R.string.common_ptr_pull_down);
        }
    }
}
