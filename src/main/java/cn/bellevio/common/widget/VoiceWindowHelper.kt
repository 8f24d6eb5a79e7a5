/*
 * Shows a draggable floating button for an active voice room on top of an activity's content, with
 * the room cover spinning inside it. init finds the room provider through ARouter and removes the
 * button when there is no room to show. Otherwise it inflates the button once, attaches it to the
 * parent view, restores its last position and starts the spin. A touch listener moves the button
 * with the finger, treats short small gestures as clicks that open the room, and snaps the button
 * to the nearer side edge on release. The last position is kept in the companion object, so every
 * instance shares it, while clear detaches the button and drops the activity and parent.
 */
package cn.bellevio.common.widget

import android.animation.ValueAnimator
import android.app.Activity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView

import cn.bellevio.base.BaseApplication
import cn.bellevio.bibi.proto.JoinRoomFrom
import cn.bellevio.common.R
import cn.bellevio.common.base.callback.OperationCallback
import cn.bellevio.common.component.image.newVersion.GlideUtil
import cn.bellevio.common.component.log.LogUtil
import cn.bellevio.common.provider.voiceRoom.VoiceRoomProvider
import cn.bellevio.common.utils.ActivityIntentUtil
import cn.bellevio.common.utils.DisPlayUtil
import cn.bellevio.common.utils.ScreenUtil
import cn.bellevio.common.utils.ToastUtil

import com.alibaba.android.arouter.launcher.ARouter

class VoiceWindowHelper {
    companion object {
        //初始屏幕宽度，高度
        private val deviceWidth = ScreenUtil.getDeviceWidth().toFloat()
        /**
         * Read once when the class is first used, so later rotation or size changes are not picked
         * up.
         */
        private val deviceHight = ScreenUtil.getDeviceHeight().toFloat()
        //图标初始位置
        private var currentX = 0f
        /**
         * Top-left of the button in screen pixels. It stays 0 until the button is first placed,
         * and restorePosition treats a zero y as never placed.
         */
        private var currentY = 0f
    }

    //是否是点击事件的标记
    private val maxClickDuration = 300L
    /**
     * Computed while the object is constructed, so BaseApplication must already have an instance.
     * It serves as the upper bound for y.
     */
    private val statusBarHeight = getDeviationHeight()
    private var downX = 0f
    private var downY = 0f
    /**
     * Finger travel since ACTION_DOWN, used by ACTION_UP to tell a tap from a drag.
     */
    private var offX = 0f
    private var offY = 0f
    private var window: View? = null
    private var roomHead: ImageView? = null
    private var imgQuite: ImageView? = null
    private var parentView: ViewGroup? = null
    private lateinit var voiceRoomManagerProvider: VoiceRoomProvider
    private var downTime: Long = 0
    private var isDrag = false
    private var activity: Activity? = null

