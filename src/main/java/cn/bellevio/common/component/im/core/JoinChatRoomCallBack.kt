package cn.bellevio.common.component.im.core

/**
 * Outcome of joinChatRoom. The failure message may be null.
 */
interface JoinChatRoomCallBack {

  /**
   * 加入聊天室成功
   */
  fun onSuccess()

  /**
   * 加入聊天室失败的回调
   *
   * @param code    错误码
   * @param message 错误信息
   */
  fun onError(code: Int, message: String?)

}
