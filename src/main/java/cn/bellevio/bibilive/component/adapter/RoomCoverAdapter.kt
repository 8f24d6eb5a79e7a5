/*
 * Binds room cells laid out in two columns. Each cell's size comes from the screen width, and the
 * cell shows the room's cover, name, online count and a badge for an ongoing wheel game. Tapping a
 * cell opens the voice room. The tap compares the room with the provider's current voice room to
 * choose the join source it reports.
 */
package cn.bellevio.bibilive.component.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cn.bellevio.bibi.proto.GameState
import cn.bellevio.bibi.proto.GameType
import cn.bellevio.bibi.proto.JoinRoomFrom
import cn.bellevio.bibi.proto.RoomBaseInfo
import cn.bellevio.bibilive.R
import cn.bellevio.common.component.dataCollect.sensorsData.SensorsDataModel
import cn.bellevio.common.component.image.newVersion.GlideUtil
import cn.bellevio.common.provider.voiceRoom.VoiceRoomProvider
import cn.bellevio.common.utils.ActivityIntentUtil
import cn.bellevio.common.utils.DisPlayUtil
import cn.bellevio.common.utils.ScreenUtil
import cn.bellevio.common.widget.recyclerview.CommonAdapter
import cn.bellevio.common.widget.recyclerview.base.ViewHolder

import com.alibaba.android.arouter.launcher.ARouter

/**直播间封面*/
class RoomCoverAdapter(context: Context) : CommonAdapter<RoomBaseInfo>(context, R.layout.room_item) {

    /**
     * Takes the screen width, removes three gaps of room_cover_space, and halves the rest for two
     * columns. If dp2px(10) is 30 px on a 1080 px screen, each cell is (1080 - 90) / 2 = 495 px
     * wide.
     */
    var width:Int = (ScreenUtil.getDeviceWidth() - DisPlayUtil.dp2px(room_cover_space) * 3) / 2
    /**
     * Keeps a 171:205 width-to-height ratio using integer math, so a 495 px width gives 495 * 205
     * / 171 = 593 px.
     */
    var height = width * 205 / 171
    /**
     * Resolved once per adapter through the router. It is null when the route does not yield a
     * VoiceRoomProvider, and the voice room id then falls back to 0.
     */
    var voiceRoomProvider : VoiceRoomProvider? = ARouter.getInstance().build("/voiceroom/voice_services_provider").navigation() as? VoiceRoomProvider

    override fun convert(holder: ViewHolder?, roomBaseInfo: RoomBaseInfo?, position: Int) {
        holder?.convertView?.apply {
            val params = layoutParams
            params.width = width
            params.height = height
            layoutParams = params

            setOnClickListener {
                // Both ids default to 0, so a null room and a missing provider also count as a
                // match.
                val roomId = roomBaseInfo?.roomId ?: 0
                val voiceRoomId = voiceRoomProvider?.getVoiceRoomId() ?: 0
                SensorsDataModel.trackTimerStart("click_cover_to_room")
                // A tap on the room the provider already holds is reported as a join from the
                // floating icon. Any other room is reported as a join from the list.
                if (roomId == voiceRoomId) {
                    ActivityIntentUtil.intentVoiceRoomActivity(
                        mContext, roomBaseInfo?.roomId, JoinRoomFrom.FLOAT_ICON.value
                    )
                }else{
                    ActivityIntentUtil.intentVoiceRoomActivity(
                        mContext, roomBaseInfo?.roomId, JoinRoomFrom.LIST.value
                    )
                }
            }
        }
        if (holder != null && roomBaseInfo != null) {
            holder.getView<ImageView>(cn.bellevio.bibi.R.id.img_room)?.let {
                GlideUtil.show(roomBaseInfo.coverImageUrl, it, R.drawable.fjcg_icon_zwt)
            }
            holder.getView<TextView>(cn.bellevio.bibi.R.id.tv_name)?.text = roomBaseInfo.name
            holder.getView<TextView>(cn.bellevio.bibi.R.id.tv_hot)?.text = roomBaseInfo.onlineCount.toString()
            holder.getView<ImageView>(cn.bellevio.bibi.R.id.img_wheel)?.let {
                val gameBaseList = roomBaseInfo.gameBaseList
                // The badge is visible only while some game in the room is an ongoing wheel. An
                // empty game list hides it.
                if (gameBaseList.any { item ->  item.type == GameType.WHEEL && item.state == GameState.ONGOING }) {
                    it.visibility = View.VISIBLE
                } else
                    it.visibility = View.GONE
            }
        }
    }
}
