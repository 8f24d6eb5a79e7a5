/*
 * Bundle keys for the room id and its origin, whose string values equal their constant names.
 */
package cn.bellevio.common.constants.voiceroom

/**
 * 语音房间KEY
 */
interface VoiceRoomBundlerConstant {
    companion object{
        const val KEY_ROOM_ID = "KEY_ROOM_ID"
        const val KEY_ROOM_FROM = "KEY_ROOM_FROM"
    }
}
