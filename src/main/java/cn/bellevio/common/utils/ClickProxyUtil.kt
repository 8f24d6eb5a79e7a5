package cn.bellevio.common.utils

import android.view.View

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

/**
 * Just for onClickListener, which maintains '800ms' click's effective time.
 */
class ClickProxyUtil(
        /**
         * original delegated OnClickListener.
         */
        private val originListener: View.OnClickListener,
        /**
         * Click's effective time interval.
         */
        private val spaceTime: Long = 800
) : View.OnClickListener {

  /**
   * Last clicked's time.
   */
  private var lastClickTime: Long = 0

  /**
   * Clicks within spaceTime ms of the last delivered click are dropped, but tracking still runs
   * for every click.
   */
  override fun onClick(view: View?) {
    if (System.currentTimeMillis() - lastClickTime > spaceTime) {
      originListener.onClick(view)
      // Only delivered clicks restart the interval.
      lastClickTime = System.currentTimeMillis()
    }
    // 符合神策无痕埋点要求
    SensorsDataAutoTrackHelper.trackViewOnClick(view)
  }
}
