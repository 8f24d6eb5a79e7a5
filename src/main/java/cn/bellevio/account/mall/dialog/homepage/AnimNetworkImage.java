/*
 * Inflates a layout holding a YingHuaFlakeView, lets the base constructor attach it to the root
 * view, and hands the view the given list of strings for its images. Pause, resume and teardown
 * are forwarded to that view.
 */
package cn.bellevio.account.mall.dialog.homepage;

import android.app.Activity;
import android.view.ViewGroup;

import cn.bellevio.account.R;

import java.util.List;

/**
 * 网络请求图片类型的动画
 */
public class AnimNetworkImage extends BaseAnimDecorate {
    private YingHuaFlakeView flakeView;

    public AnimNetworkImage(Activity mActivity, ViewGroup rootView, List<String> list) {
        super(rootView, mActivity.getLayoutInflater().inflate(R.layout.view_anim_network, null));
        flakeView = (YingHuaFlakeView) animView.findViewById(R.id.flake_yinghua);
        flakeView.setNetImageAnim(list);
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
        // Detaches the view from the root first, then cancels the animator and drops its listeners
        // so no further ticks run.
        stop();
        flakeView.cancelAnimationListener();
    }

    @Override
    public void start() {

    }
}
