/*
 * Renders the result of a seat emotion as one row in the room chat list, for messages whose type
 * is MIC_FACE_RESULT. convert first fills the sender header from fromChatUserInfo: avatar frame,
 * avatar, nickname, level icon and the displayUid icon. It then hands the holder to parseMqttSend,
 * which decodes bizData and shows the tool's result as a single image in tv_content. The span,
 * userChat and content fields are reassigned on every bind, so one delegate instance shares them
 * across all rows and they hold only the most recently bound message.
 */
package cn.bellevio.voiceroom.component.chat.items

import android.content.Context
import android.graphics.Rect
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ImageSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cn.bellevio.bibi.proto.ChatUserInfo
import cn.bellevio.bibi.proto.MQTTRoomChatSync
import cn.bellevio.bibi.proto.MQTTRoomSeatEmotionSync
import cn.bellevio.bibi.proto.RoomPublicMsgType
import cn.bellevio.bibi.proto.RoomSeatEmotionType
import cn.bellevio.common.component.image.newVersion.GlideUtil
import cn.bellevio.common.extend.protobuf.toObject
import cn.bellevio.common.utils.DisPlayUtil
import cn.bellevio.common.utils.UserUtil
import cn.bellevio.common.widget.recyclerview.base.ItemViewDelegate
import cn.bellevio.common.widget.recyclerview.base.ViewHolder
import cn.bellevio.voiceroom.R
import cn.bellevio.voiceroom.utils.RoomFaceUtil

import com.airbnb.lottie.LottieAnimationView

class ChatDelegateMicFace(var mContext: Context) : ItemViewDelegate<MQTTRoomChatSync> {

    override fun getItemViewLayoutId(): Int {
        return R.layout.chat_mic_face_result
    }


    override fun isForViewType(item: MQTTRoomChatSync?, position: Int): Boolean {
        return item?.msgType == RoomPublicMsgType.MIC_FACE_RESULT
    }


    val size = DisPlayUtil.dp2px(20)//表情的大小
    var span: SpannableStringBuilder? = null
    /**
     * One Rect serves as the bounds of every result drawable. An ImageSpan draws its drawable at
     * those bounds, so without them the image would take no room.
     */
    val rect = Rect(0, 0, size, size)
    var userChat: ChatUserInfo? = null
    var content = ""
    /**
     * The owner sets this to react to an avatar tap. It receives the sender's uid, or 0 when the
     * message has no sender info, and while it is null a tap does nothing.
     */
    var callback: ((Int) -> Unit)? = null

    override fun convert(holder: ViewHolder?, t: MQTTRoomChatSync, position: Int) {
        // With a null holder nothing is bound and the row keeps whatever it showed before.
        if (holder == null) return
        userChat = t.fromChatUserInfo
        content = t.textContent

        holder.getView<LottieAnimationView>(R.id.chat_mic_face_result_head_frame)?.let {
            GlideUtil.showNo(userChat?.avatarFrameUrl, it)
        }

        holder.getView<ImageView>(R.id.img_head)?.let {
            GlideUtil.show(userChat?.avatarUrl, it, R.drawable.default_img)
            // The listener reads the uid from the captured message t, not from the shared userChat
            // field, so a later bind of another row cannot change which uid this row reports.
            it.setOnClickListener {
                callback?.invoke(t.fromChatUserInfo?.uid ?: 0)
            }
        }

        holder.getView<TextView>(R.id.tv_name)?.let {
            it.text = userChat?.nick
        }

        holder.getView<ImageView>(R.id.img_level)?.let {
            // A missing level falls back to 0 before the lookup, and a null result from getLevel
            // hands a null URL to GlideUtil.show.
            GlideUtil.show(UserUtil.getLevel(userChat?.level ?: 0)?.levelIconUrl, it)
        }

        holder.getView<ImageView>(R.id.chat_mic_face_result_display_uid_icon)?.let {
            // Shown with a displayUid; without one it takes no space.
            if (TextUtils.isEmpty(userChat?.displayUid)) {
                it.visibility = View.GONE
            } else{
                it.visibility = View.VISIBLE
            }
        }

        //解析数据
        parseMqttSend(t, holder)
    }

    /**
     * 解析表情结果推送
     */
    private fun parseMqttSend(t: MQTTRoomChatSync, holder: ViewHolder) {
        // A fresh builder on each bind keeps text from a previously bound row from carrying over
        // into this one.
        span = SpannableStringBuilder()
        val bizData = MQTTRoomSeatEmotionSync.toObject(t.bizData.array)


        // Only tool emotions with a known emotionId map to a result image. Anything else yields 0,
        // and tv_content is then cleared.
        val res = if (bizData.seatEmotionType == RoomSeatEmotionType.EMOTION_TYPE_TOOLS) {
            when (bizData.emotionId) {
                RoomFaceUtil.FACE_TYPE_SHAIZI -> {
                    RoomFaceUtil.getZhiShaiZiResultImageSource(bizData.toolResult)
                }
                RoomFaceUtil.FACE_TYPE_FINGER -> {
                    RoomFaceUtil.getFingerResultImageSource(bizData.toolResult)
                }
                RoomFaceUtil.FACE_TYPE_MAI -> {
                    RoomFaceUtil.getMaiResultImageSource(bizData.toolResult)
                }
                else -> {
                    0
                }
            }
        } else {
            0
        }

        // A zero result leaves the builder empty, so tv_content shows nothing. Otherwise one
        // ImageSpan covers the two placeholder characters; because the builder is new, start is 0
        // and the span runs from 0 to 2.
        if (res != 0) {
            val draw = mContext.resources.getDrawable(res)
            draw.bounds = this.rect
            var start = span?.length ?: 0
            span?.append("xx")
            val imageSpan = ImageSpan(draw)
            span?.also {
                it.setSpan(imageSpan, start, start + "xx".length, 0)
            }
        }
        holder.getView<TextView>(R.id.tv_content).also { tv ->
            tv.text = span
        }

    }

}
