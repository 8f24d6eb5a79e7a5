/*
 * Shows a small minimized dice window inside a parent view group, which the user can drag within
 * the screen and tap to reopen the full dice view or close. The caller invokes init to inflate the
 * layout once, attach it and, after a short delay, restore the saved position and animate it to
 * the nearer side edge. Touch events feed performDrag, which clamps and stores the position in
 * companion fields shared by every helper. clear detaches listeners and the view and cancels any
 * running edge animation.
 */
package cn.bellevio.voiceroom.component.game.dice

import android.animation.ValueAnimator
import android.content.Context
import android.os.Handler
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import cn.bellevio.base.BaseApplication
import cn.bellevio.common.component.dataCollect.sensorsData.SensorsDataModel
import cn.bellevio.common.component.log.LogUtil
import cn.bellevio.common.utils.DisPlayUtil
import cn.bellevio.common.utils.ScreenUtil
import cn.bellevio.voiceroom.R
import cn.bellevio.voiceroom.component.game.dice.gambling.cheap.CheapAnimManager
import cn.bellevio.voiceroom.data.dice_room_min_show

class DiceWindowHelper(var activity: FragmentActivity?,var parentView: ViewGroup?,var cheapAnimManager: CheapAnimManager? = null) {

    /**
     * Inflated lazily by init and reused on later calls while this helper lives.
     */
    var window: ViewGroup ?= null

    private var isDrag = false
    private var statusBarHeight = 0f
    private var downX = 0f
    private var downY = 0f
    private var offX = 0f
    private var offY = 0f
    private var imgQuite: View ?= null
    private var downTime: Long = 0
    var anim: ValueAnimator? = null

    /**
     * Lazy, so the first value read is kept; it is first read after the delayed restore, once the
     * window has been added to its parent.
     */
    private val viewWidht by lazy {
        window?.measuredWidth?: 0
    }

    private val viewHight by lazy {
        window?.measuredHeight?: 0
    }

    companion object {
        // Shared by all instances so the window reopens where it was left
        private var currentX = -1f
        private var currentY = 0f
        /**
         * Read once when the companion is first used, so later screen size changes are not seen.
         */
        private val deviceWidth = ScreenUtil.getDeviceWidth().toFloat()
        private val deviceHight = ScreenUtil.getDeviceHeight().toFloat()
    }

    private val maxClickDuration: Long = 300

    init {
        statusBarHeight = getDeviationHeight()
    }

    fun init(): Unit{
        if (activity?.isFinishing == true) return
        if (window == null) {
            initVoiceWindow()
        }
        // A null parent gives 0 here, so nothing is added; -1 means the window is not yet a child.
        if ((parentView?.indexOfChild(window)?:0) < 0){
            parentView?.addView(window)
        }
        // The 10 ms delay runs the restore after the add, and is skipped if the activity has
        // finished meanwhile.
        window?.postDelayed({
            if (activity?.isFinishing == false) {
                restorePosition()
            }
        }, 10)
    }

    fun removeView(){
        // Posting defers the removal until after the current event has been handled.
        Handler().post { parentView?.removeView(window) }
    }

    private fun initVoiceWindow(): Unit{
        window = LayoutInflater.from(activity as Context).inflate(R.layout.dice_minimize_window, parentView, false) as ViewGroup
        imgQuite = window?.findViewById(R.id.quite_view)
        window?.setOnClickListener {
            SensorsDataModel.appClick("点击买大小最小化入口")
            cheapAnimManager?.showDiceFragment(activity?.supportFragmentManager?.beginTransaction())
            // The window is removed after the dice fragment is shown, so only one of them is
            // visible.
            Handler().post { parentView?.removeView(window) }
        }

        imgQuite?.setOnClickListener {
            // Clearing this shared flag records that the minimized entry was dismissed.
            dice_room_min_show = false
            Handler().post { parentView?.removeView(window) }
        }

        window?.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    LogUtil.d(" window?.setOnTouchListener")
                    downTime = System.currentTimeMillis()
                    downX = event.rawX
                    downY = event.rawY
                    offX = 0f
                    offY = 0f
                }

