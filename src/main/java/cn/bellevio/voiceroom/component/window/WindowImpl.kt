/*
 * Inflates the floating window layout into a given container and hands it to the wheel controller
 * with the wheel hidden. It can later detach that layout from the same container.
 */
package cn.bellevio.voiceroom.component.window

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import cn.bellevio.voiceroom.R
import cn.bellevio.voiceroom.component.window.wheel.WheelWindowImpl

class WindowImpl(var activity: Activity) {

    private var mRoomAdRootView: ViewGroup? = null
    lateinit var rootView: View

    lateinit var wheelWindowImpl: WheelWindowImpl

    fun initView(rootAdView: ViewGroup) {
        mRoomAdRootView = rootAdView
        // Inflated without attaching, so the wheel is hidden before the view is added by hand.
        rootView =
            LayoutInflater.from(activity).inflate(R.layout.window_voice_room, rootAdView, false)
        wheelWindowImpl = WheelWindowImpl(rootView)
        wheelWindowImpl.syncWheelIconGone()
        rootAdView.addView(rootView)
    }

    /**
     * Does nothing before initView, because the container is still null.
     */
    fun clear() {
        this.mRoomAdRootView?.removeView(rootView)
    }
}
