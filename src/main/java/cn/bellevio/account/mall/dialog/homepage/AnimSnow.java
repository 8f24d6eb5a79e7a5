/*
 * Inflates the snow layout, lets the base constructor attach it to the root view, and forwards
 * pause, resume and teardown to the FlakeView inside; that view builds and starts its flakes once
 * it is given a size.
 */
package cn.bellevio.account.mall.dialog.homepage;

import android.app.Activity;
import android.view.ViewGroup;

import cn.bellevio.account.R;

/**
 * 雪花类型的动画
 */
public class AnimSnow extends BaseAnimDecorate {
    private  FlakeView flakeView;
    public AnimSnow(Activity mActivity, ViewGroup rootView) {
        super(rootView, mActivity.getLayoutInflater().inflate(R.layout.view_anim_snow, null));
        flakeView = (FlakeView) animView.findViewById(R.id.flake_snow);
    }

    @Override
    public void pause() {
        flakeView.pause();
    }

    @Override
    public void resume() {
        flakeView.resume();
    }

    @Override
    public void destroyAnim() {
        // Removes the view from the root, then stops the animator and clears its listeners.
        stop();
        flakeView.cancelAnimationListener();
    }

    @Override
    public void start() {

    }
}
