/*
 * Pairs an optional wheel game message with the list of users taking part in it.
 */
package cn.bellevio.voiceroom.component.game.wheel.model

import cn.bellevio.bibi.proto.GameWheel
import cn.bellevio.bibi.proto.GameWheelUser

data class GameWheelAndUsers(
    var gameWheel: GameWheel? = null,
    var gameUsers: List<GameWheelUser> = emptyList()
)
