/*
 * One pickable game row: its label, drawable resource id, and the GameType reported on tap.
 */
package cn.bellevio.voiceroom.component.game.entrance.localbean

import cn.bellevio.bibi.proto.GameType

data class GameSelectItemBean(
        var name: String,
        var iconResource: Int, // R.drawable 下面资源id
        var gameType: GameType
)
