/*
 * Builds a paged gift picker in which each page is a non-scrolling four-column grid of up to eight
 * items, shown in a view pager with an indicator. A subclass's getMyTag decides whether the pages
 * show the shop gift list or the user's backpack. initLiveData requests the matching list and, on
 * each emission, creates grids and hands each page adapter its slice. A cell click marks it in its
 * adapter, records the gift, pushes it to the root fragment's shared view model and the bottom
 * bar, and clears other pages. The bottom bar's send callback then posts a GiftData to the
 * activity-scoped SeatViewModel.
 */
package cn.bellevio.voiceroom.component.dialog.gift.fragment

import android.graphics.Rect
import android.view.View

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.bellevio.base.mvvm.view.BaseMvvmFragment
import cn.bellevio.bibi.proto.Gift
import cn.bellevio.bibi.proto.GiftFrom
import cn.bellevio.bibi.proto.Timestamp
import cn.bellevio.bibi.proto.UserGift
import cn.bellevio.common.utils.ScreenUtilDefaut
import cn.bellevio.common.utils.StringUtil
import cn.bellevio.common.utils.ToastUtil
import cn.bellevio.common.widget.DialogProgressUtil
import cn.bellevio.common.widget.EmptyView
import cn.bellevio.common.widget.recyclerview.MultiItemTypeAdapter
import cn.bellevio.voiceroom.R
import cn.bellevio.voiceroom.component.dialog.gift.adapter.GiftViewPagerAdapter
import cn.bellevio.voiceroom.component.dialog.gift.adapter.RoomGiftAdapter
import cn.bellevio.voiceroom.component.dialog.gift.adapter.RoomGiftPackAdapter
import cn.bellevio.voiceroom.component.dialog.gift.blindbox.detail.MagicalBoxDetailDialog
import cn.bellevio.voiceroom.component.dialog.gift.constant.RoomGIftTagEnum
import cn.bellevio.voiceroom.component.dialog.gift.viewmodel.RoomGiftViewModel
import cn.bellevio.voiceroom.component.dialog.gift.viewmodel.RoomRootGiftViewModel
import cn.bellevio.voiceroom.viewModel.SeatViewModel
import kotlinx.android.synthetic.main.fragment_base_gift.*

abstract class BaseGiftFragment : BaseMvvmFragment() {

    val roomGiftViewModel by lazy {
        getViewModel(RoomGiftViewModel::class.java)
    }

    // Scoped to the activity so the seat logic outside this fragment can observe sends; the !!
    // throws if first read while the fragment is detached.
    val seatViewModel by lazy {
        activity?.run {
            ViewModelProvider(this).get(SeatViewModel::class.java)
        }!!
    }

    private val viewPagerAdapter: GiftViewPagerAdapter = GiftViewPagerAdapter()

    private val viewList: MutableList<View> = mutableListOf() //用来 存放 各个tab的 gridView

    private val adapterList: MutableList<RoomGiftAdapter> = mutableListOf() //各个tab的gridView的 adapter

    private val packGiftAdapterList: MutableList<RoomGiftPackAdapter> = mutableListOf() //背包礼物gridview的adapter

    // Null until a cell is clicked and again after clearStatus; while null, sending only shows a
    // toast.
    private var selectGift: Gift? = null //选中的礼物
    abstract fun getMyTag(): Int

    override fun initData() {
    }

    /**
     * 检查当前是否已选中的礼物是否是礼物包裹的礼物
     */
    abstract fun isBought(): GiftFrom

    // Read only inside initView, so it must be assigned before the view is created for selections
    // to reach RoomRootGiftViewModel.
    var mGiftRootFragment: Fragment? = null

    private var mGiftRootFragmentViewModel: RoomRootGiftViewModel? = null

    // Set to -1 by shop selections and to the owned quantity by backpack selections; the send
    // check compares it against the requested amount.
    private var selectPackGiftCount: Int = 0

    // Server time from the backpack response, stored before the grids are built so each new pack
    // adapter receives it.
    private var mCurrentPackGiftTime: Timestamp? = null

    // Assigned only when a backpack item is selected.
    private var selectPackGiftId: Long = 0

    override fun setContentLayoutId(): Int = R.layout.fragment_base_gift

    override fun initView(rootView: View) {
        initViewPager()
        ly_bottom?.setActivity(activity)
        // The callback argument is the quantity chosen in the bottom bar.
        ly_bottom?.sendGift = {
            if (selectGift == null) {
                ToastUtil.toastMessage(StringUtil.getString(R.string.str_rooms_in_gift_choose_gift))
            } else {
                // Blocks a backpack send asking for more than is owned, e.g. owned 3 and requested
                // 5 gives 3 in 1 until 5 and the toast; shop gifts carry -1 and never fall in the
                // range.
                if (selectPackGiftCount in 1 until it) {
                    ToastUtil.toastMessage(StringUtil.getString(R.string.str_rooms_tips_backpack_gifts_failed))
                } else {
                    seatViewModel.getSendLiveData().value = SeatViewModel.GiftData(
                        selectGift!!, isBought(), it,
                        selectPackGiftId
                    )
                }
            }
        }
        // Scoping to the root fragment lets every gift tab share one selectedGiftLiveData.
        mGiftRootFragment?.let {
            mGiftRootFragmentViewModel = ViewModelProvider(it).get(RoomRootGiftViewModel::class.java)
        }
    }

