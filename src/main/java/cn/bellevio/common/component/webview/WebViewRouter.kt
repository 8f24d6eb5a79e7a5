package cn.bellevio.common.component.webview

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import cn.bellevio.bibi.proto.MsgType
import cn.bellevio.bibi.proto.ReqUserBaseGet
import cn.bellevio.bibi.proto.RspUserBaseGet
import cn.bellevio.bibi.proto.UserBase
import cn.bellevio.common.component.im.core.ImManager
import cn.bellevio.common.component.im.core.utils.createConversationByUserBase
import cn.bellevio.common.component.network.DYHttpRequester
import cn.bellevio.common.component.network.ProtobufRequestCallback
import cn.bellevio.common.utils.ToastUtil
import cn.bellevio.common.widget.DialogProgressUtil
import com.alibaba.android.arouter.launcher.ARouter

class WebViewRouter(val activity: Activity) {

    /**
     * Hosts that match no branch are dropped silently.
     */
    fun dispatchUrl(path: String) {
        if (!path.startsWith("bibilive://")) {
            return
        }
        val uri = Uri.parse(path)
        when (uri.host) {
            GO_BACK -> {
                activity.finish()
            }
            GO_RECHARGE -> {
                // 充值
                ARouter.getInstance().build("/wallet/recharge")
                    .navigation(activity)
            }

            GO_MALL -> {
                ARouter.getInstance().build("/mine/mall_activity")
                    .navigation(activity)
            }

            GO_MAIN -> {
                val anchor = uri.getQueryParameter("anchor")
                // Only the voiceRoomList anchor navigates. A missing or different anchor does
                // nothing.
                if ("voiceRoomList" == anchor) {
                    // 房间列表
                    ARouter.getInstance().build("/bibilive/main_activity")
                        .navigation(activity)
                }
            }
            GO_VOICE_ROOM -> {
                // toIntOrNull gives null for a missing or non-numeric roomId, such as "abc", so no
                // room is opened.
                val roomId = uri.getQueryParameter("roomId")?.toIntOrNull()
                if (roomId != null) {
                    val bundle = Bundle()
                    bundle.putInt(
                        "KEY_ROOM_ID",
                        roomId
                    )
                    ARouter.getInstance().build("/voiceroom/room_activity")
                        .with(bundle)
                        .navigation(activity)
                }
            }
            GO_USER_HOME_PAGE -> {
                // The uid is passed to the home page as an int under key_type_enter_home_activity.
                val uid = uri.getQueryParameter("uid")?.toIntOrNull()
                if (uid != null) {
                    ARouter.getInstance().build("/mine/homepage_activity")
                        .withInt(
                            "key_type_enter_home_activity",
                            uid
                        )
                        .navigation(activity)
                }
            }
            GO_SINGLE_CHAT -> {
                val uid = uri.getQueryParameter("uid")?.toIntOrNull()
                if (uid != null) {
                    // The chat opens later, from the request callback, and only if the server
                    // returns user data.
                    reqUserBaseGet(uid) { userBase: UserBase? ->
                        jumpSingleChat(
                            activity,
                            userBase
                        )
                    }
                }
            }
        }
    }

    /**
     * A null userBase does nothing. Otherwise an existing conversation is looked up by imUserName,
     * and a new one is built only when none is found.
     */
    private fun jumpSingleChat(activity: Activity?, userBase: UserBase?) {
        if (userBase != null) {
            val conversation = ImManager.getInstance()
                .conversationModel.getByImChatName(userBase.imUserName)
                ?: createConversationByUserBase(userBase)
            ARouter.getInstance()
                .build("/message/private_chat")
                .withParcelable("conversation", conversation)
                .navigation(activity)
        }
    }

    /**
     * On success, the callback receives response.userBase, which may be null. On failure, only a
     * toast with the server message is shown and the callback never runs.
     */
    private fun reqUserBaseGet(uid: Int, callback: (UserBase?) -> Unit) {
        DYHttpRequester.postAsync(
            MsgType.USER_BASE_GET,
            ReqUserBaseGet(uid), RspUserBaseGet,
            object : ProtobufRequestCallback<RspUserBaseGet> {
                override fun onSuccess(response: RspUserBaseGet) {
                    // The progress dialog is dismissed before control passes to the callback.
                    DialogProgressUtil.dismissDialog()
                    callback(response.userBase)
                }

                override fun onFailure(code: Int, msg: String) {
                    ToastUtil.toastMessage(msg)
                }
            })
    }
}
