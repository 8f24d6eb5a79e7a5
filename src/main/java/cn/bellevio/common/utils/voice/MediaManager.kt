/*
 * The three player fields describe the one playing message, and release clears them together.
 * playSound checks for a second tap before releasing the old player, then builds a new one.
 * downloadAndPlaySound plays a cached file directly, or fetches it on a background thread and
 * hands playback back to the main thread.
 */
package cn.bellevio.common.utils.voice

import android.content.Context
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper

import cn.bellevio.common.component.log.LogUtil
import cn.bellevio.common.constants.ExternalCacheDirPath

import com.airbnb.lottie.LottieAnimationView

import java.io.File
import java.net.URL

/**
 * Plays chat voice messages, one at a time: a new message stops the one playing, and tapping the
 * playing message again stops it. Its animation runs while it plays. A received message is
 * fetched from its url into the voice cache dir once, then played from there.
 */
object MediaManager {
    private var player: MediaPlayer? = null
    private var playingMsgId: String? = null
    private var playingAnimation: LottieAnimationView? = null
    private val mainHandler = Handler(Looper.getMainLooper())

    fun playSound(
        context: Context,
        path: String?,
        onCompletionListener: MediaPlayer.OnCompletionListener,
        animationView: LottieAnimationView,
        msgId: String?
    ) {
        // Checked before release, which clears playingMsgId: tapping message "a" while "a" plays
        // only stops it.
        val tappedAgain = player != null && msgId != null && msgId == playingMsgId
        release()
        if (tappedAgain || path.isNullOrEmpty()) return
        val mediaPlayer = MediaPlayer()
        player = mediaPlayer
        playingMsgId = msgId
        playingAnimation = animationView
        try {
            mediaPlayer.setOnCompletionListener(onCompletionListener)
            mediaPlayer.setDataSource(path)
            mediaPlayer.prepare()
            mediaPlayer.start()
            animationView.playAnimation()
        } catch (e: Exception) {
            LogUtil.e("MediaManager", "cannot play $path: ${e.message}")
            // Releasing on failure also cancels the animation, so the message does not look as if
            // it is playing.
            release()
        }
    }

    fun downloadAndPlaySound(
        context: Context,
        fileName: String?,
        url: String?,
        onCompletionListener: MediaPlayer.OnCompletionListener,
        animationView: LottieAnimationView,
        msgId: String?
    ) {
        if (url.isNullOrEmpty()) return
        val dir = File(ExternalCacheDirPath.voiceRecordFilePath)
        // Without a file name the cache name is the url's hash code, so the same url maps to the
        // same file.
        val file = File(dir, if (fileName.isNullOrEmpty()) url.hashCode().toString() else fileName)
        if (file.isFile) {
            playSound(context, file.path, onCompletionListener, animationView, msgId)
            return
        }
        Thread {
            val fetched = try {
                dir.mkdirs()
                // The fetch writes to a .part file and renames it, so an interrupted download
                // never leaves a file that passes the isFile check; the rename's result decides
                // whether to play.
                val part = File(dir, file.name + ".part")
                URL(url).openStream().use { input -> part.outputStream().use { input.copyTo(it) } }
                part.renameTo(file)
            } catch (e: Exception) {
                LogUtil.e("MediaManager", "cannot fetch $url: ${e.message}")
                false
            }
            if (fetched) mainHandler.post { playSound(context, file.path, onCompletionListener, animationView, msgId) }
        }.start()
    }

    fun release() {
        player?.release()
        player = null
        playingMsgId = null
        playingAnimation?.cancelAnimation()
        playingAnimation = null
    }
}
