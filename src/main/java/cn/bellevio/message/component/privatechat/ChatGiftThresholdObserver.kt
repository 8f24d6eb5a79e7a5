package cn.bellevio.message.component.privatechat

import androidx.lifecycle.Observer

import cn.bellevio.bibi.proto.Gift
import cn.bellevio.common.widget.DialogProgressUtil
import cn.bellevio.message.component.privatechat.gift.MessagePrivateChatThresholdDialog

/**
 * The threshold gift the peer asks for has arrived (GIFT_GET): it is kept on the screen for the
 * gift message, and the threshold dialog offers to send it; confirming gives it (USER_GIFT_GIVE).
 */
class ChatGiftThresholdObserver(private val activity: MessagePrivateChatActivity) : Observer<Gift> {

    override fun onChanged(value: Gift) {
        activity.mThresholdGift = value
        MessagePrivateChatThresholdDialog.showDialog(activity, value) {
            val viewModel = activity.getViewModel(MessagePrivateChatViewModel::class.java)
            DialogProgressUtil.showProgressDialog(activity)
            viewModel.reqSendThresholdGift(value.giftId, viewModel.conversation.profileId)
        }
    }
}
