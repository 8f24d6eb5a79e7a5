/*
 * Dialog base that, once started, centres its window at 80% of device width, with height 1.45
 * times that width, so 1080 pixels wide gives 864 by 1252.
 */
package cn.bellevio.voiceroom.component.game.wheel

import android.view.Gravity

import cn.bellevio.common.base.BaseDialogFragment
import cn.bellevio.common.utils.ScreenUtil

abstract class WheelBaseDialog : BaseDialogFragment() {

    override fun onStart() {
        super.onStart()
        val window = dialog?.window
        val params = window?.attributes
        params?.gravity = Gravity.CENTER
        params?.width = (ScreenUtil.getDeviceWidth() * 0.8).toInt()
        /**
         * 高度按宽度的1.45倍设置
         */
        if (params != null) {
            params.height = (params.width * 1.45).toInt()
        }
        window?.attributes = params
    }
}
