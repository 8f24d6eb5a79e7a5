package cn.bellevio.common.base;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import cn.bellevio.common.R;

/**
 * Dialog shown from a layout: getInflateView gives it, then initViewModel, initView and
 * initLiveData run once the view exists. The window has no title and a transparent background,
 * fills the width and wraps its content; subclasses change size and gravity after
 * super.onStart().
 */
public abstract class BaseDialogFragment extends DialogFragment {

    /**
     * For delayed work on the main thread. Whatever is still queued is dropped with the view.
     */
    protected final Handler postHandler = new Handler(Looper.getMainLooper());

    /**
     * One of DialogAnimTypeConstants; it picks the window animation and where the window sits.
     */
    private int dialogAnimType = DialogAnimTypeConstants.BOTTOM_ANIM;

    /**
     * 返回界面 id
     */
    protected abstract int getInflateView();

    /**
     * 初始化视图
     */
    protected abstract void initView(View view);

    /**
     * 初始化 ViewModel, runs before initView
     */
    protected void initViewModel() {
    }

    /**
     * 初始化LiveData事件, runs after initView
     */
    protected void initLiveData() {
    }

    /**
     * Dim behind the window: gets the theme's dim amount and returns the one to use.
     */
    protected float changeAlphaOffset(float alpha) {
        return alpha;
    }

    /**
     * True when the subclass sets its own key listener on the dialog; the back key handling
     * of this class is then left out, so it does not replace that listener.
     */
    protected boolean isOverrideKeyCodeBack() {
        return false;
    }

    public int getDialogAnimType() {
        return dialogAnimType;
    }

    /**
     * Takes effect when the dialog starts, so it is set before show.
     */
    public void setDialogAnimType(int dialogAnimType) {
        this.dialogAnimType = dialogAnimType;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getInflateView(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViewModel();
        initView(view);
        initLiveData();
        Dialog dialog = getDialog();
        if (dialog != null && !isOverrideKeyCodeBack()) {
            // Back closes the dialog when it is cancelable, also after the state is saved.
            dialog.setOnKeyListener((dialogInterface, keyCode, event) -> {
                if (keyCode != KeyEvent.KEYCODE_BACK) {
                    return false;
                }
                if (event.getAction() == KeyEvent.ACTION_UP && isCancelable()) {
                    dismissAllowingStateLoss();
                }
                return true;
            });
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog == null ? null : dialog.getWindow();
        if (window == null) {
            return;
        }
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.dimAmount = changeAlphaOffset(attributes.dimAmount);
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        switch (dialogAnimType) {
            case DialogAnimTypeConstants.BOTTOM_ANIM:
                attributes.gravity = Gravity.BOTTOM;
                attributes.windowAnimations = R.style.DialogFragmentBaseAnim;
                break;
            case DialogAnimTypeConstants.START_ANIM:
                attributes.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
                attributes.windowAnimations = R.style.DialogFragmentStartAnim;
                break;
            case DialogAnimTypeConstants.END_ANIM:
                attributes.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
                attributes.windowAnimations = R.style.DialogFragmentEndAnim;
                break;
            default:
                attributes.gravity = Gravity.CENTER;
                attributes.windowAnimations = R.style.DialogFragmentNoAnim;
                break;
        }
        window.setAttributes(attributes);
    }

    @Override
    public void onDestroyView() {
        postHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }
}
