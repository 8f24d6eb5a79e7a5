/*
 * Drives the wheel part of the floating window. It looks up a Lottie view and a count label once,
 * at construction. It then switches the whole root between a looping ready animation, a looping
 * running animation and hidden. Each state change first cancels the current animation.
 */
package cn.bellevio.voiceroom.component.window.wheel

import android.view.View
import android.widget.TextView
import cn.bellevio.voiceroom.R
import com.airbnb.lottie.LottieAnimationView

/**
 * 浮窗-转盘部分
 */
class WheelWindowImpl(var rootView: View?) : IWheelIconOperate {
    /**
     * Null if rootView is null or lacks this id; the state methods then do nothing, root
     * visibility included.
     */
    var lottieView: LottieAnimationView? = rootView?.findViewById(R.id.lottie_wheel)
    var tv_number: TextView? = rootView?.findViewById(R.id.tv_number)


    override fun initWheelClick(function: () -> Unit) {
        lottieView?.let {
            it.setOnClickListener {
                function()
            }
        }
    }

    override fun syncWheelIconReady() {
        lottieView?.apply {
            this@WheelWindowImpl.rootView?.visibility = View.VISIBLE
            cancelAnimation()
            imageAssetsFolder = "wheel_ready/images"
            setAnimation("wheel_ready/data.json")
            loop(true)
            playAnimation()
        }

    }

    override fun syncWheelIconRun() {
        lottieView?.apply {
            this@WheelWindowImpl.rootView?.visibility = View.VISIBLE
            cancelAnimation()
            imageAssetsFolder = "wheel_run/images"
            loop(true)
            setAnimation("wheel_run/data.json")
            playAnimation()
        }
    }

    override fun syncWheelNumber(cur: Int, total: Int) {
        tv_number?.apply {
            // For cur 3 and total 10 the label shows 3/10.
            text = "$cur/$total"
        }
    }

    override fun syncWheelIconGone() {
        lottieView?.apply {
            cancelAnimation()
            // Hides the whole window root, not only the icon.
            this@WheelWindowImpl.rootView?.visibility = View.GONE
        }
    }


}
