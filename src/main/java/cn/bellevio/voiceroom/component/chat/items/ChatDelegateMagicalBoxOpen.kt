/*
 * Renders the magical-box result chat row. convert shows the gift image from the decoded payload
 * and picks a prefix string by gift level. parseXml then appends the rich text parsed from the
 * message's textContent. Text nodes become coloured runs, and image nodes load bitmaps
 * asynchronously into placeholders. The partly built text is shown at once and shown again as each
 * image arrives, but only while the view still holds the same builder.
 */
package cn.bellevio.voiceroom.component.chat.items

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.view.View
import android.widget.ImageView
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

class ChatDelegateMagicalBoxOpen(var mContext: Context) :
    ItemViewDelegate<MQTTRoomChatSync> {
    /**
     * A single parser instance is reused for every row this delegate binds.
     */
    private val xmlPullParse = XmlPullParserHandler()
    /**
     * Pixel size requested for each inline image loaded from an ImageNode.
     */
    val size = DisPlayUtil.dp2px(60)
    override fun getItemViewLayoutId(): Int {
        return R.layout.chat_magical_box_open
    }

    override fun isForViewType(item: MQTTRoomChatSync?, position: Int): Boolean {
        return item?.msgType == RoomPublicMsgType.MAGICAL
    }

    override fun convert(holder: ViewHolder?, t: MQTTRoomChatSync?, position: Int) {
        holder ?: return
        t ?: return
        val view = holder.getView<ImageView>(R.id.chat_magical_box_open_iv)
        val data = MagicalGiftBizData.toObject(t.bizData.array)
        GlideUtil.showNo(data.url, view)
        // Levels 1 to 3 each have their own prefix; any other level uses the magical-box banner
        // string.
        val giftMsg = when (data.level) {
            MagicalGiftLevel.MAGICAL_GIFT_L1 -> {
                StringUtil.getString(R.string.str_magical_gift_result_info_level_1)
            }
            MagicalGiftLevel.MAGICAL_GIFT_L2 -> {
                StringUtil.getString(R.string.str_magical_gift_result_info_level_2)
            }
            MagicalGiftLevel.MAGICAL_GIFT_L3 -> {
                StringUtil.getString(R.string.str_magical_gift_result_info_level_3)
            }
            else -> StringUtil.getString(R.string.str_magical_gift_banner_form_magical_box)
        }
        parseXml(giftMsg, t, holder)
    }

    private fun parseXml(localString: String, t: MQTTRoomChatSync, holder: ViewHolder) {
        val info = SpannableStringBuilder()
        // The builder is stored as the view's tag so late image callbacks can tell whether a
        // recycled view has since been bound to another row.
        holder.getView<TextView>(R.id.chat_magical_box_open_content)?.tag = info
        val byteArrayInputStream = ByteArrayInputStream(t.textContent.toByteArray())
        // 通过XmlPullParserHandler的parse方法，获取List<RichTextNode>
        val list = xmlPullParse.parse(byteArrayInputStream)
        byteArrayInputStream.close()
        info.append(localString)
        for (node in list) {
            if (node is PlainTextNode) {
                val spanStart = info.length
                info.append(node.content)
                val spanEnd = info.length
                info.setSpan(
                    ForegroundColorSpan(
                        try {
                            // A missing or unparseable clr value falls back to white instead of
                            // failing the bind.
                            Color.parseColor(node.clr)
                        } catch (e: Exception) {
                            Color.WHITE
                        }), spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            } else if (node is ImageNode) {
                GlideUtil.showTarget(node.ref, mContext, size, object : ImageLoadingListener {
                    var start: Int = 0
                    var end: Int = 0

                    override fun onLoadingStarted(imageUri: String?) {
                        // The two placeholder characters go wherever the builder ends when loading
                        // starts, and start and end remember that range for the image span.
                        start = info.length
                        info.append("xx")
                        end = start + 2
                    }

                    override fun onLoadingFailed(imageUri: String?) {
                        LogUtil.d("glide----------", "")

                    }

                    override fun onLoadingComplete(data: Any?, bitmap: Bitmap?) {
                        // A null bitmap leaves the placeholder characters as plain text.
                        bitmap?.let { bit ->
                            info.setSpan(
                                ImageSpan(bit),
                                start,
                                end,
                                1
                            )
                            // The identity check against the tag skips views that now show another
                            // row's builder.
                            holder.getView<TextView>(R.id.chat_magical_box_open_content)?.takeIf { it.tag === info }?.let {
                                it.text = info
                            }

                        }
                    }

                    override fun onLoadingCancelled(imageUri: String?, view: View?) {

                    }
                })
            }
        }
        // Sets the text once after all nodes are appended; images that arrive later refresh it
        // from onLoadingComplete.
        holder.getView<TextView>(R.id.chat_magical_box_open_content)?.let {
            it.text = info
        }
    }

}
