/*
 * Pull-down-to-refresh header for a SmartRefreshLayout: a small spinning progress bar above a grey
 * title, centred in the header, whose text follows the refresh state. Texts are copied per
 * instance in the constructor from static defaults that the first constructed header loads from
 * resources. After the layout calls onInitialized with its kernel, it drives onStateChanged while
 * the user pulls and onFinish when refreshing ends. The duration that onFinish returns keeps the
 * result text on screen before the header retracts.
 */
package cn.bellevio.common.widget.refreshLayout;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bellevio.common.R;
import cn.bellevio.common.utils.DisPlayUtil;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;

public class MiquHeader extends InternalAbstract implements RefreshHeader {
    public static final byte ID_TEXT_TITLE = 1;
    public static final byte ID_IMAGE_ARROW = 2;
    public static final byte ID_IMAGE_PROGRESS = 3;
    public static final byte ID_TEXT_UPDATE = 4;
    /**
     * Shared, mutable defaults that are filled from resources only while null; the first header's
     * context fixes them for all later instances, and setting one before construction changes the
     * text of new headers.
     */
    public static String REFRESH_HEADER_PULLING;
    public static String REFRESH_HEADER_REFRESHING;
    public static String REFRESH_HEADER_LOADING;
    public static String REFRESH_HEADER_RELEASE;
    public static String REFRESH_HEADER_FINISH;
    public static String REFRESH_HEADER_FAILED;
    public static String REFRESH_HEADER_SECONDARY;
    public static String REFRESH_HEADER_UPDATE;
    protected int mFinishDuration = 500;
    protected int mBackgroundColor;
    protected Integer mPrimaryColor;
    protected Integer mAccentColor;
    /**
     * Raw pixel padding, applied in onMeasure only when the height is not exact.
     */
    protected int mPaddingTop = 20;
    protected int mPaddingBottom = 20;
    protected RefreshKernel mRefreshKernel;
    protected TextView mTitleText;
    protected LinearLayout mCenterLayout;
    protected String mTextPulling = null;
    protected String mTextRefreshing = null;
    protected String mTextLoading = null;
    protected String mTextRelease = null;
    protected String mTextFinish = null;
    protected String mTextFailed = null;
    protected String mTextUpdate = null;
    protected String mTextSecondary = null;
    /**
     * Shown above the title in every state; nothing here hides it.
     */
    protected ProgressBar mProgressBar;

    public MiquHeader(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);
        // initView runs before any text is set because it creates mTitleText.
        initView(context);
        if (REFRESH_HEADER_PULLING == null)
            REFRESH_HEADER_PULLING = context.getString(R.string.str_base_swipe_down_to_refresh);
        if (REFRESH_HEADER_REFRESHING == null)
            REFRESH_HEADER_REFRESHING = context.getString(R.string.str_base_loading);
        if (REFRESH_HEADER_LOADING == null)
            REFRESH_HEADER_LOADING = context.getString(R.string.str_base_wait_for_the_download_down_to_complete);
        if (REFRESH_HEADER_RELEASE == null)
            REFRESH_HEADER_RELEASE = context.getString(R.string.str_base_update);
        if (REFRESH_HEADER_FINISH == null)
            REFRESH_HEADER_FINISH = context.getString(R.string.str_base_update_sucess);
        if (REFRESH_HEADER_FAILED == null)
            REFRESH_HEADER_FAILED = context.getString(R.string.str_base_refresh_failed);
        if (REFRESH_HEADER_UPDATE == null)
            REFRESH_HEADER_UPDATE = context.getString(R.string.str_base_last_update);
        if (REFRESH_HEADER_SECONDARY == null)
            REFRESH_HEADER_SECONDARY = context.getString(R.string.str_base_release_into_the_relevant_interface);
        mTextPulling = REFRESH_HEADER_PULLING;
        mTextLoading = REFRESH_HEADER_LOADING;
        mTextRelease = REFRESH_HEADER_RELEASE;
        mTextFinish = REFRESH_HEADER_FINISH;
        mTextFailed = REFRESH_HEADER_FAILED;
        mTextUpdate = REFRESH_HEADER_UPDATE;
        mTextSecondary = REFRESH_HEADER_SECONDARY;
        mTextRefreshing = REFRESH_HEADER_REFRESHING;
        // Edit-mode previews show the refreshing text; at runtime the header starts on the pull
        // prompt.
        mTitleText.setText(isInEditMode() ? mTextRefreshing : mTextPulling);
    }

    public MiquHeader(Context context) {
        this(context, null);
    }

    public MiquHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView(Context context) {
        mSpinnerStyle = SpinnerStyle.Translate;
        mProgressBar = new ProgressBar(context);
        mTitleText = new TextView(context);
        mTitleText.setTextColor(0xffa9a9a9);
        // The title is 10 sp, smaller than the footer's 16 sp title.
        mTitleText.setTextSize(10);
        mCenterLayout = new LinearLayout(context);
        mCenterLayout.setGravity(Gravity.CENTER);
        mCenterLayout.setOrientation(LinearLayout.VERTICAL);

        mProgressBar.setIndeterminateDrawable(getResources().getDrawable(R.drawable.loading_dialog));//设置加载动画
        // The spinner is a 15 dp square placed above the title in the vertical column.
        mCenterLayout.addView(mProgressBar, new LayoutParams(DisPlayUtil.INSTANCE.dp2px(15), DisPlayUtil.INSTANCE.dp2px(15)));
        mCenterLayout.addView(mTitleText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        RelativeLayout.LayoutParams centerLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The column wraps its content and is centred both ways in the header, so extra header
        // height is split evenly above and below it.
        centerLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(mCenterLayout, centerLayoutParams);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An exact height from the parent already fixes the size, so vertical padding is dropped;
        // otherwise the 20 px top and bottom padding is applied before measuring.
        if (View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.EXACTLY) {
            setPadding(getPaddingLeft(), 0, getPaddingRight(), 0);
        } else {
            setPadding(getPaddingLeft(), mPaddingTop, getPaddingRight(), mPaddingBottom);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int extendHeight) {
        // The kernel is stored and asked to paint mBackgroundColor, which is 0 unless a subclass
        // sets it, behind this header.
        mRefreshKernel = kernel;
        mRefreshKernel.requestDrawBackgroundFor(this, mBackgroundColor);
    }


    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        // Unlike in the footer, the result text is always shown, since the header has no
        // no-more-data state.
        if (success) {
            mTitleText.setText(mTextFinish);
        } else {
            mTitleText.setText(mTextFailed);
        }
        return mFinishDuration;//延迟500毫秒之后再弹回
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
        // Refreshing and released-to-refresh share the refreshing text, a pull far enough for the
        // second level shows the secondary text, and Loading uses its own text. Other states,
        // including refresh finishing, keep the current text.
        switch (newState) {
            case None:
            case PullDownToRefresh:
                mTitleText.setText(mTextPulling);
                break;
            case Refreshing:
            case RefreshReleased:
                mTitleText.setText(mTextRefreshing);
                break;
            case ReleaseToRefresh:
                mTitleText.setText(mTextRelease);
                break;
            case ReleaseToTwoLevel:
                mTitleText.setText(mTextSecondary);
                break;
            case Loading:
                mTitleText.setText(mTextLoading);
                break;
            default:
                break;
        }
    }
}