    //屏幕上View旋转实现同心圆
    private val rotateAnimation = RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF,
            0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
        duration = 3500
        repeatCount = Animation.INFINITE
        interpolator = LinearInterpolator()
    }
    private var anim: ValueAnimator? = null

    /**
     * lazy fixes this value at its first read. If it is read before the button is measured, it
     * stays 0 for the life of this helper.
     */
    private val viewWidht: Int by lazy {
        window?.measuredWidth ?: 0
    }

    private val viewHight: Int by lazy {
        window?.measuredHeight ?: 0
    }


    fun getActivity(): Activity? {
        return activity
    }

    fun getParentView(): ViewGroup? {
        return parentView
    }

    fun setActivity(activity: Activity?) {
        this.activity = activity
    }

    fun setParentView(parentView: ViewGroup?) {
        this.parentView = parentView
    }

    constructor(activity: Activity?, parentView: ViewGroup?) {
        this.activity = activity
        this.parentView = parentView
    }

    fun getWindow(): View? {
        return window
    }

    fun setWindow(window: View?) {
        this.window = window
    }

    fun getRoomHead(): ImageView? {
        return roomHead
    }

    fun setRoomHead(roomHead: ImageView?) {
        this.roomHead = roomHead
    }

    fun getRotateAnimation(): RotateAnimation {
        return rotateAnimation
    }

    fun getAnim(): ValueAnimator? {
        return anim
    }

    fun setAnim(anim: ValueAnimator?) {
        this.anim = anim
    }


    fun init() {

        if (activity != null && activity!!.isFinishing) {
            return
        }

        // Without the provider nothing can be decided, so init stops here and leaves any attached
        // button as it is.
        val tempVoiceRoomProvider = ARouter.getInstance()
                .build("/voiceroom/voice_services_provider")
                .navigation() as VoiceRoomProvider?
        if (tempVoiceRoomProvider != null) {
                voiceRoomManagerProvider = tempVoiceRoomProvider
        } else {
            return
        }

        //如果不在语音房内，或者已有自定义view,那么移除悬浮窗
        if (!voiceRoomManagerProvider.isInVoiceRoom() || voiceRoomManagerProvider.viewExist()) {
            if (window == null) {
                return
            }
            parentView?.removeView(window)
            return
        }

        //如果在语音房内，并且没有加载自定义view,那么加载自定义view
        if (window == null) {
            initVoiceWindow()
        }

        // Elvis binds tighter than <, so this reads (index ?: 0) < 0. The button is added only
        // when a parent exists and does not already hold it (index -1).
        if (parentView?.indexOfChild(window) ?: 0 < 0) {
            parentView?.addView(window)
        }

        // restorePosition reads viewWidht and viewHight, which are fixed at first read, so running
        // it after the delay gives layout a chance to measure the button first.
        window?.postDelayed({
            if (activity == null || activity!!.isFinishing) {
                return@postDelayed
            }
            restorePosition()
        }, 10)
        updateView()
        startAnimation()

    }

    private fun initVoiceWindow() {
        //语音房悬浮按钮
        val act = activity ?: return
        window = LayoutInflater.from(act).inflate(R.layout.view_voice_window,
                parentView, false)
        roomHead = window?.findViewById(R.id.img_join_room)
        imgQuite = window?.findViewById(R.id.img_quite)
        imgQuite?.setOnClickListener {
            LogUtil.d(" window?.setOnTouchListener----img_quite")
            quitVoice()
        }
        //点击进入语音房
        window?.setOnClickListener {
            LogUtil.d(" window?.setOnTouchListener----window")
            if (activity == null) {
                return@setOnClickListener
            }
            ActivityIntentUtil.intentVoiceRoomActivity(activity, voiceRoomManagerProvider.getVoiceRoomId(), JoinRoomFrom.FLOAT_ICON.value)
        }


        // 拖拽语音房按钮
        window?.setOnTouchListener { _, event ->
            when (event.action) {
                //触摸事件的处理
                MotionEvent.ACTION_DOWN -> {
                    LogUtil.d(" window?.setOnTouchListener")
                    downTime = System.currentTimeMillis()
                    //获取初始触摸位置
                    downX = event.rawX
                    downY = event.rawY
                    //清除上一次手势的偏移量
                    offX = 0f
                    offY = 0f
                }
                MotionEvent.ACTION_MOVE -> {
                    offX = event.rawX - downX
                    offY = event.rawY - downY
                    performDrag(offX, offY);
                }
                MotionEvent.ACTION_UP -> {
                    val upTime = System.currentTimeMillis()
                    // Under 300 ms and under 200 px in each direction counts as a tap. For
                    // example, 150 ms with 40 px of travel opens the room, while 500 ms snaps the
                    // button to an edge instead.
                    if (upTime - downTime < maxClickDuration && Math.abs(offX) < 200 && Math.abs(offY) < 200) {
                        window?.performClick()
                        return@setOnTouchListener true
                    } else {
                        moveEdge()
                    }
                }
            }
            true
        }
    }

    /**
     * Snaps to the nearer side. With width 1080 and view 150, x ≤ 465 goes to 0, otherwise to 930.
     */
    private fun moveEdge() {
        if (currentX <= deviceWidth / 2 - viewWidht / 2f) {
            anim = ValueAnimator.ofFloat(currentX, 0f)
        } else {
            anim = ValueAnimator.ofFloat(currentX, deviceWidth - viewWidht)
        }
        anim?.apply {
            duration = 200
            repeatCount = 0
            // Only x animates. y is held at currentY, and the three-argument performDrag writes
            // positions without clamping.
            addUpdateListener {
                val translationX = it.animatedValue as Float
                performDrag(translationX, currentY, true)
            }
            start()
        }
    }

    private fun performDrag(offX: Float, offY: Float) {
        // Moves of 3 px or less are ignored.
        if (Math.abs(offX) > 3 || Math.abs(offY) > 3) {
            // downX + offX is the finger's current raw point, so the button's top-left follows the
            // finger. With height 1920, view height 150 and bar 75, the clamps below hold y within
            // 75..1845.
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
            if (currentY > deviceHight - viewHight + statusBarHeight) {
                currentY = deviceHight - viewHight + statusBarHeight
            }
            window?.setX(currentX)
            window?.setY(currentY)
        }
    }

    /**
     * Sets the position exactly as given, with no threshold or clamping. The anim flag is not
     * read.
     */
    private fun performDrag(offX: Float, offY: Float, anim: Boolean) {
        currentX = offX
        currentY = offY
        window?.setX(currentX)
        window?.setY(currentY)
    }


    private fun updateView() {
        // Loads the room cover into the spinning head, with the default avatar as placeholder.
        GlideUtil.show(this.voiceRoomManagerProvider.getCover(), roomHead, R.drawable.common_default_avatar)
    }

    /**
     * 从后台到前台，复原位置
     */
    private fun restorePosition() {
        //初始位置
        window?.visibility = View.VISIBLE
        // Once the icon has been placed, which a nonzero y marks, its x is kept; otherwise the
        // icon goes to the right edge.
        if (currentY > 0) {
            window?.setX(currentX)
        } else {
            currentX = deviceWidth - viewWidht
            window?.setX(deviceWidth - viewWidht)
        }
        if (currentY > 0) {
            window?.setY(currentY)
        } else {
            // First placement is two thirds down the screen, for example 1280 for a 1920 px
            // height. moveEdge then snaps x to a side.
            currentY = deviceHight * 2 / 3
            window?.setY(deviceHight * 2 / 3)
        }
        moveEdge()
    }


    /**
     * 退出语音房操作
     */
    private fun quitVoice() {
        //点击直接退出房间
        if (voiceRoomManagerProvider.getVoiceRoomId() != 0) {
            DialogProgressUtil.showProgressDialog(activity)
            voiceRoomManagerProvider.exitVoiceRoom(object : OperationCallback {
                override fun onSuccess() {
                    parentView?.removeView(window)
                    DialogProgressUtil.dismissDialog()
                }

                override fun onFail(code: Int, msg: String?) {
                    ToastUtil.toastMessage(msg ?: "")
                    DialogProgressUtil.dismissDialog()
                }
            })
        }
    }


    fun stopAnimation() {
        // Cancels any running edge snap as well as the cover's spin.
        anim?.cancel()
        roomHead?.clearAnimation()
        rotateAnimation?.cancel()
    }

    /**
     * 获取状态栏高度
     */
    private fun getDeviationHeight(): Float {
        // -1 marks "not found". A missing or zero resource falls back to 25 dp.
        var statusBarHeight = -1
        //获取status_bar_height资源的ID
        val resourceId: Int = BaseApplication.getInstance().getResources().getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            //根据资源ID获取响应的尺寸值
            statusBarHeight = BaseApplication.getInstance().getResources().getDimensionPixelSize(resourceId)
        }
        if (statusBarHeight <= 0) {
            statusBarHeight = DisPlayUtil.dp2px(25)
        }
        return statusBarHeight.toFloat()
    }


    private fun startAnimation() {
        //判断Activity是否销毁
        if (activity != null && activity!!.isFinishing) {
            return
        }
        // Clearing first means a repeated init restarts the spin from 0 degrees rather than
        // stacking a second animation.
        roomHead?.clearAnimation()
        rotateAnimation?.cancel()
        roomHead?.startAnimation(rotateAnimation)
    }

    fun clear() {
        imgQuite?.setOnClickListener(null)
        window?.setOnClickListener(null)
        activity = null
        // Removal runs before parentView is nulled so that it still reaches the parent. window and
        // roomHead are kept, so a later init after setActivity and setParentView reattaches the
        // same view without inflating it again.
        parentView?.removeView(window)
        stopAnimation()
        parentView = null
    }
}
