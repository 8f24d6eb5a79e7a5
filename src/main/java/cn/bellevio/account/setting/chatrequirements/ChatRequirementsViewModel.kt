/*
 * Pages through threshold gifts from the server and publishes each page to observers through one
 * LiveData holding four values. It also sends a user-setting change and caches the setting the
 * server returns. The page offset is the only state shared between calls, and it moves forward
 * only after a page arrives.
 */
package cn.bellevio.account.setting.chatrequirements

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import cn.bellevio.bibi.proto.Bool
import cn.bellevio.bibi.proto.Gift
import cn.bellevio.bibi.proto.GiftType
import cn.bellevio.bibi.proto.MsgType
import cn.bellevio.bibi.proto.ReqGiftList
import cn.bellevio.bibi.proto.ReqUserSettingModify
import cn.bellevio.bibi.proto.RspGiftList
import cn.bellevio.bibi.proto.RspUserSettingModify
import cn.bellevio.bibi.proto.UserSetting
import cn.bellevio.common.component.network.DYHttpRequester
import cn.bellevio.common.component.network.ProtobufRequestCallback
import cn.bellevio.common.component.user.UserManager
import cn.bellevio.common.utils.Fourfold
import cn.bellevio.common.utils.ToastUtil
import cn.bellevio.common.widget.DialogProgressUtil

class ChatRequirementsViewModel : ViewModel() {
    /**
     * Values are success flag, the isReFresh the request was made with, the page of gifts, and the
     * server's end marker. On failure the list is empty and the end marker is Bool.TRUE.
     */
    val chatRequirementsLiveData: MutableLiveData<Fourfold<Boolean, Boolean, List<Gift>, Bool>> by lazy {
        MutableLiveData<Fourfold<Boolean, Boolean, List<Gift>, Bool>>()
    }
    private var mChatRequirementsGiftListOffset = 0
    /**
     * The offset grows by this step after each successful page, for example 0, then 50, then 100.
     */
    private var mChatRequirementsGiftListLimit = 50
    fun getChatRequirementsGiftList(isReFresh: Boolean) {
        if (isReFresh) {
            // A refresh restarts from the first page. Without it, a refresh would continue from
            // wherever the last load stopped.
            mChatRequirementsGiftListOffset = 0
        }
        val reqGiftList = ReqGiftList(mChatRequirementsGiftListOffset, mChatRequirementsGiftListLimit, GiftType.THRESHOLD_GIFT)
        DYHttpRequester.postAsync(
            MsgType.GIFT_LIST,
            reqGiftList,
            responseParser = RspGiftList,
            callback = object : ProtobufRequestCallback<RspGiftList> {
                override fun onFailure(code: Int, msg: String) {
                    ToastUtil.toastMessage(msg)
                    chatRequirementsLiveData.value =
                        Fourfold(false, isReFresh, emptyList(), Bool.TRUE)
                }

                override fun onSuccess(response: RspGiftList) {
                    chatRequirementsLiveData.value =
                        Fourfold(true, isReFresh, response.giftList, response.isEnd)
                    // Because the offset only moves here, a failed page is requested again with
                    // the same offset on the next load.
                    mChatRequirementsGiftListOffset += mChatRequirementsGiftListLimit
                }
            }
        )
    }

    /**
     * The progress dialog is dismissed on both success and failure. A failure shows no message.
     */
    fun modifyUserSetting(userSetting: UserSetting) {
        val modify = ReqUserSettingModify(userSetting)
        DYHttpRequester.postAsync(
            MsgType.USER_SETTING_MODIFY,
            modify,
            responseParser = RspUserSettingModify,
            callback = object :
                ProtobufRequestCallback<RspUserSettingModify> {
                override fun onFailure(code: Int, msg: String) {
                    DialogProgressUtil.dismissDialog()
                }

                override fun onSuccess(response: RspUserSettingModify) {
                    DialogProgressUtil.dismissDialog()
                    // The cached user setting is replaced only when the response carries a
                    // non-null setting.
                    response.userSetting?.let { UserManager.getInstance().updateUserSetting(it) }
                }
            }
        )
    }
}
