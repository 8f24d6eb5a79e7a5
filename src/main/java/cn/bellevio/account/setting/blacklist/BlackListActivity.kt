/*
 * Shows the user's blacklist with pull-to-refresh and paging, and lets the user remove entries
 * after confirming. Swipe gestures and the row remove button call into the view model. Its two
 * LiveData streams feed results back, and the screen updates the refresh layout and the adapter
 * from them. Observers are registered before the first automatic refresh so the initial result is
 * not missed.
 */
package cn.bellevio.account.setting.blacklist

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import cn.bellevio.account.R
import cn.bellevio.account.setting.base.SettingsBaseListActivity
import cn.bellevio.bibi.proto.Bool
import cn.bellevio.common.utils.ToastUtil
import cn.bellevio.common.widget.DialogProgressUtil
import cn.bellevio.common.widget.dialog.CommonTipsDialog

import kotlinx.android.synthetic.main.settings_list_activity.*

class BlackListActivity : SettingsBaseListActivity() {

    private var mBlackListAdapter: BlackListRecyclerViewAdapter? = null

    override fun getActivityTitle(): String = getString(R.string.str_me_setting_blacklist)

    override fun initView() {
        super.initView()

        mBlackListAdapter = BlackListRecyclerViewAdapter()

        settings_list_recycler_view.layoutManager = LinearLayoutManager(this)
        settings_list_recycler_view.adapter = mBlackListAdapter

        settings_list_refresh_layout.setEnableLoadMore(true)
        // Passing true asks for the first page again, and false asks for the next page; the
        // observer below reads the same flag back as `second`.
        settings_list_refresh_layout.setOnRefreshListener {
            mBlackListViewModel.getUserBlackList(true)
        }
        settings_list_refresh_layout.setOnLoadMoreListener {
            mBlackListViewModel.getUserBlackList(false)
        }
    }

    override fun initLiveData() {
        super.initLiveData()

        // The adapter passes the row's uid and adapter position. The position goes along with the
        // removal request so the result can name the row to drop.
        mBlackListAdapter?.mBlackListRemoveCallback = { uid, position ->
            val confirmHint = getString(R.string.str_me_home_blacklist_remove_tips)
            CommonTipsDialog.showDialog(supportFragmentManager, confirmHint, {
                // The removal call takes a list, so the single uid is wrapped in a one-element
                // list.
                val list = arrayListOf<Int>()
                list.add(uid)

                DialogProgressUtil.showProgressDialog(this)
                mBlackListViewModel.removeUserFromBlackList(list, position)

            })
        }
        mBlackListViewModel.blackListLiveData.observe(this, androidx.lifecycle.Observer {

            // `second` picks the refresh path versus the load-more path. On load-more, `first`
            // decides whether the page is appended, and `four` equal to Bool.TRUE marks the last
            // page.
            val list = it.third
            if (it.second) {
                settings_list_refresh_layout.finishRefresh()
                if (list.isNullOrEmpty()) {
                    settings_list_no_data_include.visibility = View.VISIBLE
                    // An empty or null result is still handed to the adapter so the rows from
                    // earlier loads are cleared.
                    mBlackListAdapter?.setBlackList(list)
                } else {
                    settings_list_no_data_include.visibility = View.GONE
                    mBlackListAdapter?.setBlackList(list)
                }
            } else {
                if (it.first) {
                    if (it.four == Bool.TRUE) {
                        settings_list_refresh_layout.finishLoadMoreWithNoMoreData()
                    } else {
                        settings_list_refresh_layout.finishLoadMore()
                    }

                    mBlackListAdapter?.addBlackList(list)
                } else {
                    // When `first` is false, paging stops its spinner and nothing is appended.
                    settings_list_refresh_layout.finishLoadMore()
                }
            }

        })

        mBlackListViewModel.blackListRemoveLiveData.observe(this, {
            if (it.success == Bool.TRUE) {
                // The removed row is found by the position sent with the request, not by uid.
                mBlackListAdapter?.removeBlackListItem(it.position)
            } else {
                ToastUtil.toastMessage(getString(R.string.str_base_failed))
            }
        })

        // This triggers the refresh listener, which loads the first page through the observer set
        // up above.
        settings_list_refresh_layout.autoRefresh()
    }

    // Created on first access, which happens in the listeners and observers after the screen is
    // set up.
    internal val mBlackListViewModel: BlackListViewModel by lazy {
        getViewModel(BlackListViewModel::class.java)
    }
}
