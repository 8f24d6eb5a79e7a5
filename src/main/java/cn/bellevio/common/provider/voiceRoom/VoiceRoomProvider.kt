/*
 * ARouter provider contract for voice-room actions and state: joining by room id, exiting with an
 * optional callback, login and logout, and seat and room queries.
 */
package cn.bellevio.common.provider.voiceRoom

import cn.bellevio.bibi.proto.RoomSeatId
import cn.bellevio.common.base.callback.OperationCallback

import com.alibaba.android.arouter.facade.template.IProvider

interface VoiceRoomProvider : IProvider {

  fun exitVoiceRoom(callback: OperationCallback?)

  fun joinVoiceRoom(roomId: Int)

  fun login()

  fun logout()

  fun getMySeatId(): RoomSeatId?
  fun getVoiceRoomId(): Int
  fun isInVoiceRoom(): Boolean
  fun getCover(): String
  fun viewExist(): Boolean

}