    // Null is ignored. The clicked adapter has already stored the new id, so the loop skips it and
    // resets only the adapters holding a different selection.
    fun updateSelectGift(gift: Gift?) {
        if (gift == null) {
            return
        }
        this.selectGift = gift
        mGiftRootFragmentViewModel?.selectedGiftLiveData?.value = gift
        // -1 marks the selection as a shop gift so the backpack quantity check in sendGift cannot
        // trigger.
        selectPackGiftCount = -1
        ly_bottom?.updateBottom(selectGift)
        if (adapterList.isNotEmpty()) {
            adapterList.forEach {
                if (it.selectId != gift.giftId) {//刷新除id之外的其他礼物
                    it.updateSelect(-1)
                    it.notifyDataSetChanged()
                }
            }
        }
    }

    fun updatePackSelectGift(userGift: UserGift?) {
        if (userGift == null) {
            return
        }
        // If the backpack entry has no giftInfo the method returns without touching selection
        // state, although the clicked adapter has already highlighted it.
        this@BaseGiftFragment.selectGift = userGift.giftInfo ?: return
        mGiftRootFragmentViewModel?.selectedGiftLiveData?.value = userGift.giftInfo
        selectPackGiftCount = userGift.giftCount
        selectPackGiftId = userGift.packGiftId
        ly_bottom?.updateBottom(selectGift)
        if (packGiftAdapterList.isNotEmpty()) {
            packGiftAdapterList.forEach {
                if (it.selectId != userGift.packGiftId) {//刷新除id之外的其他礼物
                    it.updateSelect(-1)
                    it.notifyDataSetChanged()
                }
            }
        }
    }

    override fun initLiveData() {
        DialogProgressUtil.showProgressDialog(context)

        // The tag picks the request and observer; any other tag shows the progress dialog but
        // requests nothing.
        when (getMyTag()) {
            RoomGIftTagEnum.ROOM_GIFT_TAG_GIFT -> {
                roomGiftViewModel.reqGifts()
                roomGiftViewModel.gifts.observe(this, Observer { giftList ->
                    initRecyclerview(giftList)
                })
            }
            RoomGIftTagEnum.ROOM_GIFT_TAG_BAGGAGE -> {
                roomGiftViewModel.reqGiftPack()
                roomGiftViewModel.userGift.observe(this, Observer {
                    // Time is stored before the grids are built because initGridView passes it to
                    // each pack adapter it creates.
                    mCurrentPackGiftTime = it.now
                    initPackGiftRecyclerView(it.userPackGiftList)
                })
            }
            else -> {
            }
        }
    }

    /**
     * 初始化礼物CommonAdapter
     */
    private fun initRecyclerview(gifts: List<Gift>) {
        val giftSize = gifts.size
        // Ceiling division by eight: 17 gifts gives 2 + 1 = 3 pages, 16 gives 2, 0 gives 0.
        val tabNum = giftSize / 8 + if (giftSize % 8 != 0) 1 else 0

        initGridView(tabNum)

        // Full pages take eight items and the last takes the remainder, e.g. 17 gifts become
        // [0,8), [8,16) and [16,17).
        for (index in adapterList.indices) {
            if (index < adapterList.size - 1) {
                adapterList[index].setList(gifts.subList(index * 8, (index + 1) * 8))
            } else {
                adapterList[index].setList(gifts.subList(index * 8, gifts.size))
            }
        }

        // With no items no grid exists, so one EmptyView page keeps the pager from being blank.
        if (viewList.isEmpty()) {
            viewList.add(EmptyView(context!!))
        }
        viewPagerAdapter.setList(viewList)
    }

    // Same page count and slicing as initRecyclerview, applied to backpack items and the pack
    // adapters.
    private fun initPackGiftRecyclerView(userGifts: List<UserGift>) {
        val giftSize = userGifts.size
        val tabNum = giftSize / 8 + if (giftSize % 8 != 0) 1 else 0
        initGridView(tabNum)

        for (index in packGiftAdapterList.indices) {
            if (index < packGiftAdapterList.size - 1) {
                packGiftAdapterList[index].setList(userGifts.subList(index * 8, (index + 1) * 8))
            } else {
                packGiftAdapterList[index].setList(
                    userGifts.subList(
                        index * 8,
                        userGifts.size
                    )
                )
            }
        }

        if (viewList.isEmpty()) {
            viewList.add(EmptyView(context!!))
        }
        viewPagerAdapter.setList(viewList)
    }

