/*
 * Holds app-wide accompaniment playback state in one singleton: the play and pause flags, the
 * current url and the play mode. The start, resume, stop and pause methods set the flags first and
 * then post currentUrl to startMusicLiveData. Because every one of these calls emits the same kind
 * of value, observers must read the flags to tell which action happened. VoiceMusicUtil reads mode
 * to pick the next track.
 */
package cn.bellevio.voiceroom.component.musicnew.util

import androidx.lifecycle.MutableLiveData
import cn.bellevio.voiceroom.R
import cn.bellevio.voiceroom.component.musicnew.entity.EntityMusic

object VoiceMusicData {
    const val KEY_XUNHUAN = 0 // 播放模式：循环
    const val KEY_RANDOM = 1 // 播放模式：随机
    const val KEY_SINGLE = 2 // 播放模式：单曲循环

    var isPalying = false
    var isPause = false
    var currentUrl: String = ""
    var mode: Int = KEY_XUNHUAN

    val startMusicLiveData = MutableLiveData<String>()
    val modeLiveData = MutableLiveData<Int>()
    var canPlayMusic = false

    /**
     * Returns the saved entry whose url equals currentUrl, else the first saved entry; null only
     * when nothing is saved.
     */
    val currentEntiy:EntityMusic?
        get() {
            val musics = VoiceMusicUtil.getSavedMusic()
            // If a url is set but no saved entry matches it, for example after that song was
            // removed, this falls back to the first entry instead of returning null.
            if (currentUrl.isNotEmpty()) {
                musics.find { it.url == currentUrl }?.let {
                    return it
                }
                return musics.firstOrNull()
            }
            if(musics.isNotEmpty()){
                return musics[0]
            }
            return null
        }

    /**
     * Cycles 0 to 1 to 2 and back to 0. A mode outside the three constants is left unchanged but
     * is still posted.
     */
    fun updateMode() {
        when (mode) {
            KEY_XUNHUAN -> mode = KEY_RANDOM
            KEY_RANDOM -> mode = KEY_SINGLE
            KEY_SINGLE -> mode = KEY_XUNHUAN
        }
        modeLiveData.value = mode
    }

    /**
     * Any unknown mode falls back to the random-play icon.
     */
    fun getModeRes(): Int {
        return when (mode) {
            KEY_RANDOM -> R.drawable.fjcg_icon_yy_sjbf
            KEY_XUNHUAN -> R.drawable.fj_icon_yy_xhbf
            KEY_SINGLE -> R.drawable.fjcg_icon_yy_dqxh
            else -> R.drawable.fjcg_icon_yy_sjbf
        }
    }

    // 开始伴奏
    fun startAccompany(url: String) {
        isPalying = true
        isPause = false
        this.currentUrl = url
        // LiveData.setValue must run on the main thread, so these accompaniment methods must be
        // called from it.
        startMusicLiveData.value = url
    }

    // 重新演唱伴奏
    fun resumeAccompany() {
        isPause = false
        isPalying = true
        // 开始播放
        startMusicLiveData.value = this.currentUrl
    }

    // 结束伴奏
    fun stopAccompany() {
        isPalying = false
        isPause = false
        // Stop and pause post the same url as start does, so only isPalying and isPause tell
        // observers what happened.
        startMusicLiveData.value = this.currentUrl
    }

    // 暂停伴奏
    fun pauseAccompany() {
        isPalying = false
        isPause = true
        startMusicLiveData.value = this.currentUrl
    }

    /**
     * Only isPalying is reset; isPause, currentUrl and mode keep their values.
     */
    fun clear(){
        isPalying = false
    }
}
