/*
 * Shows the daily dice ranking in a small dialog anchored to the bottom corner. show() creates it
 * with a slide animation that follows the layout direction. initView connects the list adapter and
 * asks DiceRankViewModel for the ranking. The LiveData observer then sends the user list to the
 * adapter and the caller's own entry to the fixed row at the bottom. onStart sets the window's
 * size and position every time the dialog starts.
 */
package cn.bellevio.voiceroom.component.game.dice.rank

import android.view.Gravity
import android.view.View
import android.widget.TextView

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.bellevio.bibi.proto.GameDiceRank
import cn.bellevio.bibi.proto.GameDiceRankUser
import cn.bellevio.common.base.BaseDialogFragment
import cn.bellevio.common.base.DialogAnimTypeConstants
import cn.bellevio.common.component.image.newVersion.GlideUtil
import cn.bellevio.common.utils.DisPlayUtil
import cn.bellevio.common.utils.NumberFormatterUtil
import cn.bellevio.common.utils.language.LanguageUtil
import cn.bellevio.common.widget.LocaleImageView
import cn.bellevio.voiceroom.R

import com.makeramen.roundedimageview.RoundedImageView

/**
 * 排行榜
 */
class DiceRankDialog : BaseDialogFragment() {

    /**
     * Set in initView. The observer reaches it with a safe call, so an update that arrives before
     * then changes nothing.
     */
    private var mDailyRankAdapter: DiceDailyRankRecyclerViewAdapter? = null


    private val mDiceRankViewModel: DiceRankViewModel by lazy {
        ViewModelProvider(this).get(DiceRankViewModel::class.java)
    }


    override fun getInflateView() = R.layout.game_dice_rank_layout


    override fun initView(view: View) {
        mDailyRankAdapter = DiceDailyRankRecyclerViewAdapter()

        // The RecyclerView is looked up twice, once for the layout manager and once for the
        // adapter. Both refer to the same view.
        requireView().findViewById<RecyclerView>(R.id.game_dice_fragment_daily_rank_recycler_view).apply {
            layoutManager = LinearLayoutManager(this@DiceRankDialog.context)
        }
        requireView().findViewById<RecyclerView>(R.id.game_dice_fragment_daily_rank_recycler_view).apply {
            adapter = mDailyRankAdapter
        }

        requireView().findViewById<LocaleImageView>(R.id.game_dice_fragment_daily_rank_sidebar_icon).setOnClickListener {
            dismissAllowingStateLoss()
        }

        // The reply does not come back here. It arrives through rankListLiveData, which is
        // observed in initLiveData.
        mDiceRankViewModel.reqGameDiceRankList()
    }

    override fun initLiveData() {
        super.initLiveData()
        // The observer is tied to the dialog's lifecycle, so updates stop once the dialog is
        // destroyed.
        mDiceRankViewModel.rankListLiveData.observe(this, object : Observer<GameDiceRank> {
            override fun onChanged(rank: GameDiceRank) {
                // 每日榜单
                mDailyRankAdapter?.setRankList(rank.userRankList)

                // 我的
                setDailyRankMyItem(rank.selfRank)
            }
        })
    }

    override fun changeAlphaOffset(alpha: Float) = 0F

    /**
     * Example: with Arabic active, the window is 149×272 dp and sits at the bottom-right.
     * Otherwise it sits at the bottom-left. The side matches the animation chosen in show().
     */
    override fun onStart() {
        super.onStart()
        val params = dialog?.window?.attributes
        params?.width = DisPlayUtil.dp2px(149)
        params?.height = DisPlayUtil.dp2px(272)

        // 方位
        if (LanguageUtil.isAr()) {
            //  right bottom
            params?.gravity = Gravity.END or Gravity.BOTTOM
        } else {
            // left bottom
            params?.gravity = Gravity.START or Gravity.BOTTOM
        }
        // With BOTTOM gravity, y moves the window 47 dp up from the bottom edge.
        params?.y = DisPlayUtil.dp2px(47)
        dialog?.window?.attributes = params
    }

    /**
     * A null selfRank returns early, so the bottom row keeps whatever its layout already shows.
     */
    private fun setDailyRankMyItem(rankUser: GameDiceRankUser?) {
        if (rankUser == null) {
            return
        }
        val rank = rankUser.index
        // A positive index is formatted and given a trailing dot. Zero or a negative index shows
        // "-", meaning the user has no place in the ranking.
        if (rank > 0) {
            val formatterRank = NumberFormatterUtil.messageAmountFormat(rank)
            requireView().findViewById<TextView>(R.id.game_dice_fragment_daily_rank_my_item_rank).text = "$formatterRank."
        } else {
            requireView().findViewById<TextView>(R.id.game_dice_fragment_daily_rank_my_item_rank).text = "-"
        }
        val userBase = rankUser.userBase
        GlideUtil.show(userBase?.avatarUrl, requireView().findViewById<RoundedImageView>(R.id.game_dice_fragment_daily_rank_my_item_avatar), R.drawable.common_default_avatar)
        requireView().findViewById<TextView>(R.id.game_dice_fragment_daily_rank_my_item_nick).text = userBase?.nick
        requireView().findViewById<TextView>(R.id.game_dice_fragment_daily_rank_my_item_reward).text = rankUser.winAmount.toString()
    }


    companion object {
        /**
         * Makes show callable as a static method from Java. A null FragmentManager shows nothing.
         */
        @JvmStatic
        fun show(fragmentManager: FragmentManager?) {

            if (fragmentManager == null) {
                return
            }

            val diceRankDialog = DiceRankDialog()

            if (LanguageUtil.isAr()) {
                diceRankDialog.setDialogAnimType(DialogAnimTypeConstants.END_ANIM)
            } else {
                diceRankDialog.setDialogAnimType(DialogAnimTypeConstants.START_ANIM)
            }

            // commitAllowingStateLoss lets this run even after the host has saved its state, but
            // the added dialog can then be lost if the state is restored.
            fragmentManager.beginTransaction().add(diceRankDialog, "").commitAllowingStateLoss()
        }
    }

}
