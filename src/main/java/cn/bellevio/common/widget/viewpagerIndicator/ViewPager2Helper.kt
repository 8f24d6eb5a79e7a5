/*
 * Forwards every page-change callback of a ViewPager2 to a MagicIndicator, so the indicator
 * follows both finger swipes and programmatic page changes.
 */
package cn.bellevio.common.widget.viewpagerIndicator

import androidx.viewpager2.widget.ViewPager2
import net.lucode.hackware.magicindicator.MagicIndicator

/**
 * Describ:ViewPager2 Helper
 */
class ViewPager2Helper() {
    /**
     * 将viewPager与magicIndicator绑定
     * @param magicIndicator the indicator to bind
     * @param viewpager viewPager with indicator to be synchronized
     */
    companion object {
        fun bind(magicIndicator: MagicIndicator, viewpager: ViewPager2) {
            // The callback is registered and never removed here, so it lives as long as the
            // ViewPager2 keeps it; binding the same pair twice forwards each event twice.
            viewpager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                    magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }

                override fun onPageSelected(position: Int) {
                    magicIndicator.onPageSelected(position);
                }

                override fun onPageScrollStateChanged(state: Int) {
                    magicIndicator.onPageScrollStateChanged(state);
                }
            })
        }
    }

}
