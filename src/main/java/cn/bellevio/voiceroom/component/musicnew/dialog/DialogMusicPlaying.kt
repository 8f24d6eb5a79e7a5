/*
 * Shows a music-player panel for the voice room, with play/pause, next/previous, play mode, a
 * seekable progress bar and a volume bar, over a background captured from the activity's window.
 * initView builds the ticking runnable and wires each control to VoiceRoomManager. initLiveData
 * then redraws the title, play icon and total time whenever startMusicLiveData emits, and restarts
 * the ticker. initView must run before the first emission, because the observer runs the lateinit
 * runnable. The shared Handler drives a one-second refresh loop that stops only when its callbacks
 * are removed, on each new emission or in onDestroy.
 */
package cn.bellevio.voiceroom.component.musicnew.dialog

import android.graphics.Bitmap
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer

import cn.bellevio.common.base.BaseDialogFragment
import cn.bellevio.common.utils.ScreenshotUtil
import cn.bellevio.common.utils.StringUtil
import cn.bellevio.common.utils.ToastUtil
import cn.bellevio.voiceroom.R
import cn.bellevio.voiceroom.component.musicnew.util.VoiceMusicData
import cn.bellevio.voiceroom.component.musicnew.util.VoiceMusicUtil
import cn.bellevio.voiceroom.component.musicnew.widget.DragBar
import cn.bellevio.voiceroom.manager.VoiceRoomManager

import com.makeramen.roundedimageview.RoundedImageView

import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

/**
 * 播放音乐
 */
class DialogMusicPlaying : BaseDialogFragment() {

    companion object {
        @JvmStatic
        fun show(fragmentManager: FragmentManager?) {
            fragmentManager ?: return
            val dialog = DialogMusicPlaying()
            // The tag is empty, and commitAllowingStateLoss lets the dialog be added even after
            // the host's state has been saved.
            fragmentManager.beginTransaction().add(dialog, "").commitAllowingStateLoss()
        }
    }

    /**
     * Assigned only in initView; touching it earlier throws because it is lateinit.
     */
    lateinit var runnable: Runnable
    /**
     * Bound to the looper of the thread that constructs the dialog, so posted refreshes run on
     * that thread.
     */
    val handler = Handler()
    var backGroundBitmap: Bitmap? = null

    override fun getInflateView(): Int {
        return R.layout.dialog_music_playing
    }


    override fun initView(view: View) {
        if (VoiceMusicData.currentUrl.isNullOrEmpty()) {
            // With no current track, the first saved track is used, or an empty string if none is
            // saved.
            VoiceMusicData.currentUrl = VoiceMusicUtil.getSavedMusicByPosition(0) ?: ""
        }
        // Refreshes the elapsed time and progress bar once per second
        runnable = Runnable {
            run {
                val progress = VoiceRoomManager.getMusicProgress()
                val musicEntity = VoiceMusicData.currentEntiy
                // Example: progress 30000 ms of a 120000 ms track gives 25. With no current
                // entity, the divisor falls back to 1 + progress.
                val percent = 100 * progress / (musicEntity?.time ?: 1 + progress)
                val textStart = this.requireView().findViewById<TextView>(R.id.tv_start)
                // UTC keeps the millisecond count from picking up the local zone offset; mm:ss
                // wraps once a track passes 60 minutes.
                textStart?.text = SimpleDateFormat("mm:ss").apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date(progress))
                val textProgress = this.requireView().findViewById<DragBar>(R.id.drag_progress)
                textProgress?.setProgressValue(percent.toInt())
                // Reschedules itself, so one run keeps the loop alive until
                // removeCallbacksAndMessages is called.
                handler.postDelayed(runnable, 1000)
            }
        }

