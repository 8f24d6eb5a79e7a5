/*
 * Callback for the join outcome: success says whether the room is new, failure gives a message.
 */
package cn.bellevio.voiceroom.model.voiceModel

interface SdkJoinRoomCallback {
    fun onJoinRoomSuccess(isNewRoom: Boolean)
    fun onJoinRoomFail(msg: String)
}
