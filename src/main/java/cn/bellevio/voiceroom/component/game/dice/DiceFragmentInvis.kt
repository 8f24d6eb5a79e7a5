/*
 * Runs a dice game screen whose own top and bottom layers are hidden so an animation view can draw
 * over it. initData asks the shared DiceViewModel for game data. The three MQTT sync entries are
 * subscribed only when that request's callback runs, and onDestroy unsubscribes whatever list
 * holds by then. When a CheapAnimManager was given, initView adds its view to the root layout.
 * After a post, it hands initRect the named target views and the integer-keyed views.
 */
package cn.bellevio.voiceroom.component.game.dice

import android.util.SparseArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider

import cn.bellevio.base.mvvm.view.BaseMvvmFragment
import cn.bellevio.common.component.mqtt.MqttManager
import cn.bellevio.common.component.mqtt.MQTTGameDiceStateSync
import cn.bellevio.common.component.mqtt.MQTTGameDiceAmountSync
import cn.bellevio.common.component.mqtt.MQTTDiceBroadcastSync
import cn.bellevio.voiceroom.R
import cn.bellevio.voiceroom.component.game.dice.gambling.cheap.CheapAnimManager
import cn.bellevio.voiceroom.component.game.dice.main.DiceViewModel

/**
 * cheapManager is set only by the secondary constructor, and initView uses it only when set, so
 * that constructor must be used for the animation to be drawn.
 */
class DiceFragmentInvis() :BaseMvvmFragment() {
   /**
    * Scoped to the hosting activity, so other fragments of that activity share this instance.
    * activity!! throws if this is first read while the fragment is detached.
    */
   val viewmodel: DiceViewModel by lazy {
       ViewModelProvider(activity!!).get(DiceViewModel::class.java)
   }

   private lateinit var cheapManager: CheapAnimManager

   constructor(cheapManager: CheapAnimManager) : this() {
      this.cheapManager = cheapManager
   }

   override fun setContentLayoutId(): Int = R.layout.game_dice_fragment_invisi_new


   override fun initData() {
      // initMqtt runs inside the lambda passed to reqGameDice, so nothing is subscribed until that
      // callback is invoked.
      viewmodel.reqGameDice {
         initMqtt()
      }

   }

   /**
    * 初始化監聽事件
    */

   val MQTTGameDiceStateSync = MQTTGameDiceStateSync()
   val MQTTGameDiceAmountSync = MQTTGameDiceAmountSync()
   val MQTTGameDiceBroadcastSync = MQTTDiceBroadcastSync()


   /**
    * Records the subscribed entries so that onDestroy unsubscribes the same ones. Each initMqtt
    * call appends to it, and it is never cleared.
    */
   val list = ArrayList<String>()

   private fun initMqtt() {
      list.add(MQTTGameDiceStateSync)
      list.add(MQTTGameDiceAmountSync)
      list.add(MQTTGameDiceBroadcastSync)
      list.forEach {
         MqttManager.subscribe(it)
      }
   }

   /**
    * 註銷mqtt消息
    */

   override fun onDestroy() {
      super.onDestroy()
      // If initMqtt never ran, list is empty and this loop unsubscribes nothing.
      list.forEach {
         MqttManager.unsubscribe(it)
      }

   }

   override fun initView(rootView: View) {
     if (::cheapManager.isInitialized) initCheapManager()
   }

   /**
    * 繪製 區域
    */

    val spareViews  = SparseArray<View>()


    private fun initCheapManager() {

       // Cleared first so that a repeated call starts from an empty map before the views are put
       // back in.
       spareViews.clear()

       val layout = requireView().findViewById<ConstraintLayout>(R.id.rootview)

       layout.addView(cheapManager.cheapAnimView)

       // post defers the lookups and initRect to a later UI-thread message, which lets the layout
       // triggered by addView happen first.
       requireView().findViewById<ConstraintLayout>(R.id.game_dice_fragment_bottom_layout).post {

          /**
           * 隐藏原
           */
          rootView?.findViewById<View>(R.id.ly_top)?.run {
              visibility = View.INVISIBLE
          }
          rootView?.findViewById<View>(R.id.ly_bottom)?.run {
              visibility = View.INVISIBLE
          }

          // A local list that shadows the MQTT field list. Each pair gives initRect a label string
          // and the view whose area that label names.
          val list = arrayListOf<Pair<String,View>>()

          list.add("CHEAP_RECT_LARGE" to requireView().findViewById<View>(R.id.game_dice_fragment_bet_large_area))
          list.add("CHEAP_RECT_SAME" to requireView().findViewById<View>(R.id.game_dice_fragment_bet_same_area))
          list.add("CHEAP_RECT_SMALL" to requireView().findViewById<View>(R.id.game_dice_fragment_bet_small_area))

          list.add("CHEAP_RECT_OTHER" to requireView().findViewById<View>(R.id.game_dice_fragment_players_bg))
          list.add("CHEAP_RECT_MY_TOP" to requireView().findViewById<TextView>(R.id.game_dice_fragment_bonus_amount))
          list.add("CHEAP_RECT_MY_BOTTOM" to requireView().findViewById<TextView>(R.id.game_dice_fragment_bottom_property))

          list.add("CHEAP_RECT_RESULT" to requireView().findViewById<ImageView>(R.id.game_dice_fragment_dice_cup))



          // initRect receives these five views indexed by the integer keys given to put.
          spareViews.put(10,requireView().findViewById<ImageView>(R.id.game_dice_fragment_bottom_bet_price_one))
          spareViews.put(300,requireView().findViewById<ImageView>(R.id.game_dice_fragment_bottom_bet_price_two))
          spareViews.put(600,requireView().findViewById<ImageView>(R.id.game_dice_fragment_bottom_bet_price_three))
          spareViews.put(1000,requireView().findViewById<ImageView>(R.id.game_dice_fragment_bottom_bet_price_four))
          spareViews.put(6000,requireView().findViewById<ImageView>(R.id.game_dice_fragment_bottom_bet_price_five))


          cheapManager.initRect(list,spareViews)


       }

    }


}
