/*
 * Shows each quick message's content in a tv_text row; tapping the text passes that message to
 * callback and then reports the click to Sensors analytics.
 */
package cn.bellevio.voiceroom.component.chat.adapter

import android.content.Context
import android.widget.TextView

import cn.bellevio.bibi.proto.RoomQuickMessage
import cn.bellevio.common.widget.recyclerview.CommonAdapter
import cn.bellevio.common.widget.recyclerview.base.ViewHolder
import cn.bellevio.voiceroom.R

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class SampleAdapter (context: Context)
    : CommonAdapter<RoomQuickMessage>(context, R.layout.chat_sample_item) {

    /**
     * Set by the host; while it is null, taps only reach the analytics call.
     */
    var callback : ((RoomQuickMessage)->Unit)? = null

    override fun convert(holder: ViewHolder?, t: RoomQuickMessage?, position: Int) {
        holder?.run {
            // A null holder or message leaves the row unbound.
            t?.let { sample ->
                getView<TextView>(R.id.tv_text)?.run {
                    text = sample.content
                    setOnClickListener {
                        callback?.invoke(sample)
                        SensorsDataAutoTrackHelper.trackViewOnClick(it)
                    }
                }
            }
        }
    }

}