        // Recycled in onDestroy, so it must not be reused after the dialog is destroyed.
        backGroundBitmap = ScreenshotUtil.getAlphaShotColor(activity?.window?.decorView)
        requireView().findViewById<RoundedImageView>(R.id.music_bg).setImageBitmap(backGroundBitmap)
        requireView().findViewById<ImageView>(R.id.img_menu).setOnClickListener {
            this.dismissAllowingStateLoss()
            DialogMusicMenu.show(fragmentManager)
        }
        requireView().findViewById<ImageView>(R.id.img_music_status).setOnClickListener {
            // Playing pauses, paused resumes, and anything else starts currentUrl from the
            // beginning.
            if (VoiceMusicData.isPalying) {
                VoiceRoomManager.pauseAccompany()
            } else if (VoiceMusicData.isPause) {
                VoiceRoomManager.resumeAccompany()
            } else {
                VoiceRoomManager.startAccompany(VoiceMusicData.currentUrl)
            }
            // The toast shows whenever playback is disallowed, after whichever call above was
            // made.
            if (!VoiceMusicData.canPlayMusic) {
                ToastUtil.toastMessage(StringUtil.getString(R.string.str_rooms_mic_not_allow_music_contact_managers))
            }
        }
        requireView().findViewById<ImageView>(R.id.img_next).setOnClickListener {
            VoiceRoomManager.startAccompany(VoiceMusicUtil.getSavedMusicNext(VoiceMusicData.currentUrl))
        }
        requireView().findViewById<ImageView>(R.id.img_preview).setOnClickListener {
            // The false flag steps to the previous saved track instead of the next one.
            VoiceRoomManager.startAccompany(VoiceMusicUtil.getSavedMusicNext(VoiceMusicData.currentUrl, false))
        }
        requireView().findViewById<ImageView>(R.id.img_mode).setOnClickListener {
            VoiceMusicData.updateMode()
        }

        requireView().findViewById<DragBar>(R.id.drag_progress).setOnProgressChangeLinstener(object : DragBar.OnProgressChangeLinstener {
            override fun onDown() {
                // Pressing pauses; releasing seeks and then resumes, so a drag always ends in
                // playback.
                VoiceRoomManager.pauseAccompany()
            }

            override fun onProgressChangeLinstener(values: Float) {
                val entity = VoiceMusicData.currentEntiy
                val time = entity?.time ?: 0
                // Reads values as a percentage of the track time; 50 on a 200000 ms track seeks to
                // 100000 ms.
                val progress = time * values / 100
                VoiceRoomManager.setMusicProgress(progress.toLong())
                VoiceRoomManager.resumeAccompany()
            }
        })

        requireView().findViewById<DragBar>(R.id.drag_volume).setOnProgressChangeLinstener(object : DragBar.OnProgressChangeLinstener {
            override fun onDown() {
            }

            override fun onProgressChangeLinstener(values: Float) {
                VoiceRoomManager.setMusicVolume(values.toInt())
            }
        })
        // Progress starts at 0 until the first tick; volume starts at the manager's current level.
        requireView().findViewById<DragBar>(R.id.drag_progress).setProgressValue(0)
        requireView().findViewById<DragBar>(R.id.drag_volume).setProgressValue(VoiceRoomManager.getMusicVolume())

    }


    override fun initLiveData() {
        requireView().findViewById<TextView>(R.id.tv_title).text = VoiceMusicData.currentEntiy?.title
                ?: ""
        VoiceMusicData.startMusicLiveData.observe(this, Observer {
            if (VoiceMusicData.isPalying) {
                requireView().findViewById<ImageView>(R.id.img_music_status).setImageResource(R.drawable.fjcg_icon_yy__zt)
            } else {
                requireView().findViewById<ImageView>(R.id.img_music_status).setImageResource(R.drawable.fjfg_icon_yy_bf)
            }
            requireView().findViewById<TextView>(R.id.tv_title).text = VoiceMusicData.currentEntiy?.title
                    ?: ""
            requireView().findViewById<TextView>(R.id.tv_end).text = SimpleDateFormat("mm:ss").apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date(VoiceMusicData.currentEntiy?.time
                    ?: 0))
            // Clearing pending callbacks first keeps a single refresh loop running, whatever the
            // number of emissions.
            handler.removeCallbacksAndMessages(null)
            runnable.run()
        })

        VoiceMusicData.updateMode()
        VoiceMusicData.modeLiveData.observe(this, Observer {
            requireView().findViewById<ImageView>(R.id.img_mode).setImageResource(VoiceMusicData.getModeRes())
        })
    }


    /**
     * Stretches the dialog window to full width while its height wraps the content.
     */
    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (dialog != null) {
            val window = dialog.window
            if (window != null) {
                val width = ViewGroup.LayoutParams.MATCH_PARENT
                val height = ViewGroup.LayoutParams.WRAP_CONTENT
                window.setLayout(width, height)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the ticker so it does not call requireView after the view is gone.
        handler.removeCallbacksAndMessages(null)
        ScreenshotUtil.recyclerBitmap(backGroundBitmap)
    }

}
