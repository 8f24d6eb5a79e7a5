/*
 * Drives the dice game's panel fragments and its flying-chip animation. initRect records window
 * rectangles for the bet areas and the clickable chip buttons. The animation methods then queue
 * work on a single-thread executor that, under lock, adds SaiziObject chips to cheaps or retargets
 * them. MySurfaceView draws that list under the same lock, and syncDataListPaint is asked to
 * redraw after each change. initRect must run before any animation: startResultAnim dereferences
 * the rects with !!, and the other paths skip missing rects or pass null.
 */
@file:JvmName("CheapAnimManagerKt")

package cn.bellevio.voiceroom.component.game.dice.gambling.cheap

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Handler
import android.util.Log
import android.util.SparseArray
import android.view.View

import androidx.fragment.app.FragmentTransaction

import cn.bellevio.bibi.proto.GameDiceAmount
import cn.bellevio.bibi.proto.GameDiceResult
import cn.bellevio.voiceroom.R
import cn.bellevio.voiceroom.component.game.dice.DiceFragmentInvis
import cn.bellevio.voiceroom.component.game.dice.gambling.saizi.SaiziObject
import cn.bellevio.voiceroom.component.game.dice.gambling.saizi.touziType.CreateSaiziFactory
import cn.bellevio.voiceroom.component.game.dice.gambling.surfaceview.MySurfaceView
import cn.bellevio.voiceroom.component.game.dice.main.DiceFragment
import cn.bellevio.voiceroom.data.dice_room_min_show

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Keys that initRect matches to choose which rect field a view sets; any other key is ignored.
 */
const val CHEAP_RECT_MY_BOTTOM = "CHEAP_RECT_MY_BOTTOM"

const val CHEAP_RECT_LARGE = "CHEAP_RECT_LARGE"

const val CHEAP_RECT_SMALL = "CHEAP_RECT_SMALL"

const val CHEAP_RECT_SAME = "CHEAP_RECT_SAME"

const val CHEAP_RECT_OTHER = "CHEAP_RECT_OTHER"

const val CHEAP_RECT_RESULT = "CHEAP_RECT_RESULT"

const val CHEAP_RECT_MY_TOP = "CHEAP_RECT_MY_TOP"

class CheapAnimManager(private var context: Context, var from: Int = 0) {
    private val diceFragment = DiceFragment()
    /**
     * DiceFragmentInvis is given this manager.
     */
    private val diceFragmentInvis = DiceFragmentInvis(this)

    /**
     * Shared with MySurfaceView; guards cheaps and the rects between the executor thread and
     * drawing.
     */
    private val lock = Any()

    var hasShow = false

    /**
     * Setting true also sets hasShow, and setting false never clears it, so hasShow records
     * whether the fragment was ever shown. Volatile makes writes visible across threads.
     */
    @Volatile
    var fragmentShow: Boolean = false
        set(value) {
            if (value) hasShow = true
            field = value
        }

    /**
     * Created on first access, sharing the lock, this manager and the cheaps list.
     */
    val cheapAnimView: MySurfaceView by lazy {
        MySurfaceView(context, lock, this).apply {
            this.syncDataList(cheaps)
        }
    }

    /**
     * The invisible fragment replaces the container's content, then the dice fragment is added
     * hidden in the same transaction. With dice_room_min_show set, showDicWindow is posted on the
     * calling thread's looper, so it runs after this method returns.
     */
    fun initFragment(fragmentTransaction: FragmentTransaction) {
        diceFragment.setMyCheapManager(this)
        if (dice_room_min_show) {
            Handler().post {
                diceFragment.showDicWindow()
            }
        }
        fragmentTransaction
                .replace(R.id.fragment_dice, diceFragmentInvis)
                .add(R.id.fragment_dice, diceFragment)
                .hide(diceFragment).commitAllowingStateLoss()
    }

    /**
     * A null transaction is ignored, and the same holds in hideDiceFragment.
     */
    fun showDiceFragment(fragmentTransaction: FragmentTransaction?) {
        fragmentTransaction ?: return
        fragmentTransaction
                .setCustomAnimations(R.anim.dice_fragment_enter, R.anim.dice_fragment_out)
                .show(diceFragment)
                .commitAllowingStateLoss()
    }

    fun hideDiceFragment(fragmentTransaction: FragmentTransaction?) {
        fragmentTransaction ?: return
        fragmentTransaction
                .setCustomAnimations(R.anim.dice_fragment_enter, R.anim.dice_fragment_out)
                .hide(diceFragment)
                .commitAllowingStateLoss()
    }

    fun diceMinimize() {
        diceFragment.diceMinimize()
    }

    fun removeDiceMinimize() {
        diceFragment.removeDiceMinimize()
    }

    private var myBottomRect: Rect? = null
    private var largeRect: Rect? = null
    private var otherRect: Rect? = null
    private var smallRect: Rect? = null
    private var myTopRect: Rect? = null
    private var resultRect: Rect? = null
    private var sameRect: Rect? = null
    private val clickRectMap = SparseArray<Rect>()