    /**
     * 初始化礼物主页，和礼物背包主页
     */
    private fun initGridView(tabNum: Int) {
        // One RecyclerView per page, four columns so eight items fill two rows; vertical scrolling
        // is disabled so only the pager moves.
        for (x in 0 until tabNum) {
            //每页显示8个
            val recyclelerView = RecyclerView(context!!)
            val girdManager = object : GridLayoutManager(context, 4) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
            recyclelerView.layoutManager = girdManager
            // Shop adapters are collected in adapterList and pack adapters in packGiftAdapterList
            // so the selection methods and clearStatus can reset them; the fallback adapter is
            // tracked by neither list.
            val adapter = when (getMyTag()) {
                RoomGIftTagEnum.ROOM_GIFT_TAG_GIFT -> {
                    val roomGiftAdapter = RoomGiftAdapter(context!!)
                    roomGiftAdapter.setOnItemClickListener(object : MultiItemTypeAdapter.OnItemClickListener {
                        var clickAdapter: RoomGiftAdapter? = null
                        override fun onItemClick(
                            view: View?,
                            holder: RecyclerView.ViewHolder?,
                            position: Int
                        ) {
                            // Negative positions, such as a holder no longer bound, are ignored.
                            if (position < 0) {
                                return
                            }
                            clickAdapter = roomGiftAdapter
                            // A missing item yields id 0; updateSelectGift then receives null and
                            // leaves the recorded selection unchanged.
                            val selectId = clickAdapter?.getItem(position)?.giftId ?: 0L
                            clickAdapter?.updateSelect(selectId)
                            clickAdapter?.notifyDataSetChanged()
                            updateSelectGift(clickAdapter?.getItem(position))
                        }

                        override fun onItemLongClick(
                            view: View?,
                            holder: RecyclerView.ViewHolder?,
                            position: Int
                        ): Boolean {
                            return false
                        }

                    })
                    // Preview taps open MagicalBoxDetailDialog for the tapped gift's id through
                    // this fragment's child manager.
                    roomGiftAdapter.preViewCallback = {
                        MagicalBoxDetailDialog.show(childFragmentManager, it.giftId)
                    }
                    adapterList.add(roomGiftAdapter)
                    roomGiftAdapter
                }
                RoomGIftTagEnum.ROOM_GIFT_TAG_BAGGAGE -> {
                    val roomGiftAdapter = RoomGiftPackAdapter(context!!)
                    roomGiftAdapter.setOnItemClickListener(object : MultiItemTypeAdapter.OnItemClickListener {
                        var clickAdapter: RoomGiftPackAdapter? = null
                        override fun onItemClick(
                            view: View?,
                            holder: RecyclerView.ViewHolder?,
                            position: Int
                        ) {
                            if (position < 0) {
                                return
                            }
                            clickAdapter = roomGiftAdapter
                            val selectId = clickAdapter?.getItem(position)?.packGiftId ?: 0L
                            clickAdapter?.updateSelect(selectId)
                            clickAdapter?.notifyDataSetChanged()
                            updatePackSelectGift(clickAdapter?.getItem(position))
                        }

                        override fun onItemLongClick(
                            view: View?,
                            holder: RecyclerView.ViewHolder?,
                            position: Int
                        ): Boolean {
                            return false
                        }

                    })
                    // Pack adapters built before any backpack response receive a null time.
                    roomGiftAdapter.updateCurrentTime(mCurrentPackGiftTime)
                    packGiftAdapterList.add(roomGiftAdapter)
                    roomGiftAdapter
                }
                else -> {
                    RoomGiftAdapter(context!!)
                }
            }
            recyclelerView.adapter = adapter
            recyclelerView.addItemDecoration(GiftGridItemDecoration())
            viewList.add(recyclelerView)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the bottom bar's bitmaps when the fragment is destroyed.
        ly_bottom?.recyclerBitmap()
    }

    private fun initViewPager() {
        mViewPager.adapter = viewPagerAdapter
        indicator.setViewPager(mViewPager)
    }

    // Every cell gets a 9.5dp bottom gap. Only layout positions 1 to 3 get a 4dp left gap;
    // position 0 and positions from 4 on get none.
    private class GiftGridItemDecoration() : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {

            outRect.bottom = ScreenUtilDefaut.dp2px(9.5f)

            val position = parent.getChildLayoutPosition(view)

            // Positions from 4 onward return here, so only 0 to 3 reach the left check.
            if (position > 3) {
                return
            }

            if (position < 4 && position > 0) {
                outRect.left = ScreenUtilDefaut.dp2px(4f)
            }
        }
    }

    // When the parent pager hides this tab, its selection is wiped so a stale gift is not kept
    // while another tab is in use.
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!isVisibleToUser) {
            clearStatus()
        }
    }

    // Resets highlights in both adapter lists, drops the selected gift, publishes null to the
    // shared view model and clears the bottom bar.
    private fun clearStatus() {
        adapterList.forEach {
            it.updateSelect(-1)
            it.notifyDataSetChanged()
        }
        packGiftAdapterList.forEach {
            it.updateSelect(-1)
            it.notifyDataSetChanged()
        }
        this.selectGift = null
        mGiftRootFragmentViewModel?.selectedGiftLiveData?.value = null
        ly_bottom?.clear()
    }
}
