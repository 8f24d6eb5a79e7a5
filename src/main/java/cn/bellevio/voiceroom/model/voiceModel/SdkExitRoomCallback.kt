/*
 * Callback reporting that leaving a room succeeded, or failed with a message.
 */
package cn.bellevio.voiceroom.model.voiceModel

interface SdkExitRoomCallback {
    fun onExitRoomSuccess()
    fun onExitRoomFail(msg: String)
}
