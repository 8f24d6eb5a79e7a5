/*
 * A visitor list page that uses its position to pick one of two view-model queries: 0 runs
 * getUserVisitorList, 1 runs getUserMyVisitorList, and any other value runs neither.
 * Pull-to-refresh passes true and load-more passes false. The list LiveData returns that flag in
 * its second field, which decides whether the adapter's data is replaced or appended. Follow
 * clicks from the adapter go to the view model, and a successful result updates only the affected
 * row.
 */
package cn.bellevio.account.mine.visitors

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.bellevio.account.R
import cn.bellevio.base.mvvm.view.BaseMvvmFragment
import cn.bellevio.bibi.proto.Bool
import cn.bellevio.common.widget.DialogProgressUtil
import kotlinx.android.synthetic.main.mine_list_fragment.*

/**
 * 访客列表页
 */
class MineVisitorsFragment(private var mPosition: Int = 0) : BaseMvvmFragment() {
    private val mVisitorsViewModel by lazy {
        getViewModel(MineVisitorsViewModel::class.java)
    }

    private var mVisitorAdapter: MineVisitorsRecyclerViewAdapter? = null

    override fun setContentLayoutId() = R.layout.mine_list_fragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A recreated fragment is built without the constructor argument, so mPosition would
        // otherwise drop back to 0. The saved value wins, and the current value is kept when the
        // key is missing.
        savedInstanceState?.let { mPosition = it.getInt(KEY_POSITION, mPosition) }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(KEY_POSITION, mPosition)
    }

    private companion object {
        const val KEY_POSITION = "mine_visitors_position"
    }

    override fun initData() {

    }

    override fun initView(rootView: View) {
        Log.e("00000", "MineVisitorsFragment   initView  Line 27")
        mVisitorAdapter = MineVisitorsRecyclerViewAdapter()

        requireView().findViewById<RecyclerView>(R.id.mine_list_fragment_rv).apply {
            layoutManager = LinearLayoutManager(rootView.context)
            adapter = mVisitorAdapter
        }

        mine_list_fragment_refresh_layout.setOnRefreshListener {
            if (mPosition == 0) {
                mVisitorsViewModel.getUserVisitorList(true)
            } else if (mPosition == 1) {
                mVisitorsViewModel.getUserMyVisitorList(true)
            }
        }

        mine_list_fragment_refresh_layout.setEnableLoadMore(true)
        mine_list_fragment_refresh_layout.setOnLoadMoreListener {
            if (mPosition == 0) {
                mVisitorsViewModel.getUserVisitorList(false)
            } else if (mPosition == 1) {
                mVisitorsViewModel.getUserMyVisitorList(false)
            }
        }

        //关注点击事件
        mVisitorAdapter?.visitorsAttentionCallBack = { uid, type, position ->
            DialogProgressUtil.showProgressDialog(activity)
            mVisitorsViewModel.setUserAttentionStatus(uid, type, position)
        }
    }

    override fun initLiveData() {
        super.initLiveData()

        // The result carries the refresh flag in second, the page of visitors in third, and the
        // no-more-data flag in four.
        mVisitorsViewModel.visitorsListLiveData.observe(this, {
            val visitorsList = it.third

            // On refresh, an empty page shows the no-data view and clears old rows. Otherwise it
            // hides that view and replaces the whole list.
            if (it.second) {//true 下拉刷新
                mine_list_fragment_refresh_layout.finishRefresh()
                if (visitorsList.isEmpty()) {
                    mine_list_fragment_no_data_include.visibility = View.VISIBLE
                    mVisitorAdapter?.clearVisitorList()
                } else {
                    mine_list_fragment_no_data_include.visibility = View.GONE
                    mVisitorAdapter?.setVisitorsList(visitorsList)
                }
            } else {//false 上拉加载更多
                // On load-more, four equal to Bool.TRUE stops further load-more requests. The page
                // is appended either way.
                if (it.four == Bool.TRUE) {
                    mine_list_fragment_refresh_layout.finishLoadMoreWithNoMoreData()
                } else {
                    mine_list_fragment_refresh_layout.finishLoadMore()
                }
                mVisitorAdapter?.addVisitorsList(visitorsList)
            }
        })
        // This fires the refresh listener set in initView, so the first page is loaded as a
        // refresh with true.
        mine_list_fragment_refresh_layout.autoRefresh()


        mVisitorsViewModel.attentionStatusSetLiveData.observe(this, {
            // Failed results are ignored. The position carried back in the result picks the row
            // whose follow state changes.
            if (it.success == Bool.TRUE) {
                mVisitorAdapter?.updateItemAttentionStatus(it.isConcerned, it.position)
            }
        })

    }
}
