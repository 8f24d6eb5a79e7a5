/*
 * Fallback row for chat messages whose type is none of the six types checked in isForViewType. It
 * inflates chat_unknow_item and binds no data, so every such message shows the layout exactly as
 * inflated.
 */
package cn.bellevio.voiceroom.component.chat.items

import cn.bellevio.bibi.proto.MQTTRoomChatSync
import cn.bellevio.bibi.proto.RoomPublicMsgType
import cn.bellevio.common.widget.recyclerview.base.ItemViewDelegate
import cn.bellevio.common.widget.recyclerview.base.ViewHolder
import cn.bellevio.voiceroom.R

class ChatDelegateUnknow : ItemViewDelegate<MQTTRoomChatSync> {

    override fun getItemViewLayoutId(): Int {
        return R.layout.chat_unknow_item
    }

    override fun isForViewType(item: MQTTRoomChatSync, position: Int): Boolean {
        return (item?.msgType != RoomPublicMsgType.CHAT
                && item?.msgType != RoomPublicMsgType.SYSTEM
                && item?.msgType != RoomPublicMsgType.MIC_FACE_RESULT
                && item?.msgType != RoomPublicMsgType.GUIDE_ATTENTION
                && item?.msgType != RoomPublicMsgType.GAME_WHEEL_RESULT
                && item?.msgType != RoomPublicMsgType.MAGICAL)
    }

    /**
     * Nothing is bound here, so the row shows only the layout's own static content.
     */
    override fun convert(holder: ViewHolder?, t: MQTTRoomChatSync, position: Int) {

    }

}
