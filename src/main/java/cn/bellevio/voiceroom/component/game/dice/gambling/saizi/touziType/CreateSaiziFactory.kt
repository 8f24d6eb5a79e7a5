/*
 * Builds dice draw objects of the five SAIZI_TYPE kinds from one shared bitmap set. createSaizi
 * picks the subclass by type, then gives it its start rect and its target rect with alpha and
 * centering. createSaiziList calls createSaizi once per dice counted in a type-to-count map. Its
 * output is grouped by type in a fixed order.
 */
package cn.bellevio.voiceroom.component.game.dice.gambling.saizi.touziType

import android.graphics.Bitmap
import android.graphics.Rect
import android.util.SparseArray

import cn.bellevio.voiceroom.component.game.dice.gambling.saizi.SAIZI_TYPE_10
import cn.bellevio.voiceroom.component.game.dice.gambling.saizi.SAIZI_TYPE_1K
import cn.bellevio.voiceroom.component.game.dice.gambling.saizi.SAIZI_TYPE_300
import cn.bellevio.voiceroom.component.game.dice.gambling.saizi.SAIZI_TYPE_600
import cn.bellevio.voiceroom.component.game.dice.gambling.saizi.SAIZI_TYPE_6K
import cn.bellevio.voiceroom.component.game.dice.gambling.saizi.SaiziObject

object CreateSaiziFactory {

    /**
     * type 决定创建哪一种骰子，未知的值按10处理
     */
    fun createSaizi(bimaps: SparseArray<Bitmap>, origin: Rect, des: Rect,
                    type: Int,alpha:Int = 255,iscenter:Boolean = true): SaiziObject {
        // Because of the fallback, an unknown type yields an object whose getTag reports
        // SAIZI_TYPE_10, so the caller cannot recover the requested type from the result.
        var saizi = when (type) {
            SAIZI_TYPE_10 -> {
                TenSaiZi(bimaps)
            }
            SAIZI_TYPE_1K -> {
                OneKSaiZi(bimaps)
            }
            SAIZI_TYPE_300 -> {
                ThreeHSaiZi(bimaps)
            }
            SAIZI_TYPE_600 -> {
                SixHSaiZi(bimaps)
            }
            SAIZI_TYPE_6K -> {
                SixKSaiZi(bimaps)
            }
            else -> {
                TenSaiZi(bimaps)
            }
        }
        // Every dice built here receives the same origin and des Rect arguments, so dice of one
        // call start and end at the same place.
        saizi.updateOrigin(origin)
        saizi.updateDesRect(des,alpha,iscenter)

        return saizi
    }

    /**
     * 按map中每种骰子的数量准备所有的骰子
     */
    fun createSaiziList(
        bimaps: SparseArray<Bitmap>,
        origin: Rect,
        des: Rect,
        map: Map<Int, Int>?,
        alpha: Int = 255,
        iscenter:Boolean = true
    ): List<SaiziObject> {
        // A null map returns an empty read-only list, while the normal path returns a mutable
        // list.
        if (map == null) {
            return emptyList()
        }
        val temlist = mutableListOf<SaiziObject>()

        // A missing key counts as zero. A zero or negative count gives an empty range and adds no
        // dice. Keys other than these five are ignored.
        val tensaiziCount = map.get(SAIZI_TYPE_10) ?: 0
        val threeSaiziCount = map.get(SAIZI_TYPE_300) ?: 0
        val sixhSaiziCount = map.get(SAIZI_TYPE_600) ?: 0
        val onekSaiziCount = map.get(SAIZI_TYPE_1K) ?: 0
        val sixkSaiziCount = map.get(SAIZI_TYPE_6K) ?: 0


        // Output order is fixed as 10, 300, 600, 1K, 6K, not map order; e.g. {1K:1, 10:2} gives
        // [Ten, Ten, OneK].
        for (tensaizi in 0 until tensaiziCount) {
            val saiziObject = createSaizi(bimaps, origin, des, SAIZI_TYPE_10,alpha,iscenter)
            temlist.add(saiziObject)
        }
        for (threesaizi in 0 until threeSaiziCount) {
            val saiziObject = createSaizi(bimaps, origin, des, SAIZI_TYPE_300,alpha,iscenter)
            temlist.add(saiziObject)
        }
        for (threesaizi in 0 until sixhSaiziCount) {
            val saiziObject = createSaizi(bimaps, origin, des, SAIZI_TYPE_600,alpha,iscenter)
            temlist.add(saiziObject)
        }
        for (threesaizi in 0 until onekSaiziCount) {
            val saiziObject = createSaizi(bimaps, origin, des, SAIZI_TYPE_1K,alpha,iscenter)
            temlist.add(saiziObject)
        }
        for (threesaizi in 0 until sixkSaiziCount) {
            val saiziObject = createSaizi(bimaps, origin, des, SAIZI_TYPE_6K,alpha,iscenter)
            temlist.add(saiziObject)
        }
        return temlist
    }


}
