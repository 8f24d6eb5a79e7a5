/*
 * Holds one shared DialogProgress behind static calls, so any screen can show, relabel and dismiss
 * a single loading dialog. The show calls create the DialogProgress on demand and hand it the
 * given context through a soft reference. Message updates made off the main thread are posted to
 * the main looper. dismissDialog tears the dialog down and clears the reference, so the next show
 * starts over. All state lives in one static instance with no locking, and only the message
 * setters hand work to the main thread.
 */
package cn.bellevio.common.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.lang.ref.SoftReference;

/**
 * 对DialogProgress类操作
 */
public class DialogProgressUtil {

    /**
     * Created on demand by createDialog and set back to null by cancelDialog.
     */
    private DialogProgress dialogProgress;
    /**
     * Replaced with a new reference on every show call and cleared on dismissal.
     */
    private SoftReference<Context> softReference;

    /**
     * 单例
     */
    private static final DialogProgressUtil instance = new DialogProgressUtil();

    private DialogProgressUtil() {
    }

    private static DialogProgressUtil getInstance() {
        return instance;
    }

    public static void showProgressDialog(Context context) {
        getInstance().createDialog(context, false);
    }

    public static void showCancelableProgressDialog(Context context) {
        getInstance().createDialog(context, true);
    }

    /**
     * Any exception thrown while building or showing is printed and swallowed, so a failed show
     * returns normally and no dialog appears.
     */
    private void createDialog(Context context, boolean isCancelable) {
        try {
            if (dialogProgress == null) {
                dialogProgress = new DialogProgress();
            }

            // 生成新的context软引用
            softReference = new SoftReference<Context>(context);

            // 加载dialog布局
            if (softReference.get() != null) {
                dialogProgress.showDialog(softReference.get());
                // 对话框创建后才能设置点击外部取消
                dialogProgress.setCancelOutSice(isCancelable);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showProgressDialog(Context context, String message) {
        getInstance().setDialogContent(context, message);
    }

    private void setDialogContent(Context context, String message) {
        // This calls the static show method first, because msgText only exists after showDialog;
        // the dialog is shown as not cancelable before the message is set.
        showProgressDialog(context);
        if (dialogProgress != null) {
            dialogProgress.setMsg(message);
        }
    }

    public static void showProgressDialog(Context context, String message, boolean isCancelable) {
        getInstance().setDialogContent(context, message, isCancelable);
    }

    private void setDialogContent(Context context, String message, boolean isCancelable) {
        // The dialog is first shown as not cancelable, and then setCancelOutSice replaces that
        // setting with the requested flag.
        showProgressDialog(context);
        if (dialogProgress != null) {
            dialogProgress.setMsg(message);
            dialogProgress.setCancelOutSice(isCancelable);
        }
    }

    public static void showProgressDialog(Context context, int messageID) {
        getInstance().setMessageFromMsgId(context, messageID);
    }

    private void setMessageFromMsgId(Context context, int messageID) {
        showProgressDialog(context);
        dialogProgress.setMsg(messageID);
    }

    public static void setMessage(String message) {
        getInstance().changeMessage(message);
    }

    private void changeMessage(String message) {
        // Null or empty messages are dropped, so this method cannot clear the text, and calls made
        // while no dialog exists are ignored.
        if (dialogProgress != null && !TextUtils.isEmpty(message)) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                dialogProgress.setMsg(message);
            } else {
                Handler handler = new Handler(Looper.getMainLooper());
                // The posted task checks dialogProgress again because dismissDialog may run before
                // the main thread reaches the task.
                handler.post(() -> {
                    if (dialogProgress != null) {
                        dialogProgress.setMsg(message);
                    }
                });
            }
        }
    }

    public static void setMessage(int messageID) {
        getInstance().setMessageFromMsgId(messageID);
    }

    /**
     * Calls from other threads are posted to the main looper.
     */
    private void setMessageFromMsgId(int messageID) {
        // Unlike the String version, there is no empty check here; the resource id is turned into
        // text on the main thread when the task runs.
        if (dialogProgress != null) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                dialogProgress.setMsg(messageID);
            } else {
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (dialogProgress != null) {
                        dialogProgress.setMsg(messageID);
                    }
                });
            }
        }
    }

    public static void dismissDialog() {
        getInstance().cancelDialog();
    }

    /**
     * Setting dialogProgress to null makes the next show create a new DialogProgress and, inside
     * it, a new MaterialDialog on the new context.
     */
    private void cancelDialog() {
        try {
            if (dialogProgress != null) {
                dialogProgress.dismissDialog();
                dialogProgress = null;
            }

            if (null != softReference) {
                // clear() only empties the reference; the field keeps the cleared object until the
                // next show replaces it.
                softReference.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
