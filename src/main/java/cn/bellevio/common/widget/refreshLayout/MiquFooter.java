/*
 * Pull-up-to-load footer for a SmartRefreshLayout: a vertical column with a 1 px grey divider
 * above a centred grey title whose text follows the layout's state. The refresh layout hands over
 * a kernel in onInitialized, then drives onStateChanged and onFinish, and each of these picks one
 * of seven per-instance texts. The texts are copied in the constructor from static defaults that
 * the first instance loads from resources. Once setNoMoreData(true) has shown the no-more-data
 * text, state and finish callbacks leave the text untouched until the flag is set back to false.
 */
package cn.bellevio.common.widget.refreshLayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bellevio.common.R;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;

public class MiquFooter extends InternalAbstract implements RefreshFooter {
    public static final byte ID_TEXT_TITLE = 1;
    public static final byte ID_IMAGE_ARROW = 2;
    public static final byte ID_IMAGE_PROGRESS = 3;
    /**
     * Shared, mutable defaults that are filled from resources only while null, so the first
     * footer's context decides them and later instances reuse them; assigning one before
     * construction changes what new footers show.
     */
    public static String REFRESH_FOOTER_PULLING;
    public static String REFRESH_FOOTER_RELEASE;
    public static String REFRESH_FOOTER_LOADING;
    public static String REFRESH_FOOTER_REFRESHING;
    public static String REFRESH_FOOTER_FINISH;
    public static String REFRESH_FOOTER_FAILED;
    public static String REFRESH_FOOTER_NOTHING;
    protected int mFinishDuration = 500;
    protected int mBackgroundColor;
    protected Integer mPrimaryColor;
    protected int mPaddingTop = 0;
    protected int mPaddingBottom = 0;
    protected RefreshKernel mRefreshKernel;
    protected TextView mTitleText;
    protected LinearLayout mCenterLayout;
    /**
     * When true, onStateChanged and onFinish leave the title alone so the no-more-data text stays
     * visible.
     */
    protected boolean mNoMoreData = false;
    protected String mTextPulling = null;
    protected String mTextRelease = null;
    protected String mTextLoading = null;
    protected String mTextRefreshing = null;
    protected String mTextFinish = null;
    protected String mTextFailed = null;
    protected String mTextNothing = null;
    protected View mLine;


