/*
 * Schedules a fire-and-forget ping on a Timer thread, first 10 seconds after startHeart and then
 * every minute. Each ping carries the voice room id and seat from a provider looked up once at
 * start, falling back to 0 when no provider is found.
 */
package cn.bellevio.common.global

import cn.bellevio.bibi.proto.Bool
import cn.bellevio.bibi.proto.MsgType
import cn.bellevio.bibi.proto.ReqPing
import cn.bellevio.bibi.proto.RoomSeatId
import cn.bellevio.common.component.network.DYHttpRequester
import cn.bellevio.common.component.sys.AppManager
import cn.bellevio.common.provider.voiceRoom.VoiceRoomProvider
import com.alibaba.android.arouter.launcher.ARouter
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit

class GlobleHeart {

    private val delay = TimeUnit.SECONDS.toMillis(10)
    private val interval = TimeUnit.MINUTES.toMillis(1)
    private lateinit var timer: Timer


    fun startHeart() {
        val provider = ARouter.getInstance().build("/voiceroom/voice_services_provider").navigation() as? VoiceRoomProvider
        timer = Timer()
        timer.schedule(object : TimerTask() {
            override fun run() {
                val res = ReqPing(
                    provider?.getVoiceRoomId()?:0,
                    provider?.getMySeatId() ?: RoomSeatId.fromValue(0),
                    0,
                    (if (AppManager.instance.getCurrentActivityCount() > 0) {
                        Bool.FALSE
                    } else {
                        Bool.TRUE
                    })
                )
                DYHttpRequester.postNoRspAsync(MsgType.APP_PING, res, null)
            }
        }, delay, interval)
    }


    fun closeHeart() {
        // Throws UninitializedPropertyAccessException if startHeart never ran, because timer is
        // lateinit.
        timer.cancel()
    }
}
