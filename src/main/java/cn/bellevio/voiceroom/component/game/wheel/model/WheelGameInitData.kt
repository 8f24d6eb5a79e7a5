/*
 * Holds a wheel game's setup state: number, status, opener and join flags, joined users, lost uids
 * and game id. Equality and hashing both cover all seven properties in declaration order.
 */
package cn.bellevio.voiceroom.component.game.wheel.model

data class WheelGameInitData(
    var gameNumber: Int = 2,
    var gameStatus: Int = 2,
    var isOpener: Boolean = true,
    var isJoin: Boolean = false,
    var all_join_users: ArrayList<WheelUserData> = arrayListOf(),
    var lost_uids: List<Int> = arrayListOf(),
    var game_id: Int = 0
) {
    /**
     * Returns true only when other has the same runtime class and every property matches; both
     * lists compare element by element.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as WheelGameInitData

        if (gameNumber != other.gameNumber) return false
        if (gameStatus != other.gameStatus) return false
        if (isOpener != other.isOpener) return false
        if (isJoin != other.isJoin) return false
        if (all_join_users != other.all_join_users) return false
        if (lost_uids != other.lost_uids) return false
        return game_id == other.game_id
    }

    /**
     * Folds each property into result as 31 * result + value; with the defaults, 2 and 2 give 31 *
     * 2 + 2 = 64 before the flags are added.
     */
    override fun hashCode(): Int {
        var result = gameNumber
        result = 31 * result + gameStatus
        result = 31 * result + isOpener.hashCode()
        result = 31 * result + isJoin.hashCode()
        result = 31 * result + all_join_users.hashCode()
        result = 31 * result + lost_uids.hashCode()
        result = 31 * result + game_id
        return result
    }
}
