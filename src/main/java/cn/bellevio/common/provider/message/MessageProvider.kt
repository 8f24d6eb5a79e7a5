/*
 * ARouter provider contract that other modules use to send chat messages to a UserBase: a gift
 * with a count, plain text, or a room share.
 */
package cn.bellevio.common.provider.message

import cn.bellevio.bibi.proto.Gift
import cn.bellevio.bibi.proto.ShareConfigInApp
import cn.bellevio.bibi.proto.UserBase

import com.alibaba.android.arouter.facade.template.IProvider

interface MessageProvider : IProvider {
  /**
   * 发送赠送礼物消息
   */
  fun sendGiftLocalMessage(toUser: UserBase, gift: Gift, count:Int)

  /**
   * 文本消息
   */
  fun sendTextMessage(toUser: UserBase, content: String)

  fun sendShareRoomPlayMessage(toUser: UserBase, shareConfigInApp: ShareConfigInApp)
}
