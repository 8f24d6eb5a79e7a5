/*
 * Describes one wheel player: uid, image url and an optional loaded bitmap.
 */
package cn.bellevio.voiceroom.component.game.wheel.model

import android.graphics.Bitmap

data class WheelUserData(
    var uid: Int = 0,
    var img_url: String = "",
    var bitmap: Bitmap? = null
)
