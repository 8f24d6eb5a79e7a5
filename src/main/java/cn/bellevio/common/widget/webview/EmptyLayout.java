/*
 * Full-size white overlay that shows one of three screens over the content (loading, network error
 * or no data) or hides itself. setErrorType picks the screen and sets which of the spinner, image
 * text, message and button are visible and whether clicks are passed on. mErrorState records the
 * current screen, and the setVisibility override resets it to HIDE_LAYOUT whenever the view goes
 * GONE. Taps on the body, the image text or the button all reach the one listener from
 * setOnLayoutClickListener, but only while clicks are enabled, and each tap is reported to the
 * analytics auto-track helper.
 */
package cn.bellevio.common.widget.webview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.bellevio.common.R;
import cn.bellevio.common.utils.DisPlayUtil;
import cn.bellevio.common.utils.StringUtil;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.apache.commons.lang3.StringUtils;

public class EmptyLayout extends LinearLayout implements View.OnClickListener{

    /**
     * State codes accepted by setErrorType and returned by getErrorState.
     */
    public static final int NETWORK_ERROR = 1; //网络错误
    public static final int NETWORK_LOADING = 2; //正在加载
    public static final int NODATA = 3; // 没有数据
    public static final int HIDE_LAYOUT = 4;


    /**
     * Starts as loading, but init hides the view, and through setVisibility that leaves the state
     * as HIDE_LAYOUT once construction ends.
     */
    private int mErrorState = NETWORK_LOADING;
    private TextView tv;
    private TextView tv2;
    private ProgressBar animProgress;
    /**
     * Shows the error image as its top compound drawable, with optional text beneath it.
     */
    public TextView tvAndimg;
    private TextView btn;

    private View.OnClickListener listener;
    /**
     * Turned off while loading, so taps on the spinner screen reach no listener.
     */
    private boolean clickEnable = true;

    /**
     * Message for the NODATA screen; an empty value falls back to the poor-network string.
     */
    private String strNoDataContent = StringUtil.getString(R.string.str_base_no_data_yet);

    public EmptyLayout(Context context) {
        super(context);
        init();
    }

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init(){
        setVisibility(View.GONE);
        // The inflated layout goes into a full-size inner container, which then becomes the single
        // child of this layout.
        LinearLayout emptyLayout = new LinearLayout(getContext());
        LinearLayout.LayoutParams llParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        emptyLayout.setLayoutParams(llParam);
        View v = inflate(getContext(), R.layout.common_error_layout_widget, emptyLayout);
        tvAndimg = v.findViewById(R.id.img_error_layout);

        tv = v.findViewById(R.id.tv_error_layout);
        tv2 = v.findViewById(R.id.tv_error_layout2);
        animProgress = v.findViewById(R.id.animProgress);
        btn = v.findViewById(R.id.btn_error_layout);
        setBackgroundColor(Color.WHITE);
        // Taps on the inner container go to onClick below; the image text and the button get their
        // own listeners that make the same check.
        v.setOnClickListener(this);
        tvAndimg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickEnable && listener != null) {
                    listener.onClick(v);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickEnable && listener != null) {
                    listener.onClick(v);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        addView(v);
    }

