/*
 * Holds process-wide game state for the room, reset when joining another room and on exit.
 */
package cn.bellevio.voiceroom.data

var dice_room_min_show = false

/**
 * 大转盘
 *                  房间号 /true 转盘中，false:准备中
 */
var wheel_room_paire: Pair<Int, Boolean> = Pair(0, false)

//进房后同步房间自定义数据
fun joinRoomSyncGameData(roomid: Int) {
    // Rejoining the same room keeps the running flag; a new id such as 42 gives Pair(42, false).
    wheel_room_paire.takeIf { it.first != roomid }
        ?.copy(first = roomid, second = false)?.let {
            wheel_room_paire = it
        }
}

//退房清理数据
fun exitRoomSyncGameData() {
    wheel_room_paire = wheel_room_paire.copy(0, false)
}
