/*
 * Loads the current user's followed and follower lists page by page for the share-to-friends
 * screen, and sends a share message to a chosen user. Each list method keeps its own offset and
 * resets it to 0 when called with isReFresh true. It then posts an asynchronous protobuf request
 * with that offset and a page size of limit, and publishes a Fourfold to its LiveData from the
 * callback. The Fourfold carries, in order, whether the request succeeded, whether it was a
 * refresh, the page of users and the server's end flag, so observers can choose between replacing
 * and appending. Share results reach shareLiveData only on success.
 */
package cn.bellevio.voiceroom.component.dialog.share

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import cn.bellevio.bibi.proto.Bool
import cn.bellevio.bibi.proto.MsgType
import cn.bellevio.bibi.proto.ReqShareMessagePush
import cn.bellevio.bibi.proto.ReqUserAttentionList
import cn.bellevio.bibi.proto.ReqUserFansList
import cn.bellevio.bibi.proto.RspShareMessagePush
import cn.bellevio.bibi.proto.RspUserAttentionList
import cn.bellevio.bibi.proto.RspUserFansList
import cn.bellevio.bibi.proto.ShareConfigInApp
import cn.bellevio.bibi.proto.UserAttentionInfo
import cn.bellevio.bibi.proto.UserFansInfo
import cn.bellevio.common.component.network.DYHttpRequester
import cn.bellevio.common.component.network.ProtobufRequestCallback
import cn.bellevio.common.utils.Fourfold
import cn.bellevio.common.utils.StringUtil
import cn.bellevio.common.utils.ToastUtil
import cn.bellevio.common.widget.DialogProgressUtil
import cn.bellevio.voiceroom.R

class ShareFriendsViewModel : ViewModel() {


    /**
     * Start index of the next followed-list page; only a successful response moves it forward.
     */
    private var mShareFriendsFollowedOffset = 0
    /**
     * Start index of the next follower-list page, kept apart from the followed offset so the two
     * lists page on their own.
     */
    private var mShareFriendsFollowersOffset = 0
    /**
     * Page size sent with both list requests, and the step each offset moves by after a success.
     */
    private  var limit = 50

    // 关注列表的结果
    val followedListLiveData: MutableLiveData<Fourfold<Boolean, Boolean, List<UserAttentionInfo>, Bool>> by lazy {
        MutableLiveData<Fourfold<Boolean, Boolean, List<UserAttentionInfo>, Bool>>()
    }

    // 粉丝列表的结果
    val followersListLiveData: MutableLiveData<Fourfold<Boolean, Boolean, List<UserFansInfo>, Bool>> by lazy {
        MutableLiveData<Fourfold<Boolean, Boolean, List<UserFansInfo>, Bool>>()
    }

    // 分享给朋友的结果
    val shareLiveData: MutableLiveData<ShareConfigInApp> by lazy { MutableLiveData<ShareConfigInApp>() }


    /**
     * Requests one page of followed users: a refresh starts again at offset 0, otherwise it asks
     * for the page after the last successful one.
     */
    fun getUserFollowedList(isReFresh: Boolean) {
        if (isReFresh) {
            mShareFriendsFollowedOffset = 0
        }

        val request = ReqUserAttentionList(mShareFriendsFollowedOffset,limit)
        DYHttpRequester.postAsync(
            MsgType.USER_ATTENTION_LIST,
            request,
            RspUserAttentionList.Companion,
            object : ProtobufRequestCallback<RspUserAttentionList> {
                override fun onFailure(code: Int, msg: String) {
                    ToastUtil.toastMessage(msg)
                    // On failure the message is toasted and observers get a failed, empty page
                    // with end flag FALSE; the offset is not touched, so the next load retries the
                    // same page.
                    followedListLiveData.value = Fourfold(
                        false, isReFresh,
                        ArrayList(),
                        Bool.FALSE
                    )
                }

                override fun onSuccess(response: RspUserAttentionList) {
                    followedListLiveData.value = Fourfold(
                        true, isReFresh,
                        response.userAttentionInfo,
                        response.isEnd
                    )
                    // Moves by the full page size, not by the number of users returned: a refresh
                    // requests (0, 50) and then sets the offset to 50, so the following load-more
                    // requests (50, 50) and leaves the offset at 100.
                    mShareFriendsFollowedOffset += limit
                }
            })
    }

    /**
     * Same paging flow as getUserFollowedList, but for followers, with its own offset and its own
     * LiveData.
     */
    fun getUserFollowersList(isReFresh: Boolean) {
        if (isReFresh) {
            mShareFriendsFollowersOffset = 0
        }
        val request = ReqUserFansList(mShareFriendsFollowersOffset,limit)
        DYHttpRequester.postAsync(
            MsgType.USER_FANS_LIST,
            request,
            RspUserFansList.Companion,
            object : ProtobufRequestCallback<RspUserFansList> {
                override fun onFailure(code: Int, msg: String) {
                    ToastUtil.toastMessage(msg)
                    followersListLiveData.value = Fourfold(
                        false, isReFresh,
                        ArrayList(),
                        Bool.FALSE
                    )
                }

                override fun onSuccess(response: RspUserFansList) {
                    followersListLiveData.value = Fourfold(
                        true, isReFresh,
                        response.userFansInfo,
                        response.isEnd
                    )
                    mShareFriendsFollowersOffset += limit
                }
            })
    }

    /**
     * 分享房间给用户
     */
    fun reqShareMessagePush(toUid: Int, scene: String, param: String) {
        // toUid, scene and param go into the push request unchanged.
        val request = ReqShareMessagePush(toUid, scene, param)
        DYHttpRequester.postAsync(
            MsgType.SHARE_MESSAGE_PUSH,
            request,
            RspShareMessagePush.Companion,
            object : ProtobufRequestCallback<RspShareMessagePush> {
                // Both outcomes dismiss the shared progress dialog, so one shown before this call
                // closes whether or not the push succeeds.
                override fun onFailure(code: Int, msg: String) {
                    ToastUtil.toastMessage(msg)
                    DialogProgressUtil.dismissDialog()
                }

                override fun onSuccess(response: RspShareMessagePush) {
                    DialogProgressUtil.dismissDialog()
                    ToastUtil.toastMessage(StringUtil.getString(R.string.str_rooms_share_success))
                    // Only a successful push publishes, carrying the in-app share config from the
                    // response; a failure leaves shareLiveData as it was.
                    shareLiveData.value = response.shareConfig
                }
            })
    }


}
