/*
 * Compile-time constants for the dice game: five chip ids numbered one to five, and the key for
 * the setting that records whether music is on.
 */
package cn.bellevio.voiceroom.component.game.dice

class DiceConstants {
    companion object {


        const val DICE_CHIP_FIRST_ID = 1
        const val DICE_CHIP_SECOND_ID = 2
        const val DICE_CHIP_THIRD_ID = 3
        const val DICE_CHIP_FOURTH_ID = 4
        const val DICE_CHIP_FIFTH_ID = 5

        /**
         * 是否打開音樂
         */
        const val KEY_DICE_MUSIC_OPEN = "key_dice_music_open"
    }
}