                MotionEvent.ACTION_MOVE -> {
                    offX = event.rawX - downX
                    offY = event.rawY - downY
                    performDrag(offX, offY)
                }

                MotionEvent.ACTION_UP -> {
                    // A short touch with little movement counts as a click
                    if (System.currentTimeMillis() - downTime < maxClickDuration
                            && Math.abs(offX) < 200 && Math.abs(offY) < 200){
                        window?.performClick()
                    }
                }
                else -> {

                }
            }
            // Consuming every event means the click listener fires only through the performClick
            // call on release.
            true
        }
    }

    private fun moveEdge(): Unit{
        // Snaps to the nearer side. With a 1080 px screen and a 200 px view the threshold is 440:
        // x=400 goes to 0, and x=500 goes to 880.
        if (currentX <= deviceWidth / 2 - viewWidht / 2f) {
            // Only the x coordinate animates; y stays at the current value for each frame.
            anim = ValueAnimator.ofFloat(currentX, 0f)
        }else {
            anim = ValueAnimator.ofFloat(currentX, deviceWidth - viewWidht)
        }

        anim?.duration = 200
        anim?.repeatCount = 0
        anim?.addUpdateListener {
            var p = it.animatedValue as Float
            performDrag(p, currentY, true)
        }
        anim?.start()
    }

    private fun performDrag(offX: Float, offY: Float): Unit{
        // Ignores jitter of 3 px or less on both axes. The position is the raw touch point, e.g.
        // downX 500 with offX -600 gives -100, clamped to 0.
        if (Math.abs(offX) > 3 || Math.abs(offY) > 3){
            currentX = downX + offX
            currentY = downY + offY
            if (currentX < 0) {
                currentX = 0f
            }
            if (currentY < statusBarHeight) {
                currentY = statusBarHeight
            }
            if (currentX > deviceWidth - viewWidht) {
                currentX = deviceWidth - viewWidht
            }
            // The bottom bound adds the status bar height: with a 2000 px screen, a 200 px view
            // and a 60 px bar, y stops at 1860.
            if (currentY > (deviceHight - viewHight + statusBarHeight)) {
                currentY = deviceHight - viewHight+ statusBarHeight
            }
            window?.x = currentX
            window?.y = currentY
        }
    }

    /**
     * Places the window exactly where the animator says, with no clamping or jitter check.
     */
    private fun performDrag(offX: Float, offY: Float, anim: Boolean): Unit{
        currentX = offX
        currentY = offY
        window?.x = offX
        window?.y = offY
    }

    private fun restorePosition() {
        window?.visibility = View.VISIBLE
        // A negative saved value counts as unset, so a window left at x=0 reopens at the left
        // edge.
        if (currentX >= 0f) {
            window?.x = currentX
        } else {
            currentX = (deviceWidth - viewWidht).toFloat()
            window?.x = (deviceWidth - viewWidht).toFloat()
        }
        // An unset y defaults to two thirds of the screen height, e.g. 1600 on a 2400 px screen.
        if (currentY > 0f) {
            window?.y = currentY
        } else {
            currentY = deviceHight * 2f / 3
            window?.y = deviceHight * 2f / 3
        }
        // Even a restored position is snapped to the nearer side after placement.
        moveEdge()
    }

    fun stopAnimation(): Unit{
        anim?.cancel()
    }

    private fun getDeviationHeight(): Float {
        //计算 状态栏高度
        val res = BaseApplication.instance.resources
        val resourceId = res.getIdentifier("status_bar_height", "dimen", "android")
        var result = -1
        if (resourceId > 0) {
            result = BaseApplication.instance.resources
                .getDimensionPixelSize(resourceId)
        }
        if (result <= 0) {
            // Falls back to 25 dp when the system dimension is missing or not positive.
            result = DisPlayUtil.dp2px(25)
        }
        return result.toFloat()
    }

    fun clear(): Unit{
        imgQuite?.setOnClickListener(null)
        window?.setOnClickListener(null)
        activity = null
        // Unlike removeView, this removal is immediate rather than posted.
        parentView?.removeView(window)
        stopAnimation()
        parentView = null
    }
}
