/*
 * Carries the users currently joined while a wheel game runs.
 */
package cn.bellevio.voiceroom.component.game.wheel.model

data class WheelGameRunningData(
    var cur_join_users: List<WheelUserData> = listOf(),
)
