/*
 * Renders public messages of type CHAT: the sender's avatar and frame, nickname, level icon, a uid
 * badge, and the text inside a speech bubble. getNewBubbleUrl rewrites the sender's bubble URL to
 * a density-specific file name, which is downloaded through GlideUtil and applied as a nine-patch
 * background only if the row still shows the same position. Every convert call overwrites the
 * userChat and content fields, so they hold only the last bound item.
 */
package cn.bellevio.voiceroom.component.chat.items

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.graphics.drawable.NinePatchDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cn.bellevio.bibi.proto.ChatUserInfo
import cn.bellevio.bibi.proto.MQTTRoomChatSync
import cn.bellevio.bibi.proto.RoomPublicMsgType
import cn.bellevio.bibi.proto.UserLevelConfig
import cn.bellevio.common.component.image.newVersion.GlideUtil
import cn.bellevio.common.component.sys.PhoneManager
import cn.bellevio.common.utils.UserUtil
import cn.bellevio.common.widget.recyclerview.base.ItemViewDelegate
import cn.bellevio.common.widget.recyclerview.base.ViewHolder
import cn.bellevio.voiceroom.R

import com.airbnb.lottie.LottieAnimationView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

import java.lang.ref.SoftReference
import java.util.Collections
import java.util.HashMap

/**
 * ChatDelegateCommon                公共文本信息展示
 */
class ChatDelegateCommon(var mContext: Context) : ItemViewDelegate<MQTTRoomChatSync> {

    /**
     * Receives the sender uid when the avatar is tapped; a missing sender gives 0.
     */
    var callback: ((Int) -> Unit)? = null

    var userChat: ChatUserInfo? = null
    var content: String = ""

    /**
     * Soft references let the runtime reclaim drawables under memory pressure;
     * getNinePatchDrawableCache reads from this map.
     */
    private var cache = Collections.synchronizedMap(HashMap<String, SoftReference<NinePatchDrawable>>())

    override fun getItemViewLayoutId(): Int {
        return R.layout.chat_common_item
    }

    override fun isForViewType(item: MQTTRoomChatSync, position: Int): Boolean {
        return item.msgType == RoomPublicMsgType.CHAT
    }

