/*
 * Shows one of two friend lists, followed users or followers, picked by mEnterType, and shares the
 * current content with a user tapped in it. initView gets the ViewModel from the hosting Activity,
 * so fragments of that Activity share it, then attaches the matching adapter and its refresh and
 * load-more listeners. initLiveData observes the matching list data and the shared share result,
 * but only if the ViewModel is already set. A confirmed tap stores the target user, shows a
 * progress dialog and asks the ViewModel for the share push; when the result arrives, it is sent
 * to that user as a chat message and the target is cleared.
 */
package cn.bellevio.voiceroom.component.dialog.share

import android.app.Activity
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.bellevio.base.mvvm.view.BaseMvvmFragment
import cn.bellevio.bibi.proto.Bool
import cn.bellevio.bibi.proto.UserBase
import cn.bellevio.common.provider.message.MessageProvider
import cn.bellevio.common.widget.DialogProgressUtil
import cn.bellevio.common.widget.DialogUtil
import cn.bellevio.common.widget.IDialogConfirmClick
import cn.bellevio.voiceroom.R
import com.alibaba.android.arouter.launcher.ARouter
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * 分享好友列表 页面 Fragment
 */
class ShareFriendsFragment(
    private val mEnterType: Int
) : BaseMvvmFragment() {

    /**
     * Comes from the Activity's ViewModelProvider, so every fragment of the same Activity gets the
     * same instance and the same shareLiveData. It stays null until initView runs.
     */
    var mShareFriendsViewModel: ShareFriendsViewModel? = null

    private var mShareFollowedAdapter: ShareFriendsFollowedFragmentAdapter? = null
    private var mShareFansAdapter: ShareFriendsFansFragmentAdapter? = null
    /**
     * Pending share target: set on confirm, and read and cleared by the shareLiveData observer. A
     * second confirm before the result arrives replaces it, so the message goes to the latest
     * confirmed user.
     */
    var mShareToUserBase: UserBase? = null

    override fun setContentLayoutId(): Int {
        return R.layout.share_friends_fragment
    }

    override fun initData() {
        // 不做处理
    }

    override fun initView(rootView: View) {
        // Load-more is enabled and a refresh is started here, while the refresh and load-more
        // listeners are only attached further down by initShareFollowed or initShareFollowers.
        requireView().findViewById<RecyclerView>(R.id.share_friends_list_fragment_rv).layoutManager = LinearLayoutManager(rootView.context)
        requireView().findViewById<SmartRefreshLayout>(R.id.share_friends_list_fragment_refresh_layout).setEnableLoadMore(true)
        requireView().findViewById<SmartRefreshLayout>(R.id.share_friends_list_fragment_refresh_layout).autoRefresh()
        // 获取 Activity 共享的 ViewModel
        requireActivity().let {
            mShareFriendsViewModel = ViewModelProvider(it)[ShareFriendsViewModel::class.java]
        }
        // 根据不同的类型展示不同的视图
        when (mEnterType) {
            ShareFriendsConstants.TYPE_SHARE_FRIENDS_FOLLOWED_POSITION -> {
                // 关注列表 的展示
                initShareFollowed()
            }
            ShareFriendsConstants.TYPE_SHARE_FRIENDS_FANS_POSITION -> {
                // 粉丝列表 的展示
                initShareFollowers()
            }
        }
    }

    override fun initLiveData() {
        super.initLiveData()

        // When the ViewModel is still null, no observer is registered at all, including the one
        // for share results.
        mShareFriendsViewModel?.let { shareFriendsViewModel ->
            when (mEnterType) {
                ShareFriendsConstants.TYPE_SHARE_FRIENDS_FOLLOWED_POSITION -> {
                    // 关注列表 信息
                    initFollowedLiveData(shareFriendsViewModel)
                }
                ShareFriendsConstants.TYPE_SHARE_FRIENDS_FANS_POSITION -> {
                    // 粉丝列表 信息
                    initFollowersLiveData(shareFriendsViewModel)
                }
            }
            // 分享 信息
            shareFriendsViewModel.shareLiveData.observe(this, Observer {
                // A null result is ignored. A result that arrives with no pending target is
                // dropped, so nothing is sent unless a confirm came first.
                it ?: return@Observer
                val userBase = mShareToUserBase ?: return@Observer
                // 分享消息 到 单聊IM
                (ARouter.getInstance().build("/message/provider_send_message")
                    .navigation() as MessageProvider)
                    .sendShareRoomPlayMessage(userBase, it)
                // Clearing the target means each confirm sends at most one message, even if
                // LiveData delivers its latest value again to an observer that becomes active
                // anew.
                mShareToUserBase = null
            })
        }
    }

    /**
     * 展示 关注
     */
    private fun initShareFollowed() {
        // The adapter is created only once and reused if initView runs again.
        if (mShareFollowedAdapter == null) {
            mShareFollowedAdapter = ShareFriendsFollowedFragmentAdapter()
        }

        requireView().findViewById<RecyclerView>(R.id.share_friends_list_fragment_rv).adapter = mShareFollowedAdapter

        requireView().findViewById<SmartRefreshLayout>(R.id.share_friends_list_fragment_refresh_layout)
            .setOnRefreshListener {
                // true asks for a fresh first page and false asks for the next page; the list
                // observer reads this flag back as it.second.
                mShareFriendsViewModel?.getUserFollowedList(true)
            }

        requireView().findViewById<SmartRefreshLayout>(R.id.share_friends_list_fragment_refresh_layout)
            .setOnLoadMoreListener {
                mShareFriendsViewModel?.getUserFollowedList(false)
            }
        // 点击 分享 事件
        mShareFollowedAdapter?.itemClickCallBack = { userBase: UserBase ->
            // dialog 确认分享条目
            DialogUtil.confirmDialog(
                activity as Activity,
                getString(R.string.str_rooms_share_tips),
                object : IDialogConfirmClick {
                    // The target is stored before the request, so the share observer can find it
                    // when the result comes back. The host must be a ShareFriendsActivity, or the
                    // casts throw ClassCastException.
                    override fun clickConfirm() {
                        // 确认分享，发送 分享 消息给 好友
                        mShareToUserBase = userBase
                        DialogProgressUtil.showProgressDialog(activity)
                        mShareFriendsViewModel?.reqShareMessagePush(
                            userBase.uid,
                            (activity as ShareFriendsActivity).mShareScene,
                            (activity as ShareFriendsActivity).mShareParam
                        )
                    }
                })
        }
    }

    /**
     * 展示 粉丝 列表
     */
    private fun initShareFollowers() {
        // Same setup as the followed list, but with the fans adapter and the followers request.
        if (mShareFansAdapter == null) {
            mShareFansAdapter = ShareFriendsFansFragmentAdapter()
        }

        requireView().findViewById<RecyclerView>(R.id.share_friends_list_fragment_rv).adapter = mShareFansAdapter

        requireView().findViewById<SmartRefreshLayout>(R.id.share_friends_list_fragment_refresh_layout)
            .setOnRefreshListener {
                mShareFriendsViewModel?.getUserFollowersList(true)
            }

        requireView().findViewById<SmartRefreshLayout>(R.id.share_friends_list_fragment_refresh_layout)
            .setOnLoadMoreListener {
                mShareFriendsViewModel?.getUserFollowersList(false)
            }
        // 点击事件
        mShareFansAdapter?.itemClickCallBack = { userBase: UserBase ->
            // 分享 消息
            DialogUtil.confirmDialog(
                activity as Activity,
                getString(R.string.str_rooms_share_tips),
                object : IDialogConfirmClick {
                    // Same flow as the followed list: store the target, show progress, then
                    // request with the Activity's share scene and parameter.
                    override fun clickConfirm() {
                        // 确认分享，发送 分享 消息给 好友
                        mShareToUserBase = userBase
                        DialogProgressUtil.showProgressDialog(activity)
                        mShareFriendsViewModel?.reqShareMessagePush(
                            userBase.uid,
                            (activity as ShareFriendsActivity).mShareScene,
                            (activity as ShareFriendsActivity).mShareParam
                        )
                    }
                })
        }
    }

    /**
     * 初始化 已关注用户列表 事件
     */
    private fun initFollowedLiveData(shareFriendsViewModel: ShareFriendsViewModel) {
        // 初始化或刷新 数据绑定
        shareFriendsViewModel.followedListLiveData.observe(this, Observer {
            // it.second tells a refresh from a load-more, it.third holds the page of users, and
            // it.four equal to Bool.TRUE marks that no further page exists.
            val followedList = it.third
            // A refresh replaces the whole list. For example, a refresh that returns 0 users shows
            // the no-data view and empties the adapter, while 5 users hide that view and become
            // the entire list.
            if (it.second) {
                // 刷新数据
                requireView().findViewById<SmartRefreshLayout>(R.id.share_friends_list_fragment_refresh_layout).finishRefresh()
                if (followedList.isEmpty()) {
                    // 刷新后没有数据，展示 无数据刷新
                    requireView().findViewById<View>(R.id.share_friends_list_fragment_no_data_include).visibility = View.VISIBLE
                    mShareFollowedAdapter?.clearAttentionList()
                } else {
                    // 有数据 展示
                    requireView().findViewById<View>(R.id.share_friends_list_fragment_no_data_include).visibility = View.GONE
                    mShareFollowedAdapter?.setAttentionList(followedList)
                }
            } else {
                // 加载更多
                if (it.four == Bool.TRUE) {
                    // 没有更多数据
                    requireView().findViewById<SmartRefreshLayout>(R.id.share_friends_list_fragment_refresh_layout).finishLoadMoreWithNoMoreData()
                } else {
                    // 本次加载完成
                    requireView().findViewById<SmartRefreshLayout>(R.id.share_friends_list_fragment_refresh_layout).finishLoadMore()
                }
                // 追加数据
                mShareFollowedAdapter?.addAttentionList(followedList)
            }
        })
    }

    /**
     * 初始化 粉丝列表 事件
     */
    private fun initFollowersLiveData(shareFriendsViewModel: ShareFriendsViewModel) {
        // 初始化或刷新 数据绑定
        shareFriendsViewModel.followersListLiveData.observe(this, Observer {
            // Mirrors the followed-list observer, but uses the fans adapter's clear, set and add
            // methods.
            val followersList = it.third
            if (it.second) {
                // 刷新数据
                requireView().findViewById<SmartRefreshLayout>(R.id.share_friends_list_fragment_refresh_layout).finishRefresh()
                // An empty refresh shows the placeholder and clears any fans left over from
                // earlier pages.
                if (followersList.isEmpty()) {
                    // 刷新后没有数据，展示 无数据刷新
                    requireView().findViewById<View>(R.id.share_friends_list_fragment_no_data_include).visibility = View.VISIBLE
                    mShareFansAdapter?.clearFansList()
                } else {
                    // 有数据 展示
                    requireView().findViewById<View>(R.id.share_friends_list_fragment_no_data_include).visibility = View.GONE
                    mShareFansAdapter?.setFansList(followersList)
                }
            } else {
                // 加载更多
                if (it.four == Bool.TRUE) {
                    // 没有更多数据
                    requireView().findViewById<SmartRefreshLayout>(R.id.share_friends_list_fragment_refresh_layout).finishLoadMoreWithNoMoreData()
                } else {
                    // 本次加载完成
                    requireView().findViewById<SmartRefreshLayout>(R.id.share_friends_list_fragment_refresh_layout).finishLoadMore()
                }
                // 追加数据
                mShareFansAdapter?.addFansList(followersList)
            }
        })
    }

}
