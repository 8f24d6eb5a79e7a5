package cn.bellevio.voiceroom.model.voiceModel

import android.content.Context

/**
 * Wraps the voice SDK: room join and exit, mic, speaker, volumes and accompaniment playback.
 */
interface VoiceModel {
    fun init(context: Context, sdkAppId: Int, sdkAppKey: String)

    /**
     * The join result arrives through callback, not a return value.
     */
    fun joinRoom(roomGmeId: String, roomId: Int, callback: SdkJoinRoomCallback)

    fun exitRoom()

    var musicVolume: Int

    var speakVolume: Int

    val micState: Boolean

    fun enableMic(isEnable: Boolean)

    fun enableSpeaker(isEnable: Boolean)

    fun trackingVolume(value: Float)

    fun enableLoopBack(isEnable: Boolean)

    fun pauseAccompany()

    fun resumeAccompany(): Int

    fun stopAccompany()

    var musicProgress: Long

    fun setSdkVoiceVolumeCallback(callback: SdkVoiceVolumeCallback)

    fun startAccompany(url: String): Int

    fun setEarReplyState(state: Boolean): Int

    fun resume()

    fun pause()

    fun clear()
}
