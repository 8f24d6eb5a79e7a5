/*
 * Shows a list of rooms in a RecyclerView inside a SmartRefreshLayout, with MineAttentionViewModel
 * doing the loading and the status changes. Pull-to-refresh asks for the first page with
 * getAttentionRoomList(true) and load-more asks with false, and one LiveData observer tells the
 * two apart by the result's second field. Taps from the adapter go to setUserRoomAttentionStatus,
 * and a second observer updates that row only when the reply reports success. The first load
 * starts from autoRefresh once both observers are registered.
 */
package cn.bellevio.account.mine.attentions

import android.view.View

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.bellevio.account.R
import cn.bellevio.base.mvvm.view.BaseMvvmFragment
import cn.bellevio.bibi.proto.Bool
import cn.bellevio.common.widget.DialogProgressUtil

import com.scwang.smartrefresh.layout.SmartRefreshLayout

class MineAttentionRoomFragment(): BaseMvvmFragment() {

    private var mEnterType = 1

    private var mAttentionRoomAdapter: MineAttentionRoomRecyclerViewAdapter?= null

    private val mAttentionViewModel by lazy {
        getViewModel(MineAttentionViewModel::class.java)
    }

    /**
     * Stores the enter type. The no-argument primary constructor remains so Android can recreate
     * the fragment, which then keeps the default value of 1.
     */
    constructor(enterType: Int) : this() {
        mEnterType = enterType
    }

    override fun setContentLayoutId(): Int {
        return R.layout.mine_list_fragment
    }

    override fun initView(rootView: View) {
        mAttentionRoomAdapter = MineAttentionRoomRecyclerViewAdapter()

        requireView().findViewById<RecyclerView>(R.id.mine_list_fragment_rv).layoutManager =
            LinearLayoutManager(rootView.context)

        requireView().findViewById<RecyclerView>(R.id.mine_list_fragment_rv).adapter = mAttentionRoomAdapter

        // Shows a progress dialog before handing roomId, type and position to the view model; the
        // status reply carries the position back so the matching row is updated.
        mAttentionRoomAdapter?.mAttentionCallBack = { roomId, type, position ->
            DialogProgressUtil.showProgressDialog(activity)
            mAttentionViewModel.setUserRoomAttentionStatus(roomId, type, position)
        }

        requireView().findViewById<SmartRefreshLayout>(R.id.mine_list_fragment_refresh_layout)
            .setOnRefreshListener {
                mAttentionViewModel.getAttentionRoomList(true)
            }

        requireView().findViewById<SmartRefreshLayout>(R.id.mine_list_fragment_refresh_layout)
            .setEnableLoadMore(true)
        requireView().findViewById<SmartRefreshLayout>(R.id.mine_list_fragment_refresh_layout)
            .setOnLoadMoreListener {
                mAttentionViewModel.getAttentionRoomList(false)
            }
    }

    override fun initData() {

    }

    override fun initLiveData() {
        super.initLiveData()

        mAttentionViewModel.attentionRoomListLiveData.observe(this, Observer {
            // second is true for a refresh result: an empty first page clears the adapter and
            // shows the no-data view, otherwise the list replaces all rows.
            val list = it.third
            if (it.second) {
                requireView().findViewById<SmartRefreshLayout>(R.id.mine_list_fragment_refresh_layout)
                    .finishRefresh()
                if (list.isEmpty()) {
                    mAttentionRoomAdapter?.clearAttentionRoomList()
                    requireView().findViewById<View>(R.id.mine_list_fragment_no_data_include).visibility = View.VISIBLE
                } else {
                    requireView().findViewById<View>(R.id.mine_list_fragment_no_data_include)
                        .visibility = View.GONE
                    mAttentionRoomAdapter?.setAttentionRoomList(list)
                }
            } else {
                // For load-more, four TRUE ends paging with finishLoadMoreWithNoMoreData; the page
                // is appended to the adapter in both cases.
                if (it.four == Bool.TRUE) {
                    requireView().findViewById<SmartRefreshLayout>(R.id.mine_list_fragment_refresh_layout)
                        .finishLoadMoreWithNoMoreData()
                } else {
                    requireView().findViewById<SmartRefreshLayout>(R.id.mine_list_fragment_refresh_layout)
                        .finishLoadMore()
                }
                mAttentionRoomAdapter?.addAttentionRoomList(list)

            }

        })

        // A failed status change leaves the row untouched.
        mAttentionViewModel.attentionRoomStatusSetLiveData.observe(this, Observer {
            if (it.success == Bool.TRUE) {
                mAttentionRoomAdapter?.updateItemAttentionRoomStatus(it.position)
            }
        })

        // Fires the refresh listener, so the first page loads through the same path as
        // pull-to-refresh.
        requireView().findViewById<SmartRefreshLayout>(R.id.mine_list_fragment_refresh_layout)
            .autoRefresh()
    }

}
