/*
 * Renders the game-wheel result chat row. It decodes the winner and wheel data from the payload
 * and fills the message template with the winner's nick and win amount. The text ends with an
 * inline currency icon chosen by the win target.
 */
package cn.bellevio.voiceroom.component.chat.items

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ImageSpan
import android.widget.TextView

import androidx.core.content.ContextCompat

import cn.bellevio.bibi.proto.GameWheelChatResultBizData
import cn.bellevio.bibi.proto.GameWheelWinTarget
import cn.bellevio.bibi.proto.MQTTRoomChatSync
import cn.bellevio.bibi.proto.RoomPublicMsgType
import cn.bellevio.common.extend.protobuf.toObject
import cn.bellevio.common.utils.DisPlayUtil
import cn.bellevio.common.widget.recyclerview.base.ItemViewDelegate
import cn.bellevio.common.widget.recyclerview.base.ViewHolder
import cn.bellevio.voiceroom.R

class ChatDelegateGameWheelWin(var mContext: Context) :
    ItemViewDelegate<MQTTRoomChatSync> {
    override fun getItemViewLayoutId(): Int {
        return R.layout.chat_game_wheel_win
    }

    override fun isForViewType(item: MQTTRoomChatSync?, position: Int): Boolean {
        return item?.msgType == RoomPublicMsgType.GAME_WHEEL_RESULT
    }

    override fun convert(holder: ViewHolder?, t: MQTTRoomChatSync?, position: Int) {
        holder ?: return
        t ?: return
        val pb = GameWheelChatResultBizData.toObject(t.bizData.array)
        var nick = pb.winner?.userBase?.nick ?: ""
        // A nick over 10 characters keeps its first 10 plus an ellipsis, so a 12-character nick
        // shows as 13 characters.
        if (nick.length > 10) {
            nick = "${nick.substring(0, 10)}..."
        }
        val amount = pb.gameWheel?.totalWinAmount ?: 0
        val target = pb.gameWheel?.winTarget ?: GameWheelWinTarget.RM
        // textContent is a format template that takes the nick first and the amount second.
        val content = String.format(t.textContent, nick, amount)
        // The trailing space is the anchor for the icon: for content "abc" the string is 4 long
        // and the span covers index 3 to 4.
        val sp = SpannableString("$content ")
        val index = sp.length
        // VM and any unknown target get the crystal icon; only RM gets the diamond.
        val icon = if (target == GameWheelWinTarget.VM)
            ContextCompat.getDrawable(mContext, R.drawable.common_crystal_icon)
        else if (target == GameWheelWinTarget.RM)
            ContextCompat.getDrawable(mContext, R.drawable.common_diamond_icon)
        else
            ContextCompat.getDrawable(mContext, R.drawable.common_crystal_icon)
        icon?.let {
            // Bounds from 2dp to 18dp give a 16dp square offset 2dp from the origin.
            icon.setBounds(
                DisPlayUtil.dp2px(2),
                DisPlayUtil.dp2px(2),
                DisPlayUtil.dp2px(18),
                DisPlayUtil.dp2px(18)
            )
            sp.setSpan(
                ImageSpan(
                    icon, ImageSpan.ALIGN_BASELINE
                ),
                index - 1,
                index,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            // The text view is only updated when the drawable resolves.
            holder.getView<TextView>(R.id.chat_game_wheel_win_content)?.let {
                it.text = sp
            }
        }
    }
}
