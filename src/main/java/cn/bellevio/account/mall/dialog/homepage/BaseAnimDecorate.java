/*
 * Base for decoration animations that own one child view inside a host ViewGroup: construction
 * adds the child, stop removes it, and subclasses supply pause, resume, start and teardown.
 */
package cn.bellevio.account.mall.dialog.homepage;

import android.view.View;
import android.view.ViewGroup;

/**
 * 动画装饰基类
 */
public abstract class BaseAnimDecorate {
    protected View animView;
    protected ViewGroup rootView;
    public BaseAnimDecorate(ViewGroup rootView, View animView) {
        // Runs before the fields are assigned, so an override must not touch rootView or animView;
        // the base version does nothing.
        clearBitmapHashMap();
        this.rootView = rootView;
        this.animView = animView;
        rootView.addView(animView);

    }

    public View getView() {
        return animView;
    }

    public abstract void pause();
    public abstract void resume();
    public abstract void destroyAnim();
    public abstract void start();
    public void stop()
    {
        rootView.removeView(animView);
    }
    protected void clearBitmapHashMap()
    {
    }
}
