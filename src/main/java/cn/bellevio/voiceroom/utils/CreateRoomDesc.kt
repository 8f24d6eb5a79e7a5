/*
 * Builds room public-chat sync messages. Plain text is wrapped as white rich-text markup by one
 * shared builder, then packed into MQTTRoomChatSync with a message type and, where needed, binary
 * bizData. Follow-guide messages encode the follow flag as the length of a byte array, and
 * game-wheel results carry their serialized proto. Global chat of the ACTIVITY type becomes a
 * system chat whose markup is built by hand.
 */
package cn.bellevio.voiceroom.utils

import cn.bellevio.bibi.proto.ChatUserInfo
import cn.bellevio.bibi.proto.GameWheelChatResultBizData
import cn.bellevio.bibi.proto.MQTTRoomChatSync
import cn.bellevio.bibi.proto.MQTTRoomGlobalChatSync
import cn.bellevio.bibi.proto.RoomGlobalChatContentActivity
import cn.bellevio.bibi.proto.RoomGlobalChatType
import cn.bellevio.bibi.proto.RoomPublicMsgType
import cn.bellevio.common.extend.protobuf.toBytes
import cn.bellevio.common.extend.protobuf.toObject
import com.example.lab_richtext.PlainTextNode
import com.example.lab_richtext.RichTextBuilder
import com.example.lab_richtext.RichTextNode
import com.example.lab_richtext.escapeXMLKeyWords
import pbandk.ByteArr

object CreateRoomDesc {
    /**
     * Every call reuses this one builder, so its node list is state shared by all createDesc
     * calls.
     */
    private val builder = RichTextBuilder(ArrayList<RichTextNode>())

    fun createDesc(des: String): String {
        // Clearing first keeps text from an earlier call out of this result, so the output holds
        // only this one white text node.
        builder.nodes.clear()
        val node = PlainTextNode(des, "#ffffff")
        builder.nodes.add(node)
        return builder.build()
    }

    fun createSystemtChat(roomid: Int, des: String): MQTTRoomChatSync {
        val des = createDesc(des)
        return MQTTRoomChatSync(roomId = roomid, textContent = des, msgType = RoomPublicMsgType.SYSTEM)
    }

    fun createFollowGuide(
        roomid: Int,
        des: String,
        follow: Boolean = false,
        fromuser: ChatUserInfo? = null
    ): MQTTRoomChatSync {
        val des = createDesc(des)
        return MQTTRoomChatSync(
            roomId = roomid,
            textContent = des,
            msgType = RoomPublicMsgType.GUIDE_ATTENTION,
            fromChatUserInfo = fromuser,
            bizData = ByteArr(getArrayByteByBoolean(follow))
        )
    }

    fun createSystemGameWheelWinChat(
        roomId: Int,
        des: String,
        result: GameWheelChatResultBizData
    ): MQTTRoomChatSync {
        // Unlike the other builders, des is sent as given and does not go through createDesc.
        return MQTTRoomChatSync(
            roomId = roomId,
            textContent = des,
            msgType = RoomPublicMsgType.GAME_WHEEL_RESULT,
            bizData = ByteArr(result.toBytes())
        )
    }

    // Returns an array whose length is 1 when true and 0 when false
    fun getArrayByteByBoolean(bool: Boolean): ByteArray {
        return ByteArray(if (bool) 1 else 0)
    }

    fun createRoomGlobalChat(globalChat: MQTTRoomGlobalChatSync): MQTTRoomChatSync {
        // For any type other than ACTIVITY, this default-constructed message is returned
        // unchanged.
        var chat = MQTTRoomChatSync()
        when (globalChat.type) {
            RoomGlobalChatType.ACTIVITY -> {
                val content = RoomGlobalChatContentActivity.toObject(globalChat.content.array)

// 生成 XML 代码
                var xmlContent = "<root><txt clr=\"#ffffff\" >"
                // The activity text is escaped so that XML key characters in it cannot break the
                // hand-built markup.
                xmlContent += escapeXMLKeyWords(content.content)
                xmlContent += "</txt></root>"
                chat = MQTTRoomChatSync(roomId = 0, textContent = xmlContent, msgType = RoomPublicMsgType.SYSTEM)
            }
            else -> {}
        }
        return chat

    }
}
