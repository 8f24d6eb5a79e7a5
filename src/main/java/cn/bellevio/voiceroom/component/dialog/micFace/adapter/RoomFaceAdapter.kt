/*
 * Shows each face entry in a grid cell. The entry's local drawable is loaded into the image
 * through GlideUtil and its name fills the text. A tap on the whole cell passes the entry to the
 * callback and then reports the click to Sensors analytics.
 */
package cn.bellevio.voiceroom.component.dialog.micFace.adapter

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import cn.bellevio.common.component.image.newVersion.GlideUtil
import cn.bellevio.common.widget.recyclerview.CommonAdapter
import cn.bellevio.common.widget.recyclerview.base.ViewHolder
import cn.bellevio.voiceroom.R
import cn.bellevio.voiceroom.utils.RoomFaceUtil.EntityVoiceRoomFace
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class RoomFaceAdapter(context: Context) :
    CommonAdapter<EntityVoiceRoomFace>(context, R.layout.base_mic_face_fragment_item) {

    /**
     * The owner sets this before any tap arrives. While it is null, a tap only records the
     * analytics event.
     */
    var callback: ((EntityVoiceRoomFace) -> Unit)? = null

    override fun convert(holder: ViewHolder?, item: EntityVoiceRoomFace?, position: Int) {
        // If the holder or item is null, the recycled cell keeps its earlier image, text and click
        // listener.
        holder ?: return
        item ?: return

        val faceImg = holder.getView(R.id.img_item) as ImageView?
        faceImg?.let { GlideUtil.showLocal(item.drawRes, it) }

        val nameTv = holder.getView(R.id.tv_item) as TextView?
        nameTv?.text = item.name

        holder.getConvertView()?.setOnClickListener {
            callback?.invoke(item)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

}
