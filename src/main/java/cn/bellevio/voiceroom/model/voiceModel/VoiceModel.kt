/*
 * Wraps a voice SDK behind one interface. It covers setup with an app id and key, joining a room
 * with an optional SdkJoinRoomCallback, mic and speaker control, volumes, loopback, and an
 * accompaniment track, with volume updates delivered through setSdkVoiceVolumeCallback.
 */
package cn.bellevio.voiceroom.model.voiceModel

import android.content.Context

interface VoiceModel {
    fun init(context: Context, sdkAppId: Int, sdkAppKey: String)

    fun joinRoom(roomGmeId: String?, roomId: Int, callback: SdkJoinRoomCallback?)

    fun exitRoom()

    fun getMusicVolume(): Int

    fun setMusicVolume(value: Int)

    fun getSpeakVolume(): Int

    fun setSpeakVolume(value: Int)

    fun getMicState(): Boolean

    fun enableMic(isEnable: Boolean)

    fun enableSpeaker(isEnable: Boolean)

    fun trackingVolume(value: Float)

    fun enableLoopBack(isEnable: Boolean)

    fun pauseAccompany()

    fun resumeAccompany(): Int

    fun stopAccompany()

    fun getMusicProgress(): Long

    fun setMusicProgress(time: Long)

    fun setSdkVoiceVolumeCallback(callback: SdkVoiceVolumeCallback?)

    /**
     * The track starts from a URL. This call and resumeAccompany return an Int result.
     */
    fun startAccompany(url: String): Int

    fun setEarReplyState(state: Boolean): Int

    fun resume()

    fun pause()

    fun clear()
}
