package cn.bellevio.voiceroom.component.game.dice.gambling.saizi

import android.graphics.Bitmap

object ChangeBitmapUtil {

    /** The bitmap scaled to w x h px. */
    fun zoomImg(src: Bitmap, w: Int, h: Int): Bitmap = Bitmap.createScaledBitmap(src, w, h, true)
}
