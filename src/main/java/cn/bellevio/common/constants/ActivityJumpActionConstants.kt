/*
 * String constants for jumping from web pages into the app: a voice room scheme prefix and two
 * extra keys.
 */
package cn.bellevio.common.constants

class ActivityJumpActionConstants {
    companion object {
        //    h5请求去往app的协议头
        const val H5_ACTION_GO_APP_VOICE_ROOM = "h5goappvoiceroom://"

        //    跳转页面时的关键字标识
        const val KEY_JUMP_ACTIVITY = "key_jump_activity"

        //    去往app语音房间时的关键字
        const val KEY_GO_APP_VOICE_ROOM_ID = "key_go_app_voice_room_id"
    }
}