    @Override
    public void onClick(View v) {
        // The listener is called only when clicks are enabled and a listener is set, but the tap
        // is tracked either way.
        if (clickEnable) {
            if (listener != null) {
                listener.onClick(v);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void dismiss() {
        mErrorState = HIDE_LAYOUT;
        setVisibility(View.GONE);
    }

    public void setTvTwo(CharSequence text) {
        // Null or empty text hides the second line instead of showing a blank one.
        if (!TextUtils.isEmpty(text)) {
            tv2.setText(text);
            tv2.setVisibility(VISIBLE);
        } else {
            tv2.setVisibility(GONE);
        }
    }


    public int getErrorState() {
        return mErrorState;
    }


    public boolean isLoadError(){
        return  mErrorState == NETWORK_ERROR;
    }

    public boolean isLoading(){
        return mErrorState == NETWORK_LOADING;
    }

    public void setErrorMessage(String msg) {
        tv.setText(msg);
    }

    public void setErrorImag(int imgResource) {
        // An empty message takes the no-text branch of the two-argument form.
        setErrorImag(imgResource, "");
    }

    public void setErrorImag(int imgResource, String messgae) {
        // With no message, the drawable padding and the main text's top padding are cleared, and
        // any earlier text on the image view stays. With a message, that text is set and the main
        // text is pushed down 12 dp.
        if (TextUtils.isEmpty(messgae)) {
            tvAndimg.setCompoundDrawablePadding(0);
            tv.setPadding(0,0,0,0);
        } else {
            tvAndimg.setText(messgae);
            tv.setPadding(0, DisPlayUtil.INSTANCE.dp2px(12),0,0);
        }
        // A failed drawable lookup is ignored, so the previous image stays in place.
        try {
            Drawable img = ContextCompat.getDrawable(getContext(), imgResource);
            tvAndimg.setCompoundDrawablesRelativeWithIntrinsicBounds(null, img, null, null);
        }catch (Exception e){

        }
    }

    public void setButtonVisible(int visible){
        btn.setVisibility(visible);
    }

    public void setButtonText(String message) {
        btn.setText(message);
    }

    public void setNoDataContent(String noDataContent) {
        strNoDataContent = noDataContent;
        setTvNoDataContent();
    }

    public void setOnLayoutClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    public void setTvNoDataContent() {
        // Null or empty content falls back to the poor-network string, so the no-data screen never
        // shows a blank message.
        if (StringUtils.isEmpty(strNoDataContent))
            this.tv.setText(StringUtil.getString(R.string.str_base_network_bad));
        else
            this.tv.setText(strNoDataContent);
    }

    public void setTvShowText(String msg){
        // Empty text is ignored and the current message is kept.
        if (!TextUtils.isEmpty(msg)) {
            tv.setText(msg);
        }
    }

    public void setErrorType(int i) {
        // The view is made visible before the switch, so an unknown code such as 5 shows the
        // layout but leaves the state and the children as they were.
        this.setVisibility(View.VISIBLE);
        switch (i) {
            // Error screen: retry button and image shown, spinner hidden, clicks enabled so a
            // retry tap reaches the listener.
            case NETWORK_ERROR:
                setVisibility(View.VISIBLE);
                mErrorState = NETWORK_ERROR;
                btn.setVisibility(VISIBLE);
                btn.setText(StringUtil.getString(R.string.str_retry));
                this.tv.setText(StringUtil.getString(R.string.str_base_network_bad));
                this.setErrorImag(R.drawable.pic_ic_moren_w);
                tvAndimg.setVisibility(VISIBLE);
                this.animProgress.setVisibility(GONE);
                clickEnable = true;
                break;
            // Loading screen: the button is INVISIBLE so it still takes space, the image is
            // hidden, the spinner is shown and clicks are disabled.
            case NETWORK_LOADING:
                setVisibility(View.VISIBLE);
                mErrorState = NETWORK_LOADING;
                btn.setVisibility(INVISIBLE);
                animProgress.setVisibility(VISIBLE);
                tvAndimg.setVisibility(GONE);
                this.tv.setText(StringUtil.getString(R.string.str_loading));
                clickEnable = false;
                break;

            // No-data screen: the same image as the error screen, but the button is invisible and
            // the message comes from strNoDataContent.
            case NODATA:
                setVisibility(View.VISIBLE);

                mErrorState = NODATA;
                btn.setVisibility(INVISIBLE);
                btn.setText(StringUtil.getString(R.string.str_retry));
                this.setErrorImag(R.drawable.pic_ic_moren_w);
                tvAndimg.setVisibility(VISIBLE);
                this.animProgress.setVisibility(GONE);
                setTvNoDataContent();
                clickEnable = true;
                break;

            case HIDE_LAYOUT:
                dismiss();
                break;
        }
    }

    public boolean isClickEnable() {
        return clickEnable;
    }

    public void setClickEnable(boolean clickEnable) {
        this.clickEnable = clickEnable;
    }

    @Override
    public void setVisibility(int visibility) {
        // Any route to GONE, including a caller's direct call, marks the state as hidden; other
        // visibilities leave the state unchanged.
        if (visibility == GONE){
            mErrorState = HIDE_LAYOUT;
        }

        super.setVisibility(visibility);
    }
}
