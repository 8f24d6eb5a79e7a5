/*
 * Shared helpers for the dice game: map dice points to drawable icons, turn three points or a
 * server result into the small, big or same label, run the chip highlight and hide animations on a
 * pair of image views, and play the bet start, bet end and game over sounds. Each sound helper
 * reads the same MMKV flag on every call, so toggling it takes effect on the next sound.
 */
package cn.bellevio.voiceroom.component.game.dice.util

import android.animation.AnimatorInflater
import android.app.Activity
import android.content.Context
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView

import cn.bellevio.bibi.proto.GameDiceResult
import cn.bellevio.common.utils.StringUtil
import cn.bellevio.common.utils.music.PlayMusicUtil
import cn.bellevio.voiceroom.R

import com.tencent.mmkv.MMKV

object DiceUtil {
    /**
     * Any point outside 1..6, including 0 or negatives, falls back to the one-point icon rather
     * than failing.
     */
    fun getPointIcon(point: Int): Int {
        return when (point) {
            1 -> R.drawable.dice_point_one
            2 -> R.drawable.dice_point_two
            3 -> R.drawable.dice_point_three
            4 -> R.drawable.dice_point_four
            5 -> R.drawable.dice_point_five
            6 -> R.drawable.dice_point_six
            else -> R.drawable.dice_point_one
        }
    }

    fun getResultString(pointOne: String, pointTwo: String, pointThree: String): String {
        // Three equal points are checked before the sum, so 6,6,6 gives the same label, not big.
        if (pointOne == pointTwo && pointTwo == pointThree) {
            return StringUtil.getString(R.string.str_room_game_dice_same)
        }
        // toInt throws NumberFormatException on non-numeric input. Because 12 lies in both ranges,
        // the first branch wins: 3+4+5=12 gives small and 4+4+5=13 gives big. Sums outside 0..18
        // return an empty string.
        val result = pointOne.toInt() + pointTwo.toInt() + pointThree.toInt()
        return if (result in 0..12) {
            StringUtil.getString(R.string.str_room_game_dice_small)
        } else if (result in 12..18) {
            StringUtil.getString(R.string.str_room_game_dice_big)
        } else {
            ""
        }
    }

    fun getResultString(result: GameDiceResult): String {
        return when (result) {
            GameDiceResult.SMALL -> StringUtil.getString(R.string.str_room_game_dice_small)
            GameDiceResult.BIG -> StringUtil.getString(R.string.str_room_game_dice_big)
            else -> StringUtil.getString(R.string.str_room_game_dice_same)
        }
    }

    fun showChipAnimation(context: Context, lightBg: ImageView, betIcon: ImageView) {
        lightBg.visibility = View.VISIBLE
        lightBg.startAnimation(AnimationUtils.loadAnimation(context, R.anim.repeat_rotate_anim))
        val animator = AnimatorInflater.loadAnimator(context, R.animator.dice_bottom_bet_animator)
        // Puts the pivot at the bottom centre of the icon. Width and height read 0 if the view has
        // not been laid out yet, which leaves the pivot at the top-left.
        betIcon.pivotX = (betIcon.width / 2).toFloat()
        betIcon.pivotY = (betIcon.height).toFloat()
        animator.setTarget(betIcon)
        animator.start()
    }

    fun clearChipAnimation(context: Context, lightBg: ImageView, betIcon: ImageView) {
        // Stops the rotating light and hides it. The bet icon then runs a hide animator that is
        // loaded anew on each call.
        lightBg.clearAnimation()
        lightBg.visibility = View.GONE
        betIcon.clearAnimation()
        val animator = AnimatorInflater.loadAnimator(context, R.animator.bottom_bet_hide_animator)
        animator.setTarget(betIcon)
        animator.start()
    }

    fun playDiceBetStartMusic(activity: Activity?) {
        val kv = MMKV.defaultMMKV()
        // The flag defaults to true, so sound plays unless the key has been stored as false.
        val isOpen = kv.getBoolean("key_dice_music_open", true)
        if (isOpen) {
            PlayMusicUtil.playVoice(
                activity,
                "dice_music/dice_bet_start.mp3"
            )
        }
    }

    fun playDiceBetEndMusic(activity: Activity?) {
        val kv = MMKV.defaultMMKV()
        val isOpen = kv.getBoolean("key_dice_music_open", true)
        if (isOpen) {
            PlayMusicUtil.playVoice(activity, "dice_music/dice_bet_end.mp3")
        }
    }

    fun playDiceOverMusic(activity: Activity?) {
        val kv = MMKV.defaultMMKV()
        val isOpen = kv.getBoolean("key_dice_music_open", true)
        if (isOpen) {
            PlayMusicUtil.playVoice(activity, "dice_music/dice_over.mp3")
        }
    }
}
