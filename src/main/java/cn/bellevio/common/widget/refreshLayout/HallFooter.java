/*
 * Footer that keeps MiquFooter's layout and state-driven text switching but replaces most of its
 * status texts once the parent constructor has run. Five texts come from StringUtil resources,
 * while the refreshing and no-more-data texts stay on the parent's shared static defaults.
 */
package cn.bellevio.common.widget.refreshLayout;

import android.content.Context;
import android.util.AttributeSet;

import cn.bellevio.common.R;
import cn.bellevio.common.utils.StringUtil;

/**
 * 刷新布局尾部
 */
public class HallFooter extends MiquFooter {
    public HallFooter(Context context) {
        this(context, null);
    }

    public HallFooter(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HallFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Every constructor chains here, so these values always override the ones the parent has
        // just copied.
        mTextPulling = StringUtil.getString(R.string.str_base_swipe_up_to_load_more);
        mTextRelease = StringUtil.getString(R.string.str_base_update);
        mTextLoading = StringUtil.getString(R.string.str_base_refreshing);
        mTextRefreshing = REFRESH_FOOTER_REFRESHING;
        mTextFinish = StringUtil.getString(R.string.str_base_update_sucess);
        mTextFailed = StringUtil.getString(R.string.str_base_refresh_failed);
        mTextNothing = REFRESH_FOOTER_NOTHING;
    }

}