    /**
     * Clears all chips, then sets the rect for each known key; later pairs with the same key
     * overwrite earlier ones. Rects whose key is absent keep their previous value. clickRectMap is
     * rebuilt keyed by the cheapViews keys, which startMyWrag later looks up by type.
     */
    fun initRect(rectViews: List<Pair<String, View>>, cheapViews: SparseArray<View>) {
        synchronized(lock) {
            cheaps.clear()
            rectViews.forEach {
                when (it.first) {
                    CHEAP_RECT_MY_BOTTOM -> myBottomRect = getRectByView(it.second)
                    CHEAP_RECT_LARGE -> largeRect = getRectByView(it.second)
                    CHEAP_RECT_OTHER -> otherRect = getRectByView(it.second)
                    CHEAP_RECT_SMALL -> smallRect = getRectByView(it.second)
                    CHEAP_RECT_MY_TOP -> myTopRect = getRectByView(it.second)
                    CHEAP_RECT_RESULT -> resultRect = getRectByView(it.second)
                    CHEAP_RECT_SAME -> sameRect = getRectByView(it.second)
                }
            }
            clickRectMap.clear()
            for (i in 0 until cheapViews.size()) {
                val key = cheapViews.keyAt(i)
                val value = cheapViews.valueAt(i)
                clickRectMap.put(key, getRectByView(value))
            }
        }
    }

    /**
     * Window coordinates: a 100x50 view at (40, 300) gives Rect(40, 300, 140, 350).
     */
    private fun getRectByView(view: View): Rect {
        val loc = IntArray(2)
        view.getLocationInWindow(loc)
        return Rect(loc[0], loc[1], loc[0] + view.width, loc[1] + view.height)
    }

    private val cheaps = ArrayList<SaiziObject>()

    private val bimaps = SparseArray<Bitmap>()

    /**
     * One worker thread, so queued animation steps run in submission order.
     */
    val surfaceThradPool: ExecutorService by lazy {
        Executors.newSingleThreadExecutor()
    }

    /**
     * 启动下注飞筹码动画
     */
    fun startWragerAnim(amount: GameDiceAmount?, isexact: Boolean = true) {
        // A null amount does nothing.
        amount ?: return
        Log.d("startWragerAnim", "${amount.bigAmount}---${amount.sameCount}---${amount.smallCount}")
        surfaceThradPool.execute {
            synchronized(lock) {
                // Nothing is created without otherRect, and each bet area is skipped if its rect
                // is null.
                otherRect?.let {
                    largeRect?.let { it1 -> createChouMa(it, it1, amount.bigCount) }
                    sameRect?.let { it1 -> createChouMa(it, it1, amount.sameCount) }
                    smallRect?.let { it1 -> createChouMa(it, it1, amount.smallCount) }
                }
            }
        }
    }

    /**
     * First moves every chip to the centre of resultRect, fading to alpha 0. It then sleeps 800 ms
     * outside the lock so the view can draw that move. Next it sends the chips on to otherRect
     * and, on a win, adds chips flying from the result to my top and my bottom areas. The sleep
     * also delays every later queued task.
     */
    fun startResultAnim(isWin: Boolean = true, map: Map<Int, Int>? = null) {
        surfaceThradPool.execute {
            synchronized(lock) {
                cheaps.forEach {
                    it.updateDesRect(resultRect!!, alpha = 0, isCenter = true)
                }
            }
            Thread.sleep(800)
            synchronized(lock) {
                // Only chips present before the win chips are added get redirected, because this
                // loop runs before the addAll calls.
                for (i in 0 until cheaps.size) {
                    val item = cheaps[i]
                    item.updateDesRect(otherRect!!, alpha = 0, isCenter = true)
                }
                if (isWin) {
                    cheaps.addAll(CreateSaiziFactory.createSaiziList(bimaps, resultRect!!, myTopRect!!, map, alpha = 0, iscenter = true))
                    cheaps.addAll(CreateSaiziFactory.createSaiziList(bimaps, resultRect!!, myBottomRect!!, map, alpha = 0, iscenter = true))
                }
                cheapAnimView.syncDataListPaint()
            }
        }
    }

    fun clearView() {
        // Queued like every other step, so the clear happens after earlier pending animations are
        // applied.
        surfaceThradPool.execute {
            synchronized(lock) {
                cheaps.clear()
            }
        }
    }

    /**
     * 启动我的下注动画
     */
    fun startMyWrag(type: Int, result: GameDiceResult?) {
        //origin和desc的rect,由点击的按钮时的按钮位置决定
        val targetRect = when {
            result == GameDiceResult.BIG -> largeRect
            result == GameDiceResult.SAME -> sameRect
            result == GameDiceResult.SMALL -> smallRect
            else -> largeRect
        }
        surfaceThradPool.execute {
            synchronized(lock) {
                // The origin is the clicked chip button's rect, stored by initRect under the same
                // type key.
                val rect = clickRectMap[type]
                //我的下注转到我的下注圈
                cheaps.add(CreateSaiziFactory.createSaizi(bimaps, rect, targetRect!!, type, alpha = 255, iscenter = false))
                cheapAnimView.syncDataListPaint()
            }
        }
    }

    /**
     * 创建筹码，设置好坐标点，添加
     */
    private fun createChouMa(origin: Rect, desc: Rect, map: Map<Int, Int>? = null) {
        map ?: return
        cheaps.addAll(CreateSaiziFactory.createSaiziList(bimaps, origin, desc, map, alpha = 255, iscenter = false))
        cheapAnimView.syncDataListPaint()
    }
}
