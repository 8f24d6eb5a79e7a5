/*
 * Declares the IM operations the app calls: SDK setup, listener registration, login and logout,
 * group and blacklist sync, sending, read receipts, chat rooms and local history. Results arrive
 * through callback and listener interfaces, while the server-fetch and blacklist methods declare
 * ImException. The local-conversation methods have default bodies that do nothing, or return zero
 * or null.
 */
package cn.bellevio.common.component.im.core

import android.content.Context

import cn.bellevio.bibi.proto.ImChatType
import cn.bellevio.common.component.im.core.exception.ImException
import cn.bellevio.common.component.im.core.messsage.ImMessage

/**
 * Without an override, getUnReadCount returns 0 and getLastMessage returns null. getLocalMessage
 * and the delete and clear methods then return without invoking their callbacks, so callers
 * waiting on them are never notified.
 */
interface ImService {

  /**
   * ImSDK初始化
   */
  fun initSDK(context: Context, imConfig: ImConfig?, isDebug: Boolean)

  /**
   * 注册连接监听器
   */
  fun addConnectionListener(listener: ImConnectionListener)

  /**
   * 注册消息监听
   */
  fun addMessageListener(listener: ImMessageListener)

  /**
   * 注册会话结构改变监听器
   */
  fun addConversationRefreshListener(listener: ImConversationRefreshListener)

  /**
   * 添加进会话内存
   * @param imMessage 添加的消息
   * @param realPeer 真实到的人
   */
  fun asyncChatData(imMessage: ImMessage, realPeer: String?) = Unit

  /**
   * 获取当前登录用户
   */
  fun getCurrentUser(): String?

  /**
   * 登录
   */
  fun login(chatName: String, chatPwd: String, callBack: LoginCallBack?)

  /**
   * 之前是否已登录过
   *
   */
  fun isLoggedInBefore(): Boolean

  /**
   * 退出登录
   */
  fun logOut()

  /**
   * 退出登录回调
   */
  fun logOut(callBack: LogoutCallBack)

  /**
   * 初始化房间信息
   */
  @Throws(ImException::class)
  fun getJoinedGroupsFromServer()

  /**
   * 拉取黑名单
   */
  @Throws(ImException::class)
  fun getBlackListFromServer(): List<String>?

  /**
   * 异步加载对方昵称
   */
  fun asyncIOSNick(userName: String)

  /**
   * 移出黑名单
   */
  @Throws(ImException::class)
  fun removeUserFromBlackList(userChatName: String?)

  /**
   * 消息发送接口
   */
  fun sendMessage(message: ImMessage)

  /**
   * 更新消息的已读状态
   */
  fun ackMessageRead(message: ImMessage)

  /**
   * 更新消息已读状态，根据消息id
   * @param to peer
   * @param messageId messageId
   */
  fun ackMessageRead(to: String, messageId: String)

  /**
   * 进入聊天室
   */
  fun joinChatRoom(roomId: String, callBack: JoinChatRoomCallBack?)

  /**
   * 离开聊天室
   */
  fun leaveChatRoom(roomId: String)

  /**
   * 设置是否主服务
   */
  fun setMainServices(isMain: Boolean)

  /**
   * 获取未读数
   */
  fun getUnReadCount(chatType: ImChatType, peer: String?): Long = 0L

  /**
   * 获取lastMessage
   */
  fun getLastMessage(chatType: ImChatType, peer: String?): ImMessage? = null

  /**
   * 获取本地聊天数据
   */
  fun getLocalMessage(
    chatType: ImChatType,
    peer: String?,
    locationMessage: ImMessage?,
    count: Int,
    callback: LoadMessageCallback?
  ) = Unit

  /**
   * 将本条会话的消息设置为已读
   */
  fun setConversationRead(peer: String?, chatType: ImChatType) = Unit

  /**
   * 将所有会话设置为已读
   */
  fun setAllConversationRead() = Unit

  /**
   * 删除本地聊天数据
   */
  fun deleteLocalMessage(
    chatType: ImChatType,
    peer: String?,
    callback: DeleteMessageCallback?
  ) = Unit

  /**
   * 清空本地聊天数据
   */
  fun clearLocalMessage(
    chatType: ImChatType,
    peer: String?,
    callback: DeleteMessageCallback?
  ) = Unit

}
