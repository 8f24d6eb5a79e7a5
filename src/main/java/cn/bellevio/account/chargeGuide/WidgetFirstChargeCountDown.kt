/*
 * A countdown view that shows remaining seconds as days, hours, minutes and seconds.
 * startCountDown runs the runnable at once. Each run decrements time, redraws, and reposts itself
 * one second later while time stays positive. Detaching from the window removes all pending ticks.
 */
package cn.bellevio.account.chargeGuide

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import cn.bellevio.account.R

import java.util.concurrent.TimeUnit

class WidgetFirstChargeCountDown : LinearLayout {
    lateinit var view: ViewGroup

    var time: Long = 0
    /**
     * Created with no looper argument, so it posts to the looper of the thread that constructs the
     * view.
     */
    val countDownHandler = Handler()
    val runnable = object : Runnable {
        override fun run() {
            // The decrement happens before drawing, so startCountDown(10) first shows 9. A
            // negative start runs once, then bindData clamps time to 0 and no repost is scheduled.
            time--
            bindData()
            if (time > 0) {
                countDownHandler.postDelayed(this, 1000)
            }
        }
    }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
    }

    private fun initView() {
        view = LayoutInflater.from(context).inflate(R.layout.widget_count_down, this) as ViewGroup
        view.findViewById<TextView>(R.id.tv_day)?.apply {
            this.isSelected = true
        }
    }

    fun startCountDown(time: Long) {
        this.time = time
        // Zero returns without drawing, so the fields keep their layout text.
        if (time == 0L) {
            return
        }

        runnable.run()
    }

    private fun bindData() {
        // While detached, ticks still decrement time but nothing is drawn.
        if (!isAttachedToWindow) {
            return
        }
        if (time <= 0) {
            time = 0
        }

        view.findViewById<TextView>(R.id.tv_day)?.apply {
            // Example: 90061 seconds shows 1 day, 1 hour, 1 minute and 1 second, because hours
            // wrap at 24 and minutes and seconds wrap at 60.
            this.text = TimeUnit.SECONDS.toDays(time).toString()
        }
        view.findViewById<TextView>(R.id.tv_hour)?.apply {
            this.text = (TimeUnit.SECONDS.toHours(time) % 24).toString()
        }
        view.findViewById<TextView>(R.id.tv_min)?.apply {
            this.text = (TimeUnit.SECONDS.toMinutes(time) % 60).toString()
        }
        view.findViewById<TextView>(R.id.tv_second)?.apply {
            this.text = (TimeUnit.SECONDS.toSeconds(time) % 60).toString()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Clearing every callback stops the ticking. Reattaching does not resume it unless
        // startCountDown is called again.
        countDownHandler.removeCallbacksAndMessages(null)
    }
}
