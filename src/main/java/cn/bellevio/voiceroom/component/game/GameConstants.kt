/*
 * String constants that name two games and the wheel's win and failure event flags.
 */
package cn.bellevio.voiceroom.component.game

class GameConstants {
    companion object {
        const val GAME_LUCKY_WHEEL = "lucky_wheel"
        const val GAME_SICBO = "sicbo"


        const val EVENT_FLAG_GAME_WHEEL_WIN = "event_flag_game_wheel_win"
        const val EVENT_FLAG_GAME_WHEEL_FAILED = "event_flag_game_wheel_failed"
    }
}
