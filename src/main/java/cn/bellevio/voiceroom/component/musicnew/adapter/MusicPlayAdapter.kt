/*
 * Renders each music entry as a row showing its name and a selection icon, and sends taps on the
 * icon back through playCallback with the row position. The icon is selected only while
 * VoiceMusicData reports playback and its current URL matches this row's url, so callers call
 * updateStatus after playback changes to refresh it.
 */
package cn.bellevio.voiceroom.component.musicnew.adapter

import android.content.Context
import android.widget.ImageView
import android.widget.TextView

import cn.bellevio.common.widget.recyclerview.CommonAdapter
import cn.bellevio.common.widget.recyclerview.base.ViewHolder
import cn.bellevio.voiceroom.R
import cn.bellevio.voiceroom.component.musicnew.entity.EntityMusic
import cn.bellevio.voiceroom.component.musicnew.util.VoiceMusicData

class MusicPlayAdapter(context: Context) :
    CommonAdapter<EntityMusic>(context, R.layout.dialog_play_item) {


    override fun convert(holder: ViewHolder?, t: EntityMusic?, position: Int) {
        if (holder == null || t == null) return
        val tvTitle = holder.getView<TextView>(R.id.tv_name)
        tvTitle?.text = t.name ?: ""
        holder.getView<ImageView>(R.id.img_select)?.apply {
            setOnClickListener {
                playCallback?.invoke(position)
            }
            // When nothing is playing, every row is shown unselected whatever the current URL
            // holds.
            if (!VoiceMusicData.isPalying) {
                isSelected = false
            } else {
                isSelected =  VoiceMusicData.currentUrl==mDatas[position].url
            }
        }
    }

    /**
     * Unset by default, and then icon taps do nothing.
     */
    var playCallback:((Int) -> Unit)? = null


    /**
     * Rebinds every row so each icon re-reads the shared playing state.
     */
    fun updateStatus(){
        notifyDataSetChanged()
    }


}
