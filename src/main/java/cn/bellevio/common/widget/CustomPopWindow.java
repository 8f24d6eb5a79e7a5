package cn.bellevio.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Popup menu around an anchor view. Built with PopupWindowBuilder, then placed by one of the
 * show methods, which return the popup itself. A tap outside or the back key closes it.
 * Offsets and sizes are in px; a size left out means the content's own size.
 */
public class CustomPopWindow {

    public View mContentView;
    public PopupWindow mPopupWindow;

    private CustomPopWindow(Context context, View contentView, PopupWindow.OnDismissListener onDismissListener) {
        mContentView = contentView;
        mPopupWindow = new PopupWindow(context);
        mPopupWindow.setContentView(contentView);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setOnDismissListener(onDismissListener);
        setSize(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Below the anchor, yOff under its bottom edge, centred on it.
     */
    public CustomPopWindow showCenterHorizonDown(View anchor, int yOff) {
        return showCenterHorizonDown(anchor, yOff, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, 0);
    }

    /**
     * Below the anchor, yOff under its bottom edge, centred on it and then moved xOff to the
     * right.
     */
    public CustomPopWindow showCenterHorizonDown(View anchor, int yOff, int width, int height, int xOff) {
        setSize(width, height);
        mPopupWindow.showAsDropDown(anchor, centredX(anchor) + xOff, yOff, Gravity.TOP | Gravity.LEFT);
        return this;
    }

    /**
     * Above the anchor, yOff over its top edge, centred on it.
     */
    public CustomPopWindow showCenterHorizonUp(View anchor, int yOff, int width, int height) {
        return showCenterHorizonUp(anchor, yOff, width, height, 0);
    }

    /**
     * Above the anchor, yOff over its top edge, centred on it and then moved xOff to the right.
     */
    public CustomPopWindow showCenterHorizonUp(View anchor, int yOff, int width, int height, int xOff) {
        setSize(width, height);
        mPopupWindow.showAsDropDown(anchor, centredX(anchor) + xOff,
                -(anchor.getHeight() + popupHeight() + yOff), Gravity.TOP | Gravity.LEFT);
        return this;
    }

    /**
     * Above the anchor, yOff over its top edge, with the left edges lined up.
     */
    public CustomPopWindow showCenterHorizonUpLeft(View anchor, int yOff) {
        setSize(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.showAsDropDown(anchor, 0, -(anchor.getHeight() + popupHeight() + yOff),
                Gravity.TOP | Gravity.LEFT);
        return this;
    }

    /**
     * Like showCenterHorizonDown, but placed from the anchor's position in its own window, for
     * anchors inside a dialog.
     */
    public CustomPopWindow showAtLocationInWindow(View anchor, int yOff, int width, int height, int xOff) {
        setSize(width, height);
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        mPopupWindow.showAtLocation(anchor, Gravity.TOP | Gravity.LEFT,
                location[0] + centredX(anchor) + xOff, location[1] + anchor.getHeight() + yOff);
        return this;
    }

    public void dissmiss() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }

    private void setSize(int width, int height) {
        mPopupWindow.setWidth(width);
        mPopupWindow.setHeight(height);
        mContentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    }

    private int popupWidth() {
        int width = mPopupWindow.getWidth();
        return width > 0 ? width : mContentView.getMeasuredWidth();
    }

    private int popupHeight() {
        int height = mPopupWindow.getHeight();
        return height > 0 ? height : mContentView.getMeasuredHeight();
    }

    /**
     * x offset from the anchor's left edge that centres the popup on the anchor.
     */
    private int centredX(View anchor) {
        return (anchor.getWidth() - popupWidth()) / 2;
    }

    public static class PopupWindowBuilder {
        private final Context mContext;
        private View mContentView;
        private PopupWindow.OnDismissListener mOnDismissListener;

        public PopupWindowBuilder(Context context) {
            mContext = context;
        }

        public PopupWindowBuilder setView(View view) {
            mContentView = view;
            return this;
        }

        public PopupWindowBuilder setOnDissmissListener(PopupWindow.OnDismissListener onDismissListener) {
            mOnDismissListener = onDismissListener;
            return this;
        }

        public CustomPopWindow create() {
            return new CustomPopWindow(mContext, mContentView, mOnDismissListener);
        }
    }
}
