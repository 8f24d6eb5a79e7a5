/*
 * Receives either the join response or a failure code with its message.
 */
package cn.bellevio.voiceroom.manager

import cn.bellevio.bibi.proto.RspRoomJoin

interface JoinRoomCallback {
    fun onJoinRoomSuccess(rsp: RspRoomJoin)

    fun onJoinRoomFail(code: Int, msg: String)
}
