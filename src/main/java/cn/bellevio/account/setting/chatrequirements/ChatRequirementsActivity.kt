/*
 * Shows the gifts a user can set as a chat threshold, with pull-to-refresh and load-more paging
 * handled by ChatRequirementsViewModel. initView sets up the adapter and seeds its selection from
 * the stored user setting. It also routes refresh and load-more gestures to the view model's paged
 * loader. initLiveData observes the resulting (success, refresh, gifts, end) values, rebuilding
 * the list on a refresh and appending on a load-more, then starts the first load. Tapping a gift
 * writes the new threshold into the local user setting first, then asks the view model to send it.
 */
package cn.bellevio.account.setting.chatrequirements

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import cn.bellevio.account.R
import cn.bellevio.account.setting.base.SettingsBaseListActivity
import cn.bellevio.bibi.proto.Bool
import cn.bellevio.bibi.proto.Gift
import cn.bellevio.common.component.user.UserManager
import cn.bellevio.common.utils.Fourfold
import cn.bellevio.common.widget.DialogProgressUtil
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.settings_list_activity.*

class ChatRequirementsActivity : SettingsBaseListActivity() {

    private val mChatRequirementsViewModel by lazy {
        getViewModel(ChatRequirementsViewModel::class.java)
    }

    //选择礼物的RecyclerView的适配器
    private var mChatRequirementsAdapter: ChatRequirementsRecyclerViewAdapter? = null

    override fun getActivityTitle(): String =
        getString(R.string.str_me_setting_privacy_chatrequirement)

    override fun setContentLayoutId(): Int = R.layout.settings_list_activity

    override fun initView() {
        super.initView()
        mChatRequirementsAdapter = ChatRequirementsRecyclerViewAdapter()

        //根据用户设置，获取用户选择的门槛礼物Id
        UserManager.getInstance().getUserSetting()?.let {
            // Sets the selection before any data arrives; the adapter does not redraw here, so the
            // first list it receives already marks this gift as selected.
            mChatRequirementsAdapter?.updateSelectGiftId(it.thresholdGiftId)
        }

        settings_list_recycler_view.layoutManager = LinearLayoutManager(this)
        settings_list_recycler_view.adapter = mChatRequirementsAdapter

        // 刷新加载更多设置
        settings_list_refresh_layout.setEnableLoadMore(true)
        settings_list_refresh_layout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // true marks a refresh, which the observer answers by replacing the whole list.
                mChatRequirementsViewModel.getChatRequirementsGiftList(true)
            }
        })
        settings_list_refresh_layout.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // false marks a load-more, whose result the observer appends to the existing rows.
                mChatRequirementsViewModel.getChatRequirementsGiftList(false)
            }
        })

        //check gift item, update user setting
        mChatRequirementsAdapter?.let { adapter ->
            adapter.mSelectGiftCallBack = { giftId ->
                DialogProgressUtil.showProgressDialog(this)
                UserManager.getInstance().getUserSetting()?.let { userSetting ->
                    userSetting.copy(thresholdGiftId = giftId).let {
                        //update the local user profile
                        UserManager.getInstance().updateUserSetting(it)
                        //send the modify request
                        mChatRequirementsViewModel.modifyUserSetting(it)
                    }
                }
            }
        }
    }

    override fun initLiveData() {
        super.initLiveData()

        mChatRequirementsViewModel.chatRequirementsLiveData.observe(this, object :Observer<Fourfold<Boolean, Boolean, List<Gift>, Bool>>{
            override fun onChanged(fourfold: Fourfold<Boolean, Boolean, List<Gift>, Bool>) {
                // Copied into a mutable list so the no-gift row can be inserted without changing
                // the posted list.
                val chatRequirementsGiftList = mutableListOf<Gift>().apply{addAll(fourfold.third)}
                // Checked before the success flag, so a refresh always replaces the adapter's list
                // and ends the refresh animation, even when the load failed.
                if (fourfold.second) {
                    //如若是刷新，那么先将任意门加入，后加载其他礼物信息
                    val gift = Gift(
                        giftId = 0,
                        giftName = getString(R.string.str_me_setting_privacy_chat_requirement_nogift),
                        userIntimacyValue = 0
                    )
                    // The no-gift entry has giftId 0 and must sit at index 0, because the adapter
                    // draws position 0 as the free option with a fixed icon and no intimacy value.
                    chatRequirementsGiftList.add(0, gift) // 在列表的开始添加一个元素
                    settings_list_refresh_layout.finishRefresh()
                    mChatRequirementsAdapter?.setChatRequirementsGiftList(chatRequirementsGiftList)
                } else if (!fourfold.first) {
                    // A failed load-more appends nothing and leaves load-more enabled, so the user
                    // can pull again to retry.
                    settings_list_refresh_layout.finishLoadMore()
                } else if (fourfold.four == Bool.TRUE) {
                    // The end flag turns off further load-more, while this last page is still
                    // appended.
                    settings_list_refresh_layout.finishLoadMoreWithNoMoreData()
                    mChatRequirementsAdapter?.addChatRequirementsGiftList(chatRequirementsGiftList)
                } else {
                    settings_list_refresh_layout.finishLoadMore()
                    mChatRequirementsAdapter?.addChatRequirementsGiftList(chatRequirementsGiftList)
                }
            }

        })

        // Starts the first load by triggering the OnRefreshListener set in initView, which
        // requests data with the refresh flag set.
        settings_list_refresh_layout.autoRefresh()
    }
}
