package cn.bellevio.common.utils.music

import android.app.Activity
import android.media.MediaPlayer

import cn.bellevio.base.BaseApplication
import cn.bellevio.common.component.log.LogUtil

/**
 * 播放语音的工具类
 */
object PlayMusicUtil {
    private var mediaPlayer: MediaPlayer? = null


    /**
     * 播放语音
     * @param res 资源
     */
    fun playVoice( activity: Activity?,res: String) {
        // Playback is skipped when there is no activity or it is already finishing.
        if (activity == null || activity.isFinishing) {
            return
        }
        // The previous sound stops and its player is released before the new one replaces it.
        release()
        mediaPlayer = MediaPlayer()
        try {
            // res is a path inside the app assets, opened through the application rather than the
            // activity.
            BaseApplication.instance.assets.openFd(res)?.apply {
                use { mediaPlayer?.setDataSource(fileDescriptor, startOffset, length) }
                mediaPlayer?.prepare()
                mediaPlayer?.start()
                //播放完成回收
                mediaPlayer?.setOnCompletionListener {
                    it.release()
                    if (mediaPlayer === it) mediaPlayer = null
                }
            }
        } catch (e: Exception) {
            LogUtil.i("zed","播放表情语音异常了吗")
            e.printStackTrace()
            mediaPlayer?.release()
        }

    }

    /**
     * 停止播放
     */
    fun stopPlay(){
        try {
            mediaPlayer?.let {
                if(it.isPlaying){
                    it.stop()
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * 停止播放
     */
    fun release(){
        try {
            mediaPlayer?.let {
                // Stop runs only while playing; the player is released and the field cleared either
                // way.
                if (it.isPlaying) {
                    it.stop()
                }
                it.release()
                mediaPlayer = null
            }
        } catch (e: Exception) {
        }
    }
}
