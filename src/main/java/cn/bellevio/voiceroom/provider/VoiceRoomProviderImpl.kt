/*
 * Exposes voice-room state from VoiceRoomManager through the shared provider interface, so other
 * modules can read the room id, cover, view state and own seat without touching the manager. login
 * initialises the manager, and logout leaves the SDK room only while still inside one before
 * clearing the manager.
 */
package cn.bellevio.voiceroom.provider

import android.content.Context

import cn.bellevio.bibi.proto.RoomSeatId
import cn.bellevio.common.base.callback.OperationCallback
import cn.bellevio.common.provider.voiceRoom.VoiceRoomProvider
import cn.bellevio.voiceroom.manager.VoiceRoomManager

class VoiceRoomProviderImpl :VoiceRoomProvider {

    override fun init(context: Context) {

    }

    override fun login() {
        VoiceRoomManager.init()
    }

    override fun logout() {
        if (isInVoiceRoom()){
            VoiceRoomManager.exitRoomSdk()
        }
        VoiceRoomManager.clear()
    }

    override fun joinVoiceRoom(roomId: Int) {

    }

    override fun exitVoiceRoom(callback: OperationCallback?) {
        // Exits whichever room the manager currently holds and passes the callback through
        // unchanged.
        VoiceRoomManager.exitRoom(VoiceRoomManager.roomId, callback)
    }

    override fun isInVoiceRoom(): Boolean{
         return VoiceRoomManager.isInVoiceRoom
    }

    override fun getVoiceRoomId(): Int{
        return VoiceRoomManager.roomId
    }

    override fun getCover(): String{
        return VoiceRoomManager.roomCover
    }

    override fun viewExist(): Boolean {
        return VoiceRoomManager.roomViewExist
    }

    override fun getMySeatId(): RoomSeatId {
        return VoiceRoomManager.seatid
    }
}