    public MiquFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initView must run first because the rest of the constructor writes to mTitleText, which
        // initView creates.
        initView(context);
        if (REFRESH_FOOTER_PULLING == null)
            REFRESH_FOOTER_PULLING = context.getString(R.string.str_base_swipe_up_to_load_more);
        if (REFRESH_FOOTER_RELEASE == null)
            REFRESH_FOOTER_RELEASE = context.getString(R.string.str_base_automatically_update_version);
        if (REFRESH_FOOTER_LOADING == null)
            REFRESH_FOOTER_LOADING = context.getString(R.string.str_base_loading);
        if (REFRESH_FOOTER_REFRESHING == null)
            REFRESH_FOOTER_REFRESHING = context.getString(R.string.str_base_wait_for_the_download_up_to_complete);
        if (REFRESH_FOOTER_FINISH == null)
            REFRESH_FOOTER_FINISH = context.getString(R.string.str_base_dowland_finish);
        if (REFRESH_FOOTER_FAILED == null)
            REFRESH_FOOTER_FAILED = context.getString(R.string.str_base_dowland);
        if (REFRESH_FOOTER_NOTHING == null)
            REFRESH_FOOTER_NOTHING = context.getString(R.string.str_base_no_more_data);
        mTitleText.setTextSize(16);
        mTextPulling = REFRESH_FOOTER_PULLING;
        mTextRelease = REFRESH_FOOTER_RELEASE;
        mTextLoading = REFRESH_FOOTER_LOADING;
        mTextRefreshing = REFRESH_FOOTER_REFRESHING;
        mTextFinish = REFRESH_FOOTER_FINISH;
        mTextFailed = REFRESH_FOOTER_FAILED;
        mTextNothing = REFRESH_FOOTER_NOTHING;
        // In the layout editor the refreshing text is previewed; at runtime the footer starts on
        // the pull prompt.
        mTitleText.setText(isInEditMode() ? mTextRefreshing : mTextPulling);
    }

    public MiquFooter(Context context) {
        this(context, null);
    }

    public MiquFooter(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView(Context context) {
        // Translate makes the footer move along with the content as it is pulled.
        mSpinnerStyle = SpinnerStyle.Translate;
        mTitleText = new TextView(context);
        mTitleText.setTextColor(0xff9b9b9b);
        mTitleText.setGravity(Gravity.CENTER);
        mCenterLayout = new LinearLayout(context);
        mCenterLayout.setGravity(Gravity.CENTER);
        mCenterLayout.setOrientation(LinearLayout.VERTICAL);

        mLine = new View(context);
        mLine.setBackgroundColor(Color.parseColor("#cfcfcf"));
        // The divider is full width and 1 pixel high; showLine toggles it.
        LinearLayout.LayoutParams mLineParams = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, 1);
        mCenterLayout.addView(mLine, mLineParams);
        // Height 100 is raw pixels, so the text row's physical height varies with density.
        LinearLayout.LayoutParams mTitleTextParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 100);
        mCenterLayout.addView(mTitleText, mTitleTextParams);
        // The column's height is the 1 px divider plus the 100 px text row.
        addView(mCenterLayout, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An exact height from the parent already fixes the size, so vertical padding is dropped;
        // otherwise mPaddingTop and mPaddingBottom, both 0 unless a subclass changes them, are
        // applied before measuring.
        if (View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.EXACTLY) {
            setPadding(getPaddingLeft(), 0, getPaddingRight(), 0);
        } else {
            setPadding(getPaddingLeft(), mPaddingTop, getPaddingRight(), mPaddingBottom);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int extendHeight) {
        // The kernel is stored and asked to paint mBackgroundColor, which stays 0 unless a
        // subclass sets it, behind this footer.
        mRefreshKernel = kernel;
        mRefreshKernel.requestDrawBackgroundFor(this, mBackgroundColor);
    }


    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        // Returning 0 ms lets the layout retract without lingering on a result text.
        if (mNoMoreData) return 0;//设置了没有更多数据时不更新文字

        // A successful load shows mTextFinish and a failed one shows mTextFailed; the returned
        // delay is whatever the base class gives.
        mTitleText.setText(success ? mTextFinish : mTextFailed);
        return super.onFinish(layout, success);
    }

    @Override
    public void setPrimaryColors(int... colors) {
        if (colors.length > 0) {
            if (!(getBackground() instanceof BitmapDrawable) && mPrimaryColor == null) {
                mPrimaryColor = null;
            }
        }
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        if (mNoMoreData) return;//设置了没有更多数据时不更新文字
        // Idle and pulling both show the pull prompt, and loading and load-released share the
        // loading text; states not listed, such as finishing, keep whatever text is already shown.
        switch (newState) {
            case None:
            case PullUpToLoad:
                mTitleText.setText(mTextPulling);
                break;
            case Loading:
            case LoadReleased:
                mTitleText.setText(mTextLoading);
                break;
            case ReleaseToLoad:
                mTitleText.setText(mTextRelease);
                break;
            case Refreshing:
                mTitleText.setText(mTextRefreshing);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // The text changes only on a real transition, so repeated calls with the same flag do
        // nothing; clearing the flag restores the pull prompt.
        if (mNoMoreData != noMoreData) {
            mNoMoreData = noMoreData;
            if (noMoreData) {
                mTitleText.setText(mTextNothing);
            } else {
                mTitleText.setText(mTextPulling);
            }
        }
        // Always true, because this footer handles the no-more-data display itself.
        return true;
    }

    public void showLine(boolean show) {
        if (show) {
            mLine.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so the hidden divider takes no space in the column.
            mLine.setVisibility(View.GONE);
        }
    }
}
