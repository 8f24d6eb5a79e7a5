/*
 * Holds integer keys for the wheel ranking: 0 and 1 select a day, and 2 and 3 select a reward
 * type.
 */
package cn.bellevio.voiceroom.component.game.wheel.rank

class WheelRankConstants {
    companion object {
        const val TYPE_TODAY_POSITION = 0
        const val TYPE_YESTERDAY_POSITION = 1

        const val TYPE_DIAMOND_POSITION = 2
        const val TYPE_CRYSTAL_POSITION = 3
    }
}
