/*
 * Shows one page of the wheel game ranking: a list of ranked users plus a pinned row for the
 * current user, for one reward kind (diamond or crystal) and one day (today or yesterday). The two
 * constructor arguments fix that pair, and every branch in initView, getGameWheelRank and
 * setRankListData switches on the same pair. initView installs the matching adapter and icon. Data
 * arrives only through the view model's rankListLiveData. Each emission ends the pull-to-refresh,
 * fills the self row through setMyItem, then fills the list through setRankListData.
 */
package cn.bellevio.voiceroom.component.game.wheel.rank

import android.graphics.Rect
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.bellevio.base.mvvm.view.BaseMvvmFragment
import cn.bellevio.bibi.proto.GameWheelRank
import cn.bellevio.bibi.proto.RspGameWheelRankList
import cn.bellevio.common.component.image.newVersion.GlideUtil
import cn.bellevio.common.utils.DisPlayUtil
import cn.bellevio.common.utils.NumberFormatterUtil
import cn.bellevio.voiceroom.R
import kotlinx.android.synthetic.main.wheel_rank_reward_fragment.view.*

class WheelRankRewardTypeFragment(rankDialogFragment: Fragment?, dateType: Int, winTargetType: Int) :
    BaseMvvmFragment() {

    // The framework re-creates fragments through a no-argument constructor; this one passes no
    // dialog and 0 for both type arguments.
    constructor() : this(null, 0, 0)

    override fun setContentLayoutId(): Int {
        return R.layout.wheel_rank_reward_fragment
    }

    // mDateType chooses today or yesterday and mWinTargetEnterType chooses diamond or crystal;
    // together they decide the adapter, the icon and which response fields are read.
    private val mDateType = dateType
    private val mWinTargetEnterType = winTargetType

    // Scoped to rankDialogFragment, not to this fragment, so every tab of that dialog shares one
    // view model and one rankListLiveData. A refresh pulled in any tab updates all of them. A page
    // that the system restores has no dialog and uses its own.
    private val mWheelRankViewModel: WheelRankViewModel by lazy {
        ViewModelProvider(rankDialogFragment ?: this).get(WheelRankViewModel::class.java)
    }

    override fun initView(rootView: View) {
        // A vertical list with a gap of 5 dp, converted to pixels, below each row through
        // SpacesItemDecoration.
        requireView().wheel_rank_reward_fragment_rv.layoutManager =
            LinearLayoutManager(rootView.context)
        requireView().wheel_rank_reward_fragment_rv.addItemDecoration(
            SpacesItemDecoration(
                DisPlayUtil.dp2px(5)
            )
        )
        // Paging is off, so pulling down to refresh is the only way to reload.
        requireView().wheel_rank_reward_fragment_refresh_layout.setEnableLoadMore(false)
        // Exactly one of the four adapter fields is set here, the one matching the type pair. Both
        // arguments must match a listed constant, because getGameWheelRank throws otherwise once
        // data arrives.
        when (mWinTargetEnterType) {
            WheelRankConstants.TYPE_DIAMOND_POSITION -> {
                when (mDateType) {
                    WheelRankConstants.TYPE_TODAY_POSITION -> {
                        mTodayDiamondAdapter = WheelRankDiamondRecyclerViewAdapter()
                        requireView().wheel_rank_reward_fragment_rv.adapter =
                            mTodayDiamondAdapter
                    }
                    WheelRankConstants.TYPE_YESTERDAY_POSITION -> {
                        mYesterdayDiamondAdapter = WheelRankDiamondRecyclerViewAdapter()
                        requireView().wheel_rank_reward_fragment_rv.adapter =
                            mYesterdayDiamondAdapter
                    }
                }
                // The reward icon in the pinned self row matches the list's reward kind.
                requireView().wheel_rank_dialog_list_item_reward_type.setImageResource(R.drawable.common_diamond_icon)
            }

            WheelRankConstants.TYPE_CRYSTAL_POSITION -> {
                when (mDateType) {
                    WheelRankConstants.TYPE_TODAY_POSITION -> {
                        mTodayCrystalAdapter = WheelRankCrystalRecyclerViewAdapter()
                        requireView().wheel_rank_reward_fragment_rv.adapter =
                            mTodayCrystalAdapter
                    }
                    WheelRankConstants.TYPE_YESTERDAY_POSITION -> {
                        mYesterdayCrystalAdapter = WheelRankCrystalRecyclerViewAdapter()
                        requireView().wheel_rank_reward_fragment_rv.adapter =
                            mYesterdayCrystalAdapter
                    }
                }
                requireView().wheel_rank_dialog_list_item_reward_type.setImageResource(R.drawable.common_crystal_icon)
            }
        }

        requireView().wheel_rank_dialog_list_item_cl.setBackgroundResource(R.drawable.wheel_rank_my_item_bg)

        // The response comes back through the observer in initLiveData, which stops the refresh
        // animation. The view model is shared, so every tab observing it redraws from the same
        // response.
        requireView().wheel_rank_reward_fragment_refresh_layout.setOnRefreshListener {
            mWheelRankViewModel.reqGameWheelRankList()
        }
    }

    override fun initLiveData() {
        super.initLiveData()
        // A null emission shows the no-data image and leaves the list and the self row as they
        // were. For a non-null emission, setRankListData may switch the image back on if this
        // page's own list is empty.
        mWheelRankViewModel.rankListLiveData.observe(this, Observer {
            if (null == it) {
                requireView().wheel_rank_reward_fragment_no_date_iv.visibility = View.VISIBLE
            } else {
                requireView().wheel_rank_reward_fragment_no_date_iv.visibility = View.GONE
            }
            // Runs on every emission, null included, so the refresh animation always stops once
            // any result is posted.
            requireView().wheel_rank_reward_fragment_refresh_layout.finishRefresh()
            setMyItem(it)
            if (it != null) {
                setRankListData(it)
            }
        })
    }

    // Fills the pinned row for the current user from the rank block chosen by getGameWheelRank. It
    // returns early on null, keeping whatever the row last showed.
    private fun setMyItem(rspRankList: RspGameWheelRankList?) {

        if (null == rspRankList) return

        val rank = getGameWheelRank(rspRankList)
        val index = rank.selfRank?.index

        // Null or 0 means unranked and shows "-". Places 1 to 3 show a medal image and no text.
        // Any other place shows its number formatted by NumberFormatterUtil.messageAmountFormat
        // plus a period. For example, place 12 gives the formatted 12 followed by ".".
        when (index) {
            null, 0 -> {
                requireView().wheel_rank_dialog_list_item_rank.text = "-"
                // The medal is cleared here and in the else branch because the same view is reused
                // across refreshes. Without this, a user who drops from 1st to unranked would keep
                // the gold image.
                requireView().wheel_rank_dialog_list_item_rank.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    null,
                    null
                )
            }
            1 -> {
                // If the fragment is detached, context is null, so no medal is drawn.
                val medal = context?.resources?.getDrawable(R.drawable.zp_icon_phb_jp)

                requireView().wheel_rank_dialog_list_item_rank.setCompoundDrawablesWithIntrinsicBounds(
                    medal,
                    null,
                    null,
                    null
                )

                requireView().wheel_rank_dialog_list_item_rank.text = ""
            }
            2 -> {
                val medal = context?.resources?.getDrawable(R.drawable.zp_icon_phb_yp)

                requireView().wheel_rank_dialog_list_item_rank.setCompoundDrawablesWithIntrinsicBounds(
                    medal,
                    null,
                    null,
                    null
                )
                requireView().wheel_rank_dialog_list_item_rank.text = ""
            }
            3 -> {
                val medal = context?.resources?.getDrawable(R.drawable.zp_icon_phb_tp)

                requireView().wheel_rank_dialog_list_item_rank.setCompoundDrawablesWithIntrinsicBounds(
                    medal,
                    null,
                    null,
                    null
                )
                requireView().wheel_rank_dialog_list_item_rank.text = ""
            }
            else -> {
                // index cannot be null here, since the first branch takes null.
                requireView().wheel_rank_dialog_list_item_rank.text =
                    NumberFormatterUtil.messageAmountFormat(index!!) + "."
                requireView().wheel_rank_dialog_list_item_rank.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    null,
                    null
                )
            }
        }
        GlideUtil.show(
            rank.selfRank?.userBase?.avatarUrl,
            requireView().wheel_rank_dialog_list_item_avatar,
            R.drawable.common_default_avatar
        )
        requireView().wheel_rank_dialog_list_item_nick.text =
            rank.selfRank?.userBase?.nick
        requireView().wheel_rank_dialog_list_item_reward_amount.text =
            rank.selfRank?.winTargetAmount.toString()
    }

    // Picks one of the four rank blocks in the response: the Rm fields for diamond and the Vm
    // fields for crystal, each for today or yesterday. It throws NullPointerException if the type
    // pair matches no branch or if the chosen field is null. setMyItem does not catch this, so the
    // exception leaves the observer.
    private fun getGameWheelRank(rspRankList: RspGameWheelRankList): GameWheelRank {

        var gameWheelRank: GameWheelRank? = null

        when (mWinTargetEnterType) {
            WheelRankConstants.TYPE_DIAMOND_POSITION -> {
                when (mDateType) {
                    WheelRankConstants.TYPE_TODAY_POSITION -> gameWheelRank = rspRankList.userTodayRmRank
                    WheelRankConstants.TYPE_YESTERDAY_POSITION -> gameWheelRank = rspRankList.userYesterdayRmRank
                }
            }

            WheelRankConstants.TYPE_CRYSTAL_POSITION -> {
                when (mDateType) {
                    WheelRankConstants.TYPE_TODAY_POSITION -> gameWheelRank = rspRankList.userTodayVmRank
                    WheelRankConstants.TYPE_YESTERDAY_POSITION -> gameWheelRank = rspRankList.userYesterdayVmRank
                }
            }

        }

        return gameWheelRank ?: throw NullPointerException()
    }

    // No request is sent when the page opens; rows appear only when rankListLiveData emits.
    override fun initData() {
    }

    // Reads the same response field that getGameWheelRank picks and hands its userRankList to this
    // page's adapter. A null or empty list shows the no-data image and does not touch the adapter,
    // so any earlier rows stay. The adapter calls use safe calls, so data is dropped if the
    // matching adapter was never set.
    private fun setRankListData(rspRankList: RspGameWheelRankList) {

        when (mWinTargetEnterType) {
            WheelRankConstants.TYPE_DIAMOND_POSITION -> {

                when (mDateType) {
                    WheelRankConstants.TYPE_TODAY_POSITION -> {

                        val list = rspRankList.userTodayRmRank?.userRankList

                        if (list.isNullOrEmpty()) {
                            requireView().wheel_rank_reward_fragment_no_date_iv.visibility =
                                View.VISIBLE
                        } else {
                            requireView().wheel_rank_reward_fragment_no_date_iv.visibility =
                                View.GONE

                            mTodayDiamondAdapter?.setDiamondRankList(list)
                        }
                    }
                    WheelRankConstants.TYPE_YESTERDAY_POSITION -> {
                        val list = rspRankList.userYesterdayRmRank?.userRankList
                        if (list.isNullOrEmpty()) {
                            requireView().wheel_rank_reward_fragment_no_date_iv.visibility =
                                View.VISIBLE
                        } else {
                            requireView().wheel_rank_reward_fragment_no_date_iv.visibility =
                                View.GONE

                            mYesterdayDiamondAdapter?.setDiamondRankList(list)
                        }
                    }
                }
            }

            WheelRankConstants.TYPE_CRYSTAL_POSITION -> {

                when (mDateType) {
                    WheelRankConstants.TYPE_TODAY_POSITION -> {
                        val list = rspRankList.userTodayVmRank?.userRankList
                        if (list.isNullOrEmpty()) {
                            requireView().wheel_rank_reward_fragment_no_date_iv.visibility =
                                View.VISIBLE
                        } else {
                            requireView().wheel_rank_reward_fragment_no_date_iv.visibility =
                                View.GONE

                            mTodayCrystalAdapter?.setCrystalRankList(list)
                        }
                    }
                    WheelRankConstants.TYPE_YESTERDAY_POSITION -> {
                        val list = rspRankList.userYesterdayVmRank?.userRankList
                        if (list.isNullOrEmpty()) {
                            requireView().wheel_rank_reward_fragment_no_date_iv.visibility =
                                View.VISIBLE
                        } else {
                            requireView().wheel_rank_reward_fragment_no_date_iv.visibility =
                                View.GONE
                            mYesterdayCrystalAdapter?.setCrystalRankList(list)
                        }
                    }
                }
            }
        }
    }

    // Only the field matching the type pair is assigned, in initView; the other three stay null
    // for the life of this fragment.
    private var mTodayDiamondAdapter: WheelRankDiamondRecyclerViewAdapter? = null
    private var mYesterdayDiamondAdapter: WheelRankDiamondRecyclerViewAdapter? = null

    private var mTodayCrystalAdapter: WheelRankCrystalRecyclerViewAdapter? = null
    private var mYesterdayCrystalAdapter: WheelRankCrystalRecyclerViewAdapter? = null

    // Adds space pixels below every item, the last one included, and no offset on the other sides.
    class SpacesItemDecoration(val space: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect, view: View,
            parent: RecyclerView, state: RecyclerView.State
        ) {
            outRect.bottom = space
        }
    }


}
