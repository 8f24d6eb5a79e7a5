package cn.bellevio.common.base

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.bellevio.base.mvvm.view.BaseFragment
import cn.bellevio.common.R
import cn.bellevio.common.widget.recyclerview.MultiItemTypeAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * A vertical list with pull-to-refresh and load-more. Subclasses give the adapter and load the
 * pages: refreshData for the first (reported back with refreshFinish), loadMoreData for the next
 * (loadMoreFinish). The list and the empty-view holder mlyEmpty are set up before initData and
 * initView run, and the first page is requested once they have.
 */
abstract class AbsRefreshFragment<T> : BaseFragment() {

    lateinit var adapter: MultiItemTypeAdapter<T>

    /** Holder for the subclass's empty view; hidden until the subclass shows it. */
    lateinit var mlyEmpty: FrameLayout

    private lateinit var refreshLayout: SmartRefreshLayout

    abstract fun initAdapter(): MultiItemTypeAdapter<T>

    abstract fun refreshData()

    abstract fun loadMoreData()

    override fun setContentLayoutId(): Int = R.layout.common_abs_refresh_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        mlyEmpty = view.findViewById(R.id.abs_refresh_empty)
        refreshLayout = view.findViewById(R.id.abs_refresh_layout)
        val recyclerView = view.findViewById<RecyclerView>(R.id.abs_refresh_recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(view.context)
        adapter = initAdapter()
        recyclerView.adapter = adapter
        refreshLayout.setOnRefreshListener {
            refreshLayout.resetNoMoreData()
            refreshData()
        }
        refreshLayout.setOnLoadMoreListener { loadMoreData() }
        super.onViewCreated(view, savedInstanceState)
        autoRefresh()
    }

    fun autoRefresh() {
        refreshLayout.autoRefresh()
    }

    fun refreshFinish() {
        refreshLayout.finishRefresh()
    }

    /** Ends a load-more; without more pages, load-more stops until the next refresh. */
    fun loadMoreFinish(hasMore: Boolean) {
        if (hasMore) {
            refreshLayout.finishLoadMore()
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData()
        }
    }
}
