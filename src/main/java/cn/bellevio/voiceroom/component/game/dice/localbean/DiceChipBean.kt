/*
 * Holds one bet chip shown in the dice game: its layer slot, its amount, its chip and highlight
 * views, the result area it was placed on, and whether it is visible.
 */
package cn.bellevio.voiceroom.component.game.dice.localbean

import android.widget.ImageView

import cn.bellevio.bibi.proto.GameDiceResult

data class DiceChipBean(
    val id: Int,// 标记足金币图层位置
    val amount: Int,// 筹码金额
    val chipView: ImageView,// 筹码 View
    val chipLightView: ImageView,// 高光 View
    var rectType: GameDiceResult = GameDiceResult.BIG, // 注入区域
    var isShow: Boolean = true,
)
