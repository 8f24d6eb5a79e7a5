/*
 * Shows a three-column grid of gift statistics for one user, with pull-to-refresh and load-more.
 * Both gestures ask MineGiftViewModel for data with the same uid. A single LiveData observer sorts
 * each result by its second flag into a refresh or an appended page and stops the matching
 * spinner. The first load is started by autoRefresh at the end of initLiveData.
 */
package cn.bellevio.account.mine.gifts

import android.content.Context
import android.view.View

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager

import cn.bellevio.account.R
import cn.bellevio.base.mvvm.view.BaseMvvmFragment
import cn.bellevio.bibi.proto.Bool
import cn.bellevio.bibi.proto.UserGift
import cn.bellevio.common.component.user.UserManager
import cn.bellevio.common.utils.DisPlayUtil
import cn.bellevio.common.utils.Fourfold
import cn.bellevio.common.widget.recyclerview.GridDividerItemDecoration

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import kotlinx.android.synthetic.main.mine_list_fragment.*

class MineGiftStatisticFragment : BaseMvvmFragment() {

    private var mGiftStatisticAdapter: MineGiftStatisticRecyclerViewAdapter? = null
    private val mGiftStatisticViewModel by lazy {
        getViewModel(MineGiftViewModel::class.java)
    }
    private val mUserBase by lazy {
        UserManager.getInstance().userBase
    }
    // Another user's statistics come with their uid in the arguments; otherwise they are one's own.
    private val mUid by lazy { arguments?.getInt("key_type_enter_home_activity") ?: mUserBase!!.uid }

    override fun setContentLayoutId() = R.layout.mine_list_fragment

    override fun initView(rootView: View) {
        mGiftStatisticAdapter = MineGiftStatisticRecyclerViewAdapter()
        mine_list_fragment_rv.layoutManager = GridLayoutManager(activity, 3)
        mine_list_fragment_rv.adapter = mGiftStatisticAdapter
        mine_list_fragment_rv.addItemDecoration(GridDividerItemDecoration(activity as Context, DisPlayUtil.dp2px(20), DisPlayUtil.dp2px(15)))
        mine_list_fragment_refresh_layout.setOnRefreshListener(object: OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                // true asks for a fresh first page. mUid is read once, lazily; without arguments the
                // !! throws if no user base is present.
                mGiftStatisticViewModel.getGiftStatisticList(true, mUid)
            }
        })
        mine_list_fragment_refresh_layout.setEnableLoadMore(true)
        mine_list_fragment_refresh_layout.setOnLoadMoreListener(object: OnLoadMoreListener {
            override fun onLoadMore(it: RefreshLayout) {
                // The false flag is the load-more counterpart of the refresh call above.
                mGiftStatisticViewModel.getGiftStatisticList(false, mUid)
            }
        })
    }

    override fun initLiveData() {
        super.initLiveData()
        mGiftStatisticViewModel.giftStatisticLiveData.observe(this, object: Observer<Fourfold<Boolean, Boolean, List<UserGift>, Bool>> {
            override fun onChanged(t: Fourfold<Boolean, Boolean, List<UserGift>, Bool>) {
                // third is the page of gifts, second tells a refresh result from a load-more
                // result, and four set to Bool.TRUE means no more pages remain.
                val giftStatisticList = t.third
                if (t.second) {
                    mine_list_fragment_refresh_layout.finishRefresh()
                    // An empty refresh shows the no-data view and empties the grid; a non-empty
                    // one hides that view and replaces the rows.
                    if (giftStatisticList.isEmpty()) {
                        mine_list_fragment_no_data_include.visibility = View.VISIBLE
                        mGiftStatisticAdapter?.clearGiftStatisticList()
                    } else {
                        mine_list_fragment_no_data_include.visibility = View.GONE
                        mGiftStatisticAdapter?.setGiftStatisticList(giftStatisticList)
                    }
                } else {
                    // Bool.TRUE in four ends paging, so the layout stops offering more; the page
                    // is appended in either case.
                    if (t.four == Bool.TRUE) {
                        mine_list_fragment_refresh_layout.finishLoadMoreWithNoMoreData()
                    } else {
                        mine_list_fragment_refresh_layout.finishLoadMore()
                    }
                    mGiftStatisticAdapter?.addGiftStatisticList(giftStatisticList)
                }
            }
        })
        // Starts the first load through the refresh listener registered in initView, after the
        // observer is in place to receive the result.
        mine_list_fragment_refresh_layout.autoRefresh()
    }

    override fun initData() {}
}
