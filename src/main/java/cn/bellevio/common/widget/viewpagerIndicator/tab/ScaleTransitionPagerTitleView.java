/*
 * Scales a pager title between a minimum size and full size as its tab gains or loses selection,
 * on top of the color fade done by the parent class. The indicator drives this through onEnter and
 * onLeave, each with a fraction from 0 to 1.
 */
package cn.bellevio.common.widget.viewpagerIndicator.tab;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class ScaleTransitionPagerTitleView extends ColorTransitionPagerTitleView {
    /**
     * Scale used when the tab is fully deselected; a new value takes effect from the next onEnter
     * or onLeave call.
     */
    private float mMinScale = 0.75f;

    public ScaleTransitionPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        super.onEnter(index, totalCount, enterPercent, leftToRight);   // 实现颜色渐变
        // Linear from the minimum up to 1: with 0.75, an enterPercent of 0.5 gives 0.75 + 0.25 *
        // 0.5 = 0.875.
        setScaleX(mMinScale + (1.0f - mMinScale) * enterPercent);
        setScaleY(mMinScale + (1.0f - mMinScale) * enterPercent);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        super.onLeave(index, totalCount, leavePercent, leftToRight);   // 实现颜色渐变
        // Mirror of onEnter: a leavePercent of 0 keeps 1.0, and 1 ends at the minimum scale.
        setScaleX(1.0f + (mMinScale - 1.0f) * leavePercent);
        setScaleY(1.0f + (mMinScale - 1.0f) * leavePercent);
    }


    public float getMinScale() {
        return mMinScale;
    }

    public void setMinScale(float minScale) {
        mMinScale = minScale;
    }
}