    override fun convert(holder: ViewHolder?, item: MQTTRoomChatSync, index: Int) {
        if (holder == null) return

        userChat = item.fromChatUserInfo
        content = item.textContent
        // 获取气泡Url
        var thisBubbleURL = userChat?.bubbleImageUrl
        // 设置头像框
        holder.getView<LottieAnimationView?>(R.id.chat_common_item_head_frame)?.run {
            GlideUtil.showNo(userChat?.avatarFrameUrl, this)
        }
        // 设置头像
        holder.getView<ImageView?>(R.id.img_head)?.run {
            GlideUtil.show(userChat?.avatarUrl, this, R.drawable.default_img)
            setOnClickListener {
                // Reads item rather than the shared userChat field, so a later convert on another
                // row cannot change which uid this listener reports.
                callback?.invoke(item.fromChatUserInfo?.uid ?: 0)
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        }
        // 设置用户名
        holder.getView<TextView?>(R.id.tv_name)?.run {
            text = userChat?.nick
        }
        // 设置等级
        holder.getView<ImageView?>(R.id.img_level)?.run {
            // A missing level falls back to 0 before the lookup.
            val level: UserLevelConfig? = UserUtil.getLevel(userChat?.level ?: 0)
            GlideUtil.show(level?.levelIconUrl, this)
        }
        // 设置气泡背景图
        holder.getView<TextView?>(R.id.tv_content)?.run {
            val itemPos = index
            // The bound index is stored as a tag so the asynchronous download below can tell
            // whether this view has been recycled for another row.
            setTag(R.id.showBubble_tag, itemPos)
            // The default bubble is set first, so a recycled view does not keep the previous
            // sender's bubble while the new one loads or when the sender has none.
            setBackgroundResource(R.drawable.voiceroom_chat_bubble_bg)
            if (!thisBubbleURL.isNullOrEmpty()) {
                // For example, "b.png?v=1" on a density 2.0 screen becomes "b_xx.png".
                thisBubbleURL = getNewBubbleUrl(thisBubbleURL!!)
            }
            thisBubbleURL.takeIf { !it.isNullOrEmpty()}?.apply {
                GlideUtil.showTargetFile("${this}",mContext,{file ->
                    val bitmap = BitmapFactory.decodeFile(file.toString())
                    if (bitmap != null) {
                        // Only images that carry a nine-patch chunk are used; a plain bitmap or a
                        // failed decode leaves the default background.
                        val ninePatch = bitmap.ninePatchChunk
                        if (ninePatch != null) {
                            val drawable = NinePatchDrawable(mContext.resources, bitmap, ninePatch,Rect(),null);
                            // 仅在视图仍属于同一位置时设置背景
                            val viewTag = getTag(R.id.showBubble_tag)
                            // If the tag no longer equals itemPos, the view now belongs to another
                            // row, so the late bitmap is dropped.
                            if (viewTag is Int?) {
                                if (viewTag == itemPos) {
                                    background = drawable
                                }
                            }
                        }
                    }
                },{

                })
            }
            text = content
        }
        // 是否显示入驻Uid标识
        holder.getView<ImageView?>(R.id.chat_common_item_display_uid_icon)?.run {
            // The badge is visible only when displayUid is a non-empty string; null counts as
            // empty.
            if (userChat?.displayUid.isNullOrEmpty()) {
                this.visibility = View.GONE
            } else {
                this.visibility = View.VISIBLE
            }
        }
    }

    // 获取本地缓存
    protected fun getNinePatchDrawableCache(key: String): NinePatchDrawable? = when (cache.containsKey(key)) {
        true -> {
            val sfReference: SoftReference<NinePatchDrawable>? = cache[key]
            sfReference?.get() ?: null
        }
        else -> null
    }

    // 处理url
    protected fun getNewBubbleUrl(url : String): String{
        var newBubbleUrl = url
        // Any query string is cut off, and the remaining path goes through the density rule in
        // getBubbleUrl.
        if (url.contains("?")) {
            val separatedSpString = "?"
            val array = url.split(separatedSpString)
            newBubbleUrl = if (array.size > 1) {
                val url = array[0]
                getBubbleUrl(url)
            } else {
                url
            }
        }else if (url.endsWith(".png")) {
            val url1 = url.removeSuffix(".png")
            // Densities up to 1.99 get _x and 2.0 to 2.99 get _xx, while higher densities keep the
            // plain name; e.g. "b.png" at density 3.0 stays "b.png". Only the exact suffixes .png
            // and .PNG are rewritten, and any other name is returned unchanged.
            newBubbleUrl = when (PhoneManager.getInstance().density){
                in 0.0..1.99 -> "${url1}_x.png"
                in 2.0..2.99 -> "${url1}_xx.png"
                else -> "${url1}.png"
            }
        }else if (url.endsWith(".PNG")) {
            val url1 = url.removeSuffix(".PNG")
            newBubbleUrl = when (PhoneManager.getInstance().density){
                in 0.0..1.99 -> "${url1}_x.PNG"
                in 2.0..2.99 -> "${url1}_xx.PNG"
                else -> "${url1}.PNG"
            }
        }
        return newBubbleUrl
    }
    /**
     * Applies the same density suffix rule as getNewBubbleUrl to a URL whose query has already
     * been removed.
     */
    private fun getBubbleUrl(url: String): String{
        var newBubbleUrl = url
        if (url.endsWith(".png")) {
            val url1 = url.removeSuffix(".png")
            newBubbleUrl = when (PhoneManager.getInstance().density){
                in 0.0..1.99 -> "${url1}_x.png"
                in 2.0..2.99 -> "${url1}_xx.png"
                else -> "${url1}.png"
            }
        }else if (url.endsWith(".PNG")) {
            val url1 = url.removeSuffix(".PNG")
            newBubbleUrl = when (PhoneManager.getInstance().density){
                in 0.0..1.99 -> "${url1}_x.PNG"
                in 2.0..2.99 -> "${url1}_xx.PNG"
                else -> "${url1}.PNG"
            }
        }
        return newBubbleUrl
    }
}
