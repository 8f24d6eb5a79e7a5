package cn.bellevio.voiceroom.component.game.dice.gambling.saizi.touziType

import android.graphics.Bitmap
import android.graphics.Rect
import android.util.SparseArray

import cn.bellevio.voiceroom.component.game.dice.gambling.saizi.SaiziObject

object CreateSaiziFactory {

    /**
     * type 决定创建哪一种骰子，未知的值按10处理
     */
    fun createSaizi(bimaps: SparseArray<Bitmap>, origin: Rect, des: Rect,
                    type: Int,alpha:Int = 255,iscenter:Boolean = true): SaiziObject {
        // Any unrecognised type falls back to TenSaiZi, so the die's tag is 10 rather than the
        // value passed in.
        var saizi = when (type) {
            10 -> {
                TenSaiZi(bimaps)
            }
            1000 -> {
                OneKSaiZi(bimaps)
            }
            300 -> {
                ThreeHSaiZi(bimaps)
            }
            600 -> {
                SixHSaiZi(bimaps)
            }
            6000 -> {
                SixKSaiZi(bimaps)
            }
            else -> {
                TenSaiZi(bimaps)
            }
        }
        // Every die made here starts with the same origin and destination rect; alpha and iscenter
        // go along with the destination.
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
        // A null map gives an empty list, not an error.
        if (map == null) {
            return emptyList()
        }
        val temlist = mutableListOf<SaiziObject>()

        // Only keys 10, 300, 600, 1000 and 6000 are read and other keys are ignored. A missing key
        // counts as zero, and a zero or negative count adds nothing.
        val tensaiziCount = map.get(10) ?: 0
        val threeSaiziCount = map.get(300) ?: 0
        val sixhSaiziCount = map.get(600) ?: 0
        val onekSaiziCount = map.get(1000) ?: 0
        val sixkSaiziCount = map.get(6000) ?: 0


        // List order is always 10, 300, 600, 1000, 6000, whatever the map order. For example,
        // {1000:1, 10:2} gives two tag-10 dice, then one tag-1000 die.
        for (tensaizi in 0 until tensaiziCount) {
            val saiziObject = createSaizi(bimaps, origin, des, 10,alpha,iscenter)
            temlist.add(saiziObject)
        }
        for (threesaizi in 0 until threeSaiziCount) {
            val saiziObject = createSaizi(bimaps, origin, des, 300,alpha,iscenter)
            temlist.add(saiziObject)
        }
        for (threesaizi in 0 until sixhSaiziCount) {
            val saiziObject = createSaizi(bimaps, origin, des, 600,alpha,iscenter)
            temlist.add(saiziObject)
        }
        for (threesaizi in 0 until onekSaiziCount) {
            val saiziObject = createSaizi(bimaps, origin, des, 1000,alpha,iscenter)
            temlist.add(saiziObject)
        }
        for (threesaizi in 0 until sixkSaiziCount) {
            val saiziObject = createSaizi(bimaps, origin, des, 6000,alpha,iscenter)
            temlist.add(saiziObject)
        }
        return temlist
    }


}
