/*
 * Gives an activity access to the dice game: it shares one activity-scoped DiceViewModel and puts
 * a new DiceFragment into the fragment_dice container.
 */
package cn.bellevio.voiceroom.component.game.dice.main

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider

import cn.bellevio.voiceroom.R

class DiceManager(private val activity: FragmentActivity) {

    /**
     * Created on first use and scoped to the activity, so other callers using the same activity
     * share this instance.
     */
    val diceViewMode: DiceViewModel by lazy {
        ViewModelProvider(activity).get(DiceViewModel::class.java)
    }

    fun init(roomId: Int) {
        diceViewMode.bindDiceManager(roomId,this)
    }

    fun showGameDice(){
        activity.run {
            supportFragmentManager.beginTransaction().replace(R.id.fragment_dice, DiceFragment()).commitAllowingStateLoss()
        }
    }
}
