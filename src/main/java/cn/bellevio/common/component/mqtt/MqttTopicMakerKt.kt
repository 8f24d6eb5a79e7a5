/*
 * Builds MQTT topic strings for server-to-client pushes. Every topic starts with "s2c/", then
 * "global" for user-wide events or "room" for room events, then the event path, then any ids
 * appended in argument order. Functions without parameters name topics shared by all rooms.
 * Because of @file:JvmName, Java code calls these as static methods of MqttTopicMakerKt.
 * getTopicSeatInvite and getTopicInviteMsg return the same string for the same arguments, and so
 * do getTopicRoomInfoSync and getTopicRoominfoSync.
 */
@file:JvmName("MqttTopicMakerKt")

package cn.bellevio.common.component.mqtt

//考虑到主Topic太多 以下以kotlin方法形式记录

/*
劝退
 */

//s2c/global/Section/EventName
//所有事件必须先声明
//升级
fun getLevelUpTopic(uid: Int) = "s2c/global/level_up/${uid}"

//////房间部分

//麦位信息
fun getRoomSeatSync(room_id: Int) = "s2c/room/seat_info/sync/${room_id}"

// 麦位状态，没人没锁
fun getRoomStateSync(room_id: Int) = "s2c/room/seat_state/sync/${room_id}"

// 送礼动画
fun getTopicGiftAnim(room_id: Int) = "s2c/room/gift/sync/${room_id}"

// 用户进出房间
fun getTopicUserEntry(room_id: Int) = "s2c/room/user/entry/${room_id}"

// 房间信息
fun getTopicRoomInfoSync(room_id: Int) = "s2c/room/base_info/sync/${room_id}"

///////////////////////房间前缀

//用户上麦同意*
fun getTopicSeatInvite(room_id: Int, to_uid: Int) = "s2c/room/take_seat_invite/${room_id}/${to_uid}"

//踢下麦*
fun getTopicSeatKickoff(room_id: Int) = "s2c/room/kick_off_seat/${room_id}"

//邀请上麦消息
fun getTopicInviteMsg(room_id: Int, uid: Int) = "s2c/room/take_seat_invite/${room_id}/${uid}"

//邀请上麦对方回复结果
fun getTopicInviteReplyMsg(room_id: Int, uid: Int) = "s2c/room/take_seat_invite/reply/${room_id}/${uid}"

//踢出房间
fun getTopicKick(room_id: Int, uid: Int) = "s2c/room/kick_out_room/${room_id}/${uid}"

//通知房间成员数量
fun getTopicRoominfoSync(roomId: Int) = "s2c/room/base_info/sync/${roomId}"

//用户信息  （例如：酷币个数）
fun getTopicUserInfoSync(roomId: Int, uid: Int) = "s2c/room/user_info/sync/${roomId}/${uid}"

//房间在线用户列表
fun getTopicOnlineUserSync(roomId: Int) = "s2c/room/online_user_list/sync/${roomId}"

//表情
fun getTopicMicFaceSync(roomId: Int) = "s2c/room/seat/emotion/sync/${roomId}"

//房间 聊天
fun getTopicChatSync(roomId: Int) = "s2c/room/chat/sync/${roomId}"

//获取关系信息
fun getUserRelationInfoSyncTopic(uid: Int)= "s2c/global/user/relation_info/sync/${uid}"

//幸运转盘状态推送
fun MQTTGameWheelStateSync(roomId: Int) = "s2c/room/game/wheel/state/sync/${roomId}"

//幸运转盘用户列表
fun MQTTGameWheelUserSync(roomId: Int) = "s2c/room/game/wheel/user/sync/${roomId}"

//幸运转盘转动过程推送
fun MQTTGameWheelProcessSync(roomId: Int) = "s2c/room/game/wheel/process/sync/${roomId}"

//幸运转盘转盘总称信息同步
fun MQTTSystemWelfareInfoSync(roomId: Int) = "s2c/room/welfare_info/sync/${roomId}"

/**
 * Pairs with MQTTSystemWelfareInfoSync above: it uses the same room suffix but has "show" instead
 * of "sync" in the path, so roomId 8 gives "s2c/room/welfare_info/show/8".
 */
fun MQTTSystemWelfareShow(roomId: Int) = "s2c/room/welfare_info/show/${roomId}"

// 礼物群发
fun getTopicRoomMagicalGiftSync(roomId: Int) = "s2c/room/magical_gift/sync/${roomId}"//TODO 待补充格式

/**
 * Takes the room id first and the user id second, so roomId 5 and uid 9 give
 * "s2c/room/p2p/sync/5/9"; each user in a room has a topic of its own.
 */
fun getTopicRoomChatP2pSync(roomId: Int, uid: Int) = "s2c/room/p2p/sync/${roomId}/${uid}"

//魔法骰子结果随机数
fun MQTTDiceBroadcastSync() = "s2c/room/game/dice/broadcast/sync"

//更新魔法骰子数量
fun MQTTGameDiceAmountSync() = "s2c/room/game/dice/amount/sync"

//魔法骰子中奖广播
fun MQTTGameDiceBroadcastSync() = "s2c/room/dice/broadcast/sync"


//魔法骰子游戏状态
fun MQTTGameDiceStateSync() = "s2c/room/game/dice/state/sync"

//全服聊天
fun MQTTRoomGlobalChatSync() = "s2c/room/global/chat/sync"

// 跑马灯
fun getTopicGiftBroadcast() = "s2c/room/gift/broadcast"

//全服礼物群发
fun getTopicRoomGlobalMagicalGiftSync() = "s2c/room/global/magical_gift/sync"//TODO 待补充格式
