/*
 * A hold-to-talk voice recording panel. Pressing the record image starts a VoiceRecorder and a
 * 60-second CountDownTimer that shows the remaining time. Dragging outside the image's bounds arms
 * cancellation. Lifting the finger then either discards the recording, rejects it if it lasted
 * under one second, or stops it and reports the file path and whole seconds to
 * OnFinishedRecordListener. If the timer runs out first, it stops and reports by itself, and
 * mIsFinishCountDownTime makes the rest of that gesture be ignored. updateViewActionUp restores
 * the idle look after each way a recording ends. As an IPanel it hides on reset and requests a
 * fixed 140 dp height.
 */
package cn.bellevio.message.component.privatechat

import android.content.Context
import android.graphics.Color
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import cn.bellevio.common.utils.DisPlayUtil
import cn.bellevio.common.utils.ToastUtil
import cn.bellevio.common.utils.voice.VoiceRecorder
import cn.bellevio.message.R
import cn.bellevio.message.component.privatechat.keyboard.IPanel
import com.airbnb.lottie.LottieAnimationView
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

class MessageChatMenuExpandVoiceLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    style: Int = 0
) : ConstraintLayout(context, attrs, style),
    IPanel {

    /**
     * Created in initView; every use goes through a safe call, so nothing records before that
     * runs.
     */
    private var mVoiceRecord: VoiceRecorder? = null

    /**
     * Set through setOnFinishedRecordListener. While it is null, finished recordings are stopped
     * but not reported.
     */
    private var mFinishedRecordListener: OnFinishedRecordListener? = null

    /**
     * Set when the timer runs out and cleared on each ACTION_DOWN. While it is true, MOVE, UP and
     * CANCEL return at once, so the auto-stopped recording is not stopped, discarded or reported a
     * second time.
     */
    private var mIsFinishCountDownTime: Boolean = false

    /**
     * Written only on ACTION_MOVE (true outside the button, false inside) and read on ACTION_UP to
     * choose discarding over sending.
     */
    private var mIsCancelRecording: Boolean = false

    companion object {
        // ms
        const val RECORDING_TIME = 60000L
    }

    init {
        LayoutInflater.from(getContext()).inflate(R.layout.message_chat_menu_expand_voice_layout, this, true)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The record button's touch handling is wired here. onFinishInflate is only called when
        // this view is inflated from XML, so a view built in code gets no listener.
        initView()
    }

    private fun initView() {
        mVoiceRecord = VoiceRecorder()
        // One timer object serves every press: it is started on ACTION_DOWN and cancelled on UP or
        // CANCEL.
        val countTimer = object : CountDownTimer(RECORDING_TIME, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                val timeFormat = SimpleDateFormat("mm:ss", Locale.CHINA)
                timeFormat.timeZone = TimeZone.getTimeZone("UTC")
                // Remaining time is formatted as a date in UTC, so 45000 ms shows 00:45.
                val format = timeFormat.format(millisUntilFinished)
                findViewById<TextView>(R.id.message_private_chat_recording_time).apply {
                    text = format
                }
            }

            override fun onFinish() {
                // The flag is raised before stopping, so touch events still arriving for this
                // press are ignored.
                mIsFinishCountDownTime = true
                updateViewActionUp()
                mVoiceRecord?.stopRecoding()
                // Reports the full limit, 60000 / 1000 = 60 seconds, whatever the actual length.
                // Nothing is reported if there is no file path (the recording failed).
                mVoiceRecord?.voiceFilePath?.let {
                    mFinishedRecordListener?.onFinishedRecord(it, RECORDING_TIME / 1000)
                }
            }
        }
        // The listener returns true for every event, consuming the whole gesture so MOVE and UP
        // keep arriving.
        findViewById<ImageView>(R.id.message_private_chat_recording_iv).setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(
                v: View?,
                event: MotionEvent?
            ): Boolean {
                // The touched view's size gives the bounds used to decide whether the finger has
                // slid out.
                val buttonHeight = v?.height
                val buttonWidth = v?.width
                val action = event?.action
                when {
                    action == null -> {
                        // do -
                    }
                    action == MotionEvent.ACTION_DOWN -> {
                        mIsFinishCountDownTime = false
                        // The press time in milliseconds is kept on the view's tag and read back
                        // on ACTION_UP to measure the duration.
                        v?.tag = System.currentTimeMillis()
                        countTimer.start()
                        mVoiceRecord?.startRecording(context)
                        findViewById<TextView>(R.id.message_private_chat_recording_time).visibility =
                            View.VISIBLE
                        findViewById<TextView>(R.id.message_private_chat_recording_title).apply {
                            text = context.getString(R.string.str_msg_voice_sliding_out_cancel)
                        }
                        findViewById<ImageView>(R.id.message_private_chat_recording_iv).apply {
                            setImageResource(R.drawable.message_chat_voice_recording_pressed_icon)
                        }
                        findViewById<LottieAnimationView>(R.id.message_private_chat_recording_lottie_iv).apply {
                            visibility = View.VISIBLE
                        }
                        findViewById<LottieAnimationView>(R.id.message_private_chat_recording_lottie_iv).apply {
                            setAnimation("message_chat_recording.json")
                        }
                        findViewById<LottieAnimationView>(R.id.message_private_chat_recording_lottie_iv).apply {
                            loop(true)
                        }
                        findViewById<LottieAnimationView>(R.id.message_private_chat_recording_lottie_iv).apply {
                            playAnimation()
                        }
                    }
                    action == MotionEvent.ACTION_MOVE -> {
                        if (mIsFinishCountDownTime) {
                            return true
                        }
                        // Coordinates are relative to the button. For a 200 px wide button, x =
                        // 210 or x = -5 counts as outside and arms cancellation. The early return
                        // skips the reset-to-normal branch below.
                        if (event!!.x < 0 || event.y < 0 ||
                            event.x > (buttonWidth
                                ?: throw NullPointerException()) ||
                            event.y > (buttonHeight
                                ?: throw NullPointerException())
                        ) {
                            mIsCancelRecording = true
                            findViewById<TextView>(R.id.message_private_chat_recording_title).apply {
                                text = context.getString(R.string.str_msg_voice_loosen_cancel)
                            }
                            findViewById<TextView>(R.id.message_private_chat_recording_title).apply {
                                setTextColor(Color.parseColor("#FE3B30"))
                            }
                            findViewById<TextView>(R.id.message_private_chat_recording_time).apply {
                                setTextColor(Color.parseColor("#FE3B30"))
                            }
                            return true
                        }
                        // Moving back inside the bounds disarms cancellation and restores the
                        // normal prompt and colours.
                        mIsCancelRecording = false
                        findViewById<TextView>(R.id.message_private_chat_recording_title).apply {
                            text = context.getString(R.string.str_msg_voice_sliding_out_cancel)
                        }
                        findViewById<TextView>(R.id.message_private_chat_recording_title).apply {
                            setTextColor(Color.parseColor("#BD10E0"))
                        }
                        findViewById<TextView>(R.id.message_private_chat_recording_time).apply {
                            setTextColor(Color.parseColor("#BD10E0"))
                        }
                    }
                    action == MotionEvent.ACTION_UP -> {
                        if (mIsFinishCountDownTime) {
                            return true
                        }
                        if (mIsCancelRecording) {
                            mVoiceRecord?.discardRecording()
                        } else {
                            // Elapsed press time. For example, releasing 2500 ms after the press
                            // gives 2500, which is sent; 800 ms would be discarded with a
                            // too-short toast.
                            val clickTime = System.currentTimeMillis() - (v?.tag as Long)

                            if (clickTime < 1000) {
                                mVoiceRecord?.discardRecording()
                                ToastUtil.toastMessage(context.getString(R.string.str_msg_voice_duration_too_short))
                            } else {
                                mVoiceRecord?.stopRecoding()
                                mVoiceRecord?.voiceFilePath?.let {
                                    // Integer division reports whole seconds, so 2500 ms becomes
                                    // 2.
                                    mFinishedRecordListener?.onFinishedRecord(it, clickTime / 1000)
                                }
                            }
                        }
                        // Cancelling stops onFinish from firing later and ending the same
                        // recording again.
                        countTimer.cancel()
                        updateViewActionUp()
                    }
                    // A system-cancelled gesture always discards, whatever the finger position.
                    action == MotionEvent.ACTION_CANCEL -> {
                        if (mIsFinishCountDownTime) {
                            return true
                        }
                        mVoiceRecord?.discardRecording()
                        countTimer.cancel()
                        updateViewActionUp()
                    }
                }

                return true
            }
        })
    }

    /**
     * action_up
     */
    private fun updateViewActionUp() {
        // Puts the panel back in its idle state: time hidden, idle icon, animation stopped and
        // hidden, press prompt, default colours. It is called from UP, CANCEL and the timer's
        // onFinish.
        findViewById<TextView>(R.id.message_private_chat_recording_time).visibility = View.GONE
        findViewById<ImageView>(R.id.message_private_chat_recording_iv).apply {
            setImageResource(R.drawable.message_private_chat_recording_icon)
        }
        findViewById<LottieAnimationView>(R.id.message_private_chat_recording_lottie_iv).cancelAnimation()
        findViewById<LottieAnimationView>(R.id.message_private_chat_recording_lottie_iv).apply {
            visibility = View.GONE
        }
        findViewById<TextView>(R.id.message_private_chat_recording_title).apply {
            text = context.getString(R.string.str_msg_voice_pres)
        }
        findViewById<TextView>(R.id.message_private_chat_recording_title).apply {
            setTextColor(Color.parseColor("#BD10E0"))
        }
        findViewById<TextView>(R.id.message_private_chat_recording_time).apply {
            setTextColor(Color.parseColor("#BD10E0"))
        }
    }

    override fun reset() {
        // Only hides the panel.
        visibility = View.GONE
    }

    override fun getPanelHeight(): Int {
        // 140 dp converted to pixels for the current display density.
        return DisPlayUtil.dp2px(140)
    }

    fun setOnFinishedRecordListener(listener: OnFinishedRecordListener) {
        // Only one listener is kept; a later call replaces the earlier one.
        this.mFinishedRecordListener = listener
    }

    /**
     * the call back when a voice record is finished
     */
    interface OnFinishedRecordListener {
        /**
         * time is in whole seconds: elapsed milliseconds divided by 1000 on release, or 60 when
         * the timer ends the recording.
         */
        fun onFinishedRecord(
            filePath: String,
            time: Long
        )
    }
}
