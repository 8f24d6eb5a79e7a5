/*
 * The constructor inflates one layout, finds its views once and makes it the dialog's content;
 * every setter then writes straight into those views and returns this for chaining. show opens the
 * dialog and only then sizes its window, and dismiss closes it.
 */
package cn.bellevio.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.bellevio.common.R;

/**
 * Message dialog: a title, a message or a custom view, and up to two buttons (negative, then
 * positive). The setters can be called before or after show; a button appears once it is set.
 * The buttons only call their listener, which dismisses the dialog itself.
 */
public class MaterialDialog {

    private final Dialog mDialog;
    private final View mRoot;
    private final TextView mTitleView;
    private final TextView mMessageView;
    private final FrameLayout mContentView;
    private final View mButtonBar;
    private final TextView mPositiveButton;
    private final TextView mNegativeButton;

    public MaterialDialog(Context context) {
        mDialog = new Dialog(context);
        // The no-title feature has to be requested before setContentView below.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflated without a parent, so the root's layout width and height from the XML are not
        // applied; the window width is set in show.
        mRoot = LayoutInflater.from(context).inflate(R.layout.common_material_dialog, null);
        mTitleView = mRoot.findViewById(R.id.material_dialog_title);
        mMessageView = mRoot.findViewById(R.id.material_dialog_message);
        mContentView = mRoot.findViewById(R.id.material_dialog_content);
        mButtonBar = mRoot.findViewById(R.id.material_dialog_buttons);
        mPositiveButton = mRoot.findViewById(R.id.material_dialog_positive);
        mNegativeButton = mRoot.findViewById(R.id.material_dialog_negative);
        mDialog.setContentView(mRoot);
        Window window = mDialog.getWindow();
        if (window != null) {
            // A transparent window background leaves the layout's own background as the visible
            // card, which setBackground can replace.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public MaterialDialog setTitle(CharSequence title) {
        mTitleView.setText(title);
        // A null or empty title hides the view rather than showing it blank.
        mTitleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        return this;
    }

    public MaterialDialog setMessage(CharSequence message) {
        mMessageView.setText(message);
        mMessageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        return this;
    }

    /**
     * Shows view in place of the message.
     */
    public MaterialDialog setView(View view) {
        // Clearing first makes a second setView replace the old view instead of adding one beside
        // it.
        mContentView.removeAllViews();
        mContentView.addView(view);
        mContentView.setVisibility(View.VISIBLE);
        // A later setMessage with text makes the message visible again alongside this view.
        mMessageView.setVisibility(View.GONE);
        return this;
    }

    public MaterialDialog setPositiveButton(String text, View.OnClickListener listener) {
        mPositiveButton.setText(text);
        // A later call replaces both the text and the listener.
        mPositiveButton.setOnClickListener(listener);
        mPositiveButton.setVisibility(View.VISIBLE);
        return this;
    }

    public MaterialDialog setNegativeButton(String text, View.OnClickListener listener) {
        mNegativeButton.setText(text);
        mNegativeButton.setOnClickListener(listener);
        mNegativeButton.setVisibility(View.VISIBLE);
        return this;
    }

    public MaterialDialog setCanceledOnTouchOutside(boolean cancel) {
        mDialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * Replaces the dialog card's background.
     */
    public MaterialDialog setBackground(Drawable drawable) {
        mRoot.setBackground(drawable);
        return this;
    }

    /**
     * Visibility of the button row (View.VISIBLE, INVISIBLE or GONE).
     */
    public MaterialDialog setBottomButtonView(int visibility) {
        // GONE also removes the row's space, while INVISIBLE keeps it.
        mButtonBar.setVisibility(visibility);
        return this;
    }

    public void show() {
        mDialog.show();
        Window window = mDialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            // 85% of the screen width; the card wraps its content in height.
            attributes.width = (int) (mRoot.getResources().getDisplayMetrics().widthPixels * 0.85f);
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(attributes);
        }
    }

    public void dismiss() {
        // Closes the window; the same instance can be shown again, since its views are kept.
        mDialog.dismiss();
    }
}
