/*
 * Shows one paged list of users in a pull-to-refresh view: either the accounts the user follows or
 * the user's fans, chosen by the mode given to the constructor and kept across recreation through
 * the saved-state bundle. initView picks the adapter for that mode and wires pull-down refresh and
 * pull-up load-more to the view model's list requests. onActivityCreated starts an automatic
 * refresh, so the first page loads without a gesture. Results come back through three LiveData
 * streams observed in initLiveData: page results either replace or extend the adapter's rows, and
 * follow-toggle results update a single row by position.
 */
package cn.bellevio.account.mine.attentions

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.bellevio.account.R
import cn.bellevio.base.mvvm.view.BaseMvvmFragment
import cn.bellevio.bibi.proto.Bool
import cn.bellevio.common.widget.DialogProgressUtil

import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * Mode 0 shows the followed-accounts list and mode 2 the fans list; any other value leaves the
 * list with no adapter and no refresh or load-more listeners.
 */
class MineAttentionFragment(private var mEnterType: Int) : BaseMvvmFragment() {

    /**
     * The framework recreates fragments through this no-argument constructor; onCreate then
     * restores the saved mode.
     */
    constructor() : this(0)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The mode is read back only when there is saved state; the current value is the fallback,
        // so a missing key keeps the constructor's mode, or 0 from the no-argument constructor.
        savedInstanceState?.let { mEnterType = it.getInt("mine_attention_enter_type", mEnterType) }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // This key must match the one onCreate reads, or the mode is lost on recreation.
        outState.putInt("mine_attention_enter_type", mEnterType)
    }

    /**
     * Fetched on first use and then shared by every listener and observer below.
     */
    private val mAttentionViewModel: MineAttentionViewModel by lazy { getViewModel(MineAttentionViewModel::class.java) }

    /**
     * Only the adapter that matches the mode is created; the other stays null, so the ?. calls on
     * it in the observers do nothing.
     */
    private var mAttentionAdapter: MineAttentionRecyclerViewAdapter? = null

    private var mFansAdapter: MineAttentionFansRecyclerViewAdapter? = null


    override fun setContentLayoutId(): Int {
        return R.layout.mine_list_fragment
    }

    override fun initView(rootView: View) {

        requireView().findViewById<RecyclerView>(R.id.mine_list_fragment_rv)
            .apply {
                layoutManager = LinearLayoutManager(rootView.context)
                // Load-more is enabled in both modes; each load-more result then decides whether
                // further pages are allowed.
                requireView().findViewById<SmartRefreshLayout>(R.id.mine_list_fragment_refresh_layout)
                    .setEnableLoadMore(true)

                // 0: attention list, 2: fans list
                when (mEnterType) {
                    0 -> {

                        mAttentionAdapter = MineAttentionRecyclerViewAdapter()
                        requireView().findViewById<RecyclerView>(R.id.mine_list_fragment_rv).adapter = mAttentionAdapter
                            // The row reports its user id, the requested follow state and its
                            // adapter position; the status result observed in initLiveData carries
                            // a position that is used to update that same row.
                            mAttentionAdapter?.callBack = { uid, type, position ->
                            DialogProgressUtil.showProgressDialog(activity as Context)
                            //拿到位置，uid 以及是否关注
                            mAttentionViewModel.setUserAttentionStatus(uid, type, position)
                        }
                        //下拉刷新
                        requireView().findViewById<SmartRefreshLayout>(R.id.mine_list_fragment_refresh_layout)
                            .setOnRefreshListener {
                                // Refresh passes true and load-more passes false; the observers
                                // treat a result whose second value is true as a refresh.
                                mAttentionViewModel.getUserAttentionList(true)
                            }
                        //上拉加载
                        requireView().findViewById<SmartRefreshLayout>(R.id.mine_list_fragment_refresh_layout)
                            .setOnLoadMoreListener {
                                mAttentionViewModel.getUserAttentionList(false)
                            }
                    }

                    2 -> {
                        mFansAdapter = MineAttentionFansRecyclerViewAdapter()
                        requireView().findViewById<RecyclerView>(R.id.mine_list_fragment_rv).adapter = mFansAdapter
                            mFansAdapter?.callBack = { uid, type, position ->
                                DialogProgressUtil.showProgressDialog(activity as Context)
                                mAttentionViewModel.setUserAttentionStatus(uid, type, position)
                            }

                        //下拉刷新
                        requireView().findViewById<SmartRefreshLayout>(R.id.mine_list_fragment_refresh_layout)
                            .setOnRefreshListener {
                                mAttentionViewModel.getFansList(true)
                            }
                        //上拉加载
                        requireView().findViewById<SmartRefreshLayout>(R.id.mine_list_fragment_refresh_layout)
                            .setOnLoadMoreListener {
                                mAttentionViewModel.getFansList(false)

                            }
                    }
                }

            }
    }

    override fun initData() {

    }

    override fun initLiveData() {
        super.initLiveData()

        mAttentionViewModel.attentionListLiveData
            .observe(this, Observer {
                // second marks a refresh result, third is the page of users, and four set to
                // Bool.TRUE means no further pages remain.
                val attentionList = it.third
                if (it.second) {
                    requireView().findViewById<SmartRefreshLayout>(R.id.mine_list_fragment_refresh_layout)
                        .finishRefresh()
                    // An empty refresh shows the no-data view and clears old rows, while a
                    // non-empty one hides that view and replaces all rows.
                    if (attentionList.isEmpty()) {
                        requireView().findViewById<View>(R.id.mine_list_fragment_no_data_include)
                            .visibility = View.VISIBLE
                        mAttentionAdapter?.clearAttentionList()
                    } else {
                        requireView().findViewById<View>(R.id.mine_list_fragment_no_data_include)
                            .visibility = View.GONE
                        mAttentionAdapter?.setAttentionList(attentionList)
                    }
                } else {
                    // On load-more, Bool.TRUE stops further load-more gestures; in both cases the
                    // page is appended, even when it is empty.
                    if (it.four == Bool.TRUE) {
                        requireView().findViewById<SmartRefreshLayout>(R.id.mine_list_fragment_refresh_layout)
                            .finishLoadMoreWithNoMoreData()
                    } else {
                        requireView().findViewById<SmartRefreshLayout>(R.id.mine_list_fragment_refresh_layout)
                            .finishLoadMore()
                    }
                    mAttentionAdapter?.addAttentionList(attentionList)
                }
            })

        // Both list observers are registered in every mode. In mode 0, a fans result would still
        // finish the refresh layout and toggle the no-data view, while the null fans adapter
        // ignores its rows.
        mAttentionViewModel.fansListLiveData
            .observe(this, Observer {
                val fansList = it.third
                if (it.second) {
                    requireView().findViewById<SmartRefreshLayout>(R.id.mine_list_fragment_refresh_layout)
                        .finishRefresh()
                    if (fansList.isEmpty()) {
                        requireView().findViewById<View>(R.id.mine_list_fragment_no_data_include)
                            .visibility = View.VISIBLE
                        mFansAdapter?.clearFansList()
                    } else {
                        requireView().findViewById<View>(R.id.mine_list_fragment_no_data_include)
                            .visibility = View.GONE
                        mFansAdapter?.setFansList(fansList)
                    }
                } else {
                    if (it.four == Bool.TRUE) {

                        requireView().findViewById<SmartRefreshLayout>(R.id.mine_list_fragment_refresh_layout)
                            .finishLoadMoreWithNoMoreData()
                    } else {
                        requireView().findViewById<SmartRefreshLayout>(R.id.mine_list_fragment_refresh_layout)
                            .finishLoadMore()
                    }
                    mFansAdapter?.addFansList(fansList)
                }
            })

        mAttentionViewModel.attentionStatusSetLiveData
            .observe(this, Observer {

                //extract follow position pos
                if (it.success == Bool.TRUE) {
                    // Followed-accounts rows take the new state from isConcerned, while fans rows
                    // are updated by position alone.
                    if (mEnterType == 0) {
                        //之前关注的用户，更改关注状态
                        mAttentionAdapter?.updateItemAttentionStatus(it.isConcerned, it.position)
                    } else if (mEnterType == 2) {
                        //之前未关注的粉丝 修改按钮文字状态
                        mFansAdapter?.updateItemAttentionStatus(it.position)
                    }
                }


            })


    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // autoRefresh runs the refresh listener set in initView, which requests the first page
        // with true; in a mode other than 0 or 2 no listener is set, so no request follows.
        requireView().findViewById<SmartRefreshLayout>(R.id.mine_list_fragment_refresh_layout)
            .autoRefresh()
    }
}
