/*
 * A dice draw object for the SAIZI_TYPE_10 kind; it only overrides the tag it reports to
 * SaiziObject.
 */
package cn.bellevio.voiceroom.component.game.dice.gambling.saizi.touziType

import android.graphics.Bitmap
import android.graphics.Paint
import android.util.SparseArray

import cn.bellevio.voiceroom.component.game.dice.gambling.saizi.SAIZI_TYPE_10
import cn.bellevio.voiceroom.component.game.dice.gambling.saizi.SaiziObject

class TenSaiZi : SaiziObject {
    constructor(paint: Paint, bimaps: SparseArray<Bitmap>, arrays: FloatArray) : super(paint, bimaps, arrays)
    constructor(bimaps: SparseArray<Bitmap>) : super(bimaps)

    /**
     * CreateSaiziFactory also builds this class for unknown types, so this tag is returned for
     * those too.
     */
    override fun getTag(): Int {
        return SAIZI_TYPE_10
    }
}
