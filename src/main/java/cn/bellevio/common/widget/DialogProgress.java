/*
 * Shows a loading dialog that puts the dialog_loading layout inside a MaterialDialog, and updates
 * its message text. Each showDialog call creates a dialog or reuses the current one, then inflates
 * the layout again and points msgText at the new view. The message setters only take effect after
 * that call. dismissDialog drops the dialog and view references, so the next showDialog builds a
 * new dialog.
 */
package cn.bellevio.common.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.bellevio.base.BaseApplication;
import cn.bellevio.common.R;

public class DialogProgress {

    /**
     * Kept between calls so repeated showDialog calls reuse one dialog until dismissDialog sets it
     * to null.
     */
    private MaterialDialog mMaterialDialog;
    /**
     * The context the current dialog was built with, checked to decide whether that dialog can
     * still be reused.
     */
    private Context mDialogContext;

    private TextView msgText;
    private TextView titleText;


    public void showDialog(Context context) {

        // An existing dialog is reused unless the activity it was built on has finished or been destroyed.
        if (mMaterialDialog == null || mDialogContext instanceof Activity
                && (((Activity) mDialogContext).isFinishing() || ((Activity) mDialogContext).isDestroyed())) {
            mMaterialDialog = new MaterialDialog(context);
            mDialogContext = context;
        }
        mMaterialDialog.setCanceledOnTouchOutside(false);
        // The layout is inflated again on every call and msgText is rebound to the new view, so a
        // message set before this call does not carry over.
        View inflate = LayoutInflater.from(BaseApplication.instance).inflate(R.layout.dialog_loading, null);
        msgText = (TextView) inflate.findViewById(R.id.dialog_tv_msg);
        mMaterialDialog.setView(inflate);
        mMaterialDialog.show();
        // Color 0 is fully transparent, so only the loading layout is visible, without the
        // dialog's own background.
        mMaterialDialog.setBackground(new ColorDrawable(0));
        mMaterialDialog.setBottomButtonView(View.GONE);
    }

    /**
     * Does nothing before showDialog or after dismissDialog, because there is no dialog to change
     * then.
     */
    public void setCancelOutSice(boolean isCancel) {
        if (mMaterialDialog != null) {
            mMaterialDialog.setCanceledOnTouchOutside(isCancel);
        }
    }


    /**
     * 设置提示
     *
     * @param msg msg
     */
    public void setMsg(String msg) {
        // msgText is assigned only by showDialog, so messages set before showing or after
        // dismissal are ignored.
        if (msgText != null) {
            msgText.setText(msg);
        }
    }

    /**
     * 设置提示
     *
     * @param msgId msgId
     */
    public void setMsg(int msgId) {
        if (msgText != null) {
            msgText.setText(BaseApplication.instance.getString(msgId));
        }
    }

    /**
     * 设置标题
     *
     * @param msg msg
     */
    public void setTitle(String msg) {
        if (titleText != null) {
            titleText.setText(msg);
        }
    }

    /**
     * 设置标题
     *
     * @param msgId msgId
     */
    public void setTitle(int msgId) {
        if (titleText != null) {
            titleText.setText(BaseApplication.instance.getString(msgId));
        }
    }


    /**
     * A second call finds the dialog already null and only clears the view fields again.
     */
    public void dismissDialog() {
        if (mMaterialDialog != null) {
            mMaterialDialog.dismiss();
            mMaterialDialog = null;
        }
        msgText = null;
        titleText = null;
    }
}
