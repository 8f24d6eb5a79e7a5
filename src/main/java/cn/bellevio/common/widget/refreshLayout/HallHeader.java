/*
 * Header that reuses MiquHeader's layout and state handling unchanged, with constructors that only
 * chain to it.
 */
package cn.bellevio.common.widget.refreshLayout;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 刷新布局头部
 */
public class HallHeader extends MiquHeader {

    public HallHeader(Context context) {
        super(context);
    }

    public HallHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HallHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // These are the same shared static defaults the parent constructor already assigned; the
        // one- and two-argument constructors call the parent directly and never reach this.
        mTextPulling = REFRESH_HEADER_PULLING;
        mTextLoading = REFRESH_HEADER_LOADING;
        mTextRelease = REFRESH_HEADER_RELEASE;
        mTextFinish = REFRESH_HEADER_FINISH;
        mTextFailed = REFRESH_HEADER_FAILED;
        mTextUpdate = REFRESH_HEADER_UPDATE;
        mTextSecondary = REFRESH_HEADER_SECONDARY;
        mTextRefreshing = REFRESH_HEADER_REFRESHING;
    }

}
