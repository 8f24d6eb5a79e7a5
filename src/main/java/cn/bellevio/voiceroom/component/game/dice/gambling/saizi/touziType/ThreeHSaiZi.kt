/*
 * A dice draw object for the SAIZI_TYPE_300 kind; it changes nothing in SaiziObject but the
 * reported tag.
 */
package cn.bellevio.voiceroom.component.game.dice.gambling.saizi.touziType

import android.graphics.Bitmap
import android.graphics.Paint
import android.util.SparseArray

import cn.bellevio.voiceroom.component.game.dice.gambling.saizi.SAIZI_TYPE_300
import cn.bellevio.voiceroom.component.game.dice.gambling.saizi.SaiziObject

class ThreeHSaiZi : SaiziObject {

    constructor(paint: Paint, bimaps: SparseArray<Bitmap>, arrays: FloatArray) : super(paint, bimaps, arrays)
    /**
     * CreateSaiziFactory calls this form with only the shared bitmaps, leaving the rest to the
     * parent.
     */
    constructor(bimaps: SparseArray<Bitmap>) : super(bimaps)

    override fun getTag(): Int {
        return SAIZI_TYPE_300
    }
}
