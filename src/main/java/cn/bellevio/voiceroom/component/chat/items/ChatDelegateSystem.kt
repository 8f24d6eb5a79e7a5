/*
 * Renders SYSTEM chat messages as coloured rich text with inline images in tv_content. convert
 * decodes bizData as a magical-gift payload and picks a level-specific prefix string, then passes
 * it to parseXml. parseXml parses textContent into nodes and appends them after the prefix: each
 * text run gets its own colour, and each image is loaded asynchronously into a placeholder.
 * Because images arrive after the first setText, the builder is stored as the view's tag, and a
 * finished load re-sets the text only while that tag still matches.
 */
package cn.bellevio.voiceroom.component.chat.items

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.view.View
import android.widget.TextView

import cn.bellevio.bibi.proto.MQTTRoomChatSync
import cn.bellevio.bibi.proto.MagicalGiftBizData
import cn.bellevio.bibi.proto.MagicalGiftLevel
import cn.bellevio.bibi.proto.RoomPublicMsgType
import cn.bellevio.common.component.image.ImageLoadingListener
import cn.bellevio.common.component.image.newVersion.GlideUtil
import cn.bellevio.common.component.log.LogUtil
import cn.bellevio.common.extend.protobuf.toObject
import cn.bellevio.common.utils.DisPlayUtil
import cn.bellevio.common.utils.StringUtil
import cn.bellevio.common.widget.recyclerview.base.ItemViewDelegate
import cn.bellevio.common.widget.recyclerview.base.ViewHolder
import cn.bellevio.voiceroom.R

import com.example.lab_richtext.ImageNode
import com.example.lab_richtext.PlainTextNode
import com.example.lab_richtext.XmlPullParserHandler

import java.io.ByteArrayInputStream

class ChatDelegateSystem(var mContext: Context) : ItemViewDelegate<MQTTRoomChatSync> {

    override fun getItemViewLayoutId(): Int {
        return R.layout.chat_system_item
    }

    override fun isForViewType(item: MQTTRoomChatSync, position: Int): Boolean {
        return item?.msgType == RoomPublicMsgType.SYSTEM
    }

    /**
     * One parser instance serves every row this delegate binds.
     */
    val xmlPullParse = XmlPullParserHandler()

    val size = DisPlayUtil.dp2px(60)//表情的大小
    val rect = Rect(0,0,size, size)

    override fun convert(holder: ViewHolder?, t: MQTTRoomChatSync, position: Int) {
        if (holder == null) return

        // The prefix stays empty when bizData is empty, when decoding throws, or when the level is
        // not L1 to L3.
        var globalTxt = ""
        val bizDataByteArray = t.bizData.array
        if (bizDataByteArray.isNotEmpty()) {
            try {
                val bizData = MagicalGiftBizData.toObject(bizDataByteArray)
                when (bizData.level) {
                    MagicalGiftLevel.MAGICAL_GIFT_L1 -> {
                        globalTxt = StringUtil.getString(R.string.str_magical_gift_personal_message_level_1)
                    }
                    MagicalGiftLevel.MAGICAL_GIFT_L2 -> {
                        globalTxt = StringUtil.getString(R.string.str_magical_gift_personal_message_level_2)
                    }
                    MagicalGiftLevel.MAGICAL_GIFT_L3 -> {
                        globalTxt = StringUtil.getString(R.string.str_magical_gift_personal_message_level_3)
                    }
                    else -> {}
                }
            } catch (exception: Exception) {
                // ignored
            }
        }

        parseXml(globalTxt, t, holder)
    }

    /**
     * 解析xml
     */
    private fun parseXml(localString : String, t: MQTTRoomChatSync, holder: ViewHolder) {
        val span = SpannableStringBuilder()
        // Tagging the view with this builder marks it as belonging to the latest bind. Image
        // callbacks that finish later compare against this tag, so a recycled view is not
        // overwritten with an older row's text.
        holder.getView<TextView>(R.id.tv_content).tag = span
        val content = t.textContent
        // textContent is encoded with Kotlin's default UTF-8 and fed to the parser as a byte
        // stream.
        val inputStream = ByteArrayInputStream(content.toByteArray())

        val list = xmlPullParse.parse(inputStream)
        inputStream.close()

        // 全服礼物文案 类型是系统类型 不用解析xml
        span.append(localString)
        // Nodes are appended in parse order after the prefix, and nodes that are neither
        // PlainTextNode nor ImageNode add nothing.
        list.forEach { node ->
            if(node is PlainTextNode){

                // Each run is coloured over exactly its own characters. For example, a 4-character
                // prefix followed by "Hi" gives a colour span from 4 to 6.
                val start = span.length
                val str = node.content
                span.append(str)

                val end = span.length
                var tmpColor = Color.WHITE
                // When clr cannot be parsed, the exception is swallowed and the run stays white.
                try {
                    tmpColor = Color.parseColor(node.clr)
                }catch (e:Exception){

                }
                val colorSpan = ForegroundColorSpan(tmpColor)

                span.also {
                    it.setSpan(colorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
            else if(node is ImageNode){
                // Each image gets its own listener holding its start and end. The placeholder is
                // appended only when onLoadingStarted runs, so its position depends on when that
                // callback fires relative to the other appends.
                val target = object :ImageLoadingListener{
                    var start = 0
                    var end = 0
                    override fun onLoadingStarted(imageUri: String?) {
                        start = span.length
                        span.append("xx")
                        end = start + "xx".length
                    }

                    // When a load fails after it started, the placeholder characters remain as
                    // plain text.
                    override fun onLoadingFailed(imageUri: String?) {
                        // 加载失败
                        LogUtil.d("glide----------","")
                    }

                    // On success the bitmap covers this listener's placeholder range. The text is
                    // re-set only if the view's tag is still this builder, because the view may
                    // meanwhile have been rebound to another message.
                    override fun onLoadingComplete(imageUri: Any?, loadedImage: Bitmap?) {
                        if (loadedImage != null) {
                            val imageSpan = ImageSpan(loadedImage)
                            span.also {
                                it.setSpan(imageSpan, start, end, 1)
                            }

                            holder.getView<TextView>(R.id.tv_content).also { tv ->
                                if (tv.tag === span) {
                                    tv.text = span
                                }
                            }
                        }
                    }

                    override fun onLoadingCancelled(imageUri: String?, view: View?) {
                        // 加载取消
                    }

                }

                // The size value is passed as the requested image dimension, and results come back
                // through target.
                GlideUtil.showTarget(node.ref, mContext, size, target)
            }
        }

        // The text is set at once with whatever the builder holds now; images that finish later
        // set it again through their callbacks.
        holder.getView<TextView>(R.id.tv_content).also { tv ->
            tv.text = span
        }
    }
}
