package cn.bellevio.bibi.proto

import kotlin.sequences.Sequence
import pbandk.ListWithSize
import pbandk.Message
import pbandk.MessageDecoder

/**
 * Null becomes the shared default instance, so callers can read fields without null checks.
 */
fun ReqGameWheelGet?.orDefault(): ReqGameWheelGet {
    return this ?: ReqGameWheelGet.defaultInstance
}

private fun ReqGameWheelGet.protoMergeImpl(plus: Message?): ReqGameWheelGet {
  // Any other message type, or null, leaves this message unchanged.
  plus as? ReqGameWheelGet ?: return this
  // Scalar fields come from plus through copy, so a roomId of 5 merged with 7 yields 7. The
  // unknown fields of both sides are kept together.
  return plus.copy(
    unknownFields = unknownFields + plus.unknownFields
  )
}

/**
 * These suppressions let the decoder reach library members that are internal or deprecated, such
 * as ListWithSize.Builder.
 */
@Suppress(
  "DEPRECATION",
  "INVISIBLE_MEMBER",
  "INVISIBLE_REFERENCE",
  "NOTHING_TO_INLINE",
  "RedundantVisibilityModifier")
private fun ReqGameWheelGet.Companion.decodeWithImpl(protoUnmarshal: MessageDecoder): ReqGameWheelGet {
  // An absent field 1 decodes as roomId 0.
  var roomId = 0

  // readMessage calls back once per field in wire order, so a field seen twice keeps its last
  // value. Numbers not matched here fall to else. readMessage keeps them in the map it returns,
  // which is passed to the constructor last so they survive re-encoding.
  val protoMergeTarget = protoUnmarshal.readMessage(this) { fieldNum, value -> when (fieldNum) {
      // The cast relies on the decoder yielding the type declared for field 1. If the field type
      // is changed in only one place, this line throws ClassCastException.
      1 -> roomId = value as Int
      else -> {}
    } }

  return ReqGameWheelGet(roomId, protoMergeTarget)
}

fun RspGameWheelGet?.orDefault(): RspGameWheelGet {
    return this ?: RspGameWheelGet.defaultInstance
}

private fun RspGameWheelGet.protoMergeImpl(plus: Message?): RspGameWheelGet {
  plus as? RspGameWheelGet ?: return this
  // Repeated fields are concatenated with this side first, so 2 users merged with 3 gives 5.
  // gameWheel merges recursively when this side has one; otherwise it takes the other side's
  // value.
  return plus.copy(
    gameWheel = gameWheel?.plus(plus.gameWheel) ?: plus.gameWheel,
    userList = userList + plus.userList,
    roundUserList = roundUserList + plus.roundUserList,
    unknownFields = unknownFields + plus.unknownFields
  )
}

@Suppress(
  "DEPRECATION",
  "INVISIBLE_MEMBER",
  "INVISIBLE_REFERENCE",
  "NOTHING_TO_INLINE",
  "RedundantVisibilityModifier")
private fun RspGameWheelGet.Companion.decodeWithImpl(protoUnmarshal: MessageDecoder): RspGameWheelGet {
  var gameWheel: GameWheel? = null
  var userList: ListWithSize.Builder<GameWheelUser>? = null
  var roundUserList: ListWithSize.Builder<GameWheelUser>? = null

  val protoMergeTarget = protoUnmarshal.readMessage(this) { fieldNum, value -> when (fieldNum) {
      // A second field 1 replaces the first message outright rather than merging into it.
      1 -> gameWheel = value as GameWheel
      // Field 2 may arrive in several chunks. Each chunk is appended to one builder created on
      // first sight, so chunks of 2 and 3 users give one list of 5 in wire order.
      2 -> userList = (userList ?: ListWithSize.Builder()).apply { this += value as Sequence<GameWheelUser> }
      3 -> roundUserList = (roundUserList ?: ListWithSize.Builder()).apply { this += value as Sequence<GameWheelUser> }
      else -> {}
    } }

  // A builder that is still null means its field never appeared. fixed turns each builder into the
  // list stored on the message.
  return RspGameWheelGet(gameWheel, ListWithSize.Builder.fixed(userList), ListWithSize.Builder.fixed(roundUserList), protoMergeTarget)
}

fun ReqGameWheelOpenRoleSet?.orDefault(): ReqGameWheelOpenRoleSet {
    return this ?: ReqGameWheelOpenRoleSet.defaultInstance
}

private fun ReqGameWheelOpenRoleSet.protoMergeImpl(plus: Message?): ReqGameWheelOpenRoleSet {
  plus as? ReqGameWheelOpenRoleSet ?: return this
  return plus.copy(
    unknownFields = unknownFields + plus.unknownFields
  )
}

@Suppress(
  "DEPRECATION",
  "INVISIBLE_MEMBER",
  "INVISIBLE_REFERENCE",
  "NOTHING_TO_INLINE",
  "RedundantVisibilityModifier")
private fun ReqGameWheelOpenRoleSet.Companion.decodeWithImpl(protoUnmarshal: MessageDecoder): ReqGameWheelOpenRoleSet {
  var gameId = 0
  // fromValue(0) supplies the enum's zero entry when field 2 is absent.
  var openRole: GameWheelOpenRole = GameWheelOpenRole.fromValue(0)

  val protoMergeTarget = protoUnmarshal.readMessage(this) { fieldNum, value -> when (fieldNum) {
      1 -> gameId = value as Int
      2 -> openRole = value as GameWheelOpenRole
      else -> {}
    } }

  return ReqGameWheelOpenRoleSet(gameId, openRole, protoMergeTarget)
}

fun RspGameWheelOpenRoleSet?.orDefault(): RspGameWheelOpenRoleSet {
    return this ?: RspGameWheelOpenRoleSet.defaultInstance
}

private fun RspGameWheelOpenRoleSet.protoMergeImpl(plus: Message?): RspGameWheelOpenRoleSet {
  plus as? RspGameWheelOpenRoleSet ?: return this
  // gameWheel is the only nested field, so everything else comes from plus except the combined
  // unknown fields.
  return plus.copy(
    gameWheel = gameWheel?.plus(plus.gameWheel) ?: plus.gameWheel,
    unknownFields = unknownFields + plus.unknownFields
  )
}

@Suppress(
  "DEPRECATION",
  "INVISIBLE_MEMBER",
  "INVISIBLE_REFERENCE",
  "NOTHING_TO_INLINE",
  "RedundantVisibilityModifier")
private fun RspGameWheelOpenRoleSet.Companion.decodeWithImpl(protoUnmarshal: MessageDecoder): RspGameWheelOpenRoleSet {
  var gameWheel: GameWheel? = null

  val protoMergeTarget = protoUnmarshal.readMessage(this) { fieldNum, value -> when (fieldNum) {
      1 -> gameWheel = value as GameWheel
      else -> {}
    } }

  return RspGameWheelOpenRoleSet(gameWheel, protoMergeTarget)
}

fun ReqGameWheelOpen?.orDefault(): ReqGameWheelOpen {
    return this ?: ReqGameWheelOpen.defaultInstance
}

private fun ReqGameWheelOpen.protoMergeImpl(plus: Message?): ReqGameWheelOpen {
  plus as? ReqGameWheelOpen ?: return this
  return plus.copy(
    unknownFields = unknownFields + plus.unknownFields
  )
}

@Suppress(
  "DEPRECATION",
  "INVISIBLE_MEMBER",
  "INVISIBLE_REFERENCE",
  "NOTHING_TO_INLINE",
  "RedundantVisibilityModifier")
private fun ReqGameWheelOpen.Companion.decodeWithImpl(protoUnmarshal: MessageDecoder): ReqGameWheelOpen {
  var gameId = 0
  var winTarget: GameWheelWinTarget = GameWheelWinTarget.fromValue(0)
  var joinFee = 0
  var maxPlayerCount = 0
  // giftId is the only 64-bit field in this message, so field 5 is cast to Long while the others
  // are cast to Int.
  var giftId = 0L
  var giftCount = 0
  // selfJoin falls back to Bool.fromValue(0) when field 7 is absent.
  var selfJoin: Bool = Bool.fromValue(0)

  val protoMergeTarget = protoUnmarshal.readMessage(this) { fieldNum, value -> when (fieldNum) {
      1 -> gameId = value as Int
      2 -> winTarget = value as GameWheelWinTarget
      3 -> joinFee = value as Int
      4 -> maxPlayerCount = value as Int
      5 -> giftId = value as Long
      6 -> giftCount = value as Int
      7 -> selfJoin = value as Bool
      else -> {}
    } }

  return ReqGameWheelOpen(gameId, winTarget, joinFee, maxPlayerCount, giftId, giftCount, selfJoin, protoMergeTarget)
}

fun RspGameWheelOpen?.orDefault(): RspGameWheelOpen {
    return this ?: RspGameWheelOpen.defaultInstance
}

private fun RspGameWheelOpen.protoMergeImpl(plus: Message?): RspGameWheelOpen {
  plus as? RspGameWheelOpen ?: return this
  // joinUser is a single message, not a list, so it merges field-wise instead of being
  // concatenated.
  return plus.copy(
    gameWheel = gameWheel?.plus(plus.gameWheel) ?: plus.gameWheel,
    joinUser = joinUser?.plus(plus.joinUser) ?: plus.joinUser,
    unknownFields = unknownFields + plus.unknownFields
  )
}

@Suppress(
  "DEPRECATION",
  "INVISIBLE_MEMBER",
  "INVISIBLE_REFERENCE",
  "NOTHING_TO_INLINE",
  "RedundantVisibilityModifier")
private fun RspGameWheelOpen.Companion.decodeWithImpl(protoUnmarshal: MessageDecoder): RspGameWheelOpen {
  var gameWheel: GameWheel? = null
  var joinUser: GameWheelUser? = null

  val protoMergeTarget = protoUnmarshal.readMessage(this) { fieldNum, value -> when (fieldNum) {
      1 -> gameWheel = value as GameWheel
      2 -> joinUser = value as GameWheelUser
      else -> {}
    } }

  return RspGameWheelOpen(gameWheel, joinUser, protoMergeTarget)
}

fun ReqGameWheelClose?.orDefault(): ReqGameWheelClose {
    return this ?: ReqGameWheelClose.defaultInstance
}

private fun ReqGameWheelClose.protoMergeImpl(plus: Message?): ReqGameWheelClose {
  plus as? ReqGameWheelClose ?: return this
  return plus.copy(
    unknownFields = unknownFields + plus.unknownFields
  )
}

@Suppress(
  "DEPRECATION",
  "INVISIBLE_MEMBER",
  "INVISIBLE_REFERENCE",
  "NOTHING_TO_INLINE",
  "RedundantVisibilityModifier")
private fun ReqGameWheelClose.Companion.decodeWithImpl(protoUnmarshal: MessageDecoder): ReqGameWheelClose {
  var gameId = 0

  val protoMergeTarget = protoUnmarshal.readMessage(this) { fieldNum, value -> when (fieldNum) {
      1 -> gameId = value as Int
      else -> {}
    } }

  return ReqGameWheelClose(gameId, protoMergeTarget)
}

fun RspGameWheelClose?.orDefault(): RspGameWheelClose {
    return this ?: RspGameWheelClose.defaultInstance
}

private fun RspGameWheelClose.protoMergeImpl(plus: Message?): RspGameWheelClose {
  plus as? RspGameWheelClose ?: return this
  // The message has no fields of its own, so a merge keeps only the union of unknown fields.
  return plus.copy(
    unknownFields = unknownFields + plus.unknownFields
  )
}

@Suppress(
  "DEPRECATION",
  "INVISIBLE_MEMBER",
  "INVISIBLE_REFERENCE",
  "NOTHING_TO_INLINE",
  "RedundantVisibilityModifier")
private fun RspGameWheelClose.Companion.decodeWithImpl(protoUnmarshal: MessageDecoder): RspGameWheelClose {
  // The callback ignores every field, so anything read ends up only in the map readMessage
  // returns.
  val protoMergeTarget = protoUnmarshal.readMessage(this) { _, _ -> }

  return RspGameWheelClose(protoMergeTarget)
}

fun ReqGameWheelStart?.orDefault(): ReqGameWheelStart {
    return this ?: ReqGameWheelStart.defaultInstance
}

private fun ReqGameWheelStart.protoMergeImpl(plus: Message?): ReqGameWheelStart {
  plus as? ReqGameWheelStart ?: return this
  return plus.copy(
    unknownFields = unknownFields + plus.unknownFields
  )
}

@Suppress(
  "DEPRECATION",
  "INVISIBLE_MEMBER",
  "INVISIBLE_REFERENCE",
  "NOTHING_TO_INLINE",
  "RedundantVisibilityModifier")
private fun ReqGameWheelStart.Companion.decodeWithImpl(protoUnmarshal: MessageDecoder): ReqGameWheelStart {
  var gameId = 0

  val protoMergeTarget = protoUnmarshal.readMessage(this) { fieldNum, value -> when (fieldNum) {
      1 -> gameId = value as Int
      else -> {}
    } }

  return ReqGameWheelStart(gameId, protoMergeTarget)
}

fun RspGameWheelStart?.orDefault(): RspGameWheelStart {
    return this ?: RspGameWheelStart.defaultInstance
}

private fun RspGameWheelStart.protoMergeImpl(plus: Message?): RspGameWheelStart {
  plus as? RspGameWheelStart ?: return this
  return plus.copy(
    gameWheel = gameWheel?.plus(plus.gameWheel) ?: plus.gameWheel,
    userList = userList + plus.userList,
    roundUserList = roundUserList + plus.roundUserList,
    unknownFields = unknownFields + plus.unknownFields
  )
}

@Suppress(
  "DEPRECATION",
  "INVISIBLE_MEMBER",
  "INVISIBLE_REFERENCE",
  "NOTHING_TO_INLINE",
  "RedundantVisibilityModifier")
private fun RspGameWheelStart.Companion.decodeWithImpl(protoUnmarshal: MessageDecoder): RspGameWheelStart {
  var gameWheel: GameWheel? = null
  var userList: ListWithSize.Builder<GameWheelUser>? = null
  var roundUserList: ListWithSize.Builder<GameWheelUser>? = null

  val protoMergeTarget = protoUnmarshal.readMessage(this) { fieldNum, value -> when (fieldNum) {
      1 -> gameWheel = value as GameWheel
      // Same chunk handling as in RspGameWheelGet: every chunk of field 2 or 3 extends one builder
      // per field.
      2 -> userList = (userList ?: ListWithSize.Builder()).apply { this += value as Sequence<GameWheelUser> }
      3 -> roundUserList = (roundUserList ?: ListWithSize.Builder()).apply { this += value as Sequence<GameWheelUser> }
      else -> {}
    } }

  return RspGameWheelStart(gameWheel, ListWithSize.Builder.fixed(userList), ListWithSize.Builder.fixed(roundUserList), protoMergeTarget)
}

fun ReqGameWheelJoin?.orDefault(): ReqGameWheelJoin {
    return this ?: ReqGameWheelJoin.defaultInstance
}

private fun ReqGameWheelJoin.protoMergeImpl(plus: Message?): ReqGameWheelJoin {
  plus as? ReqGameWheelJoin ?: return this
  return plus.copy(
    unknownFields = unknownFields + plus.unknownFields
  )
}

@Suppress(
  "DEPRECATION",
  "INVISIBLE_MEMBER",
  "INVISIBLE_REFERENCE",
  "NOTHING_TO_INLINE",
  "RedundantVisibilityModifier")
private fun ReqGameWheelJoin.Companion.decodeWithImpl(protoUnmarshal: MessageDecoder): ReqGameWheelJoin {
  var gameId = 0

  val protoMergeTarget = protoUnmarshal.readMessage(this) { fieldNum, value -> when (fieldNum) {
      1 -> gameId = value as Int
      else -> {}
    } }

  return ReqGameWheelJoin(gameId, protoMergeTarget)
}

fun RspGameWheelJoin?.orDefault(): RspGameWheelJoin {
    return this ?: RspGameWheelJoin.defaultInstance
}

private fun RspGameWheelJoin.protoMergeImpl(plus: Message?): RspGameWheelJoin {
  plus as? RspGameWheelJoin ?: return this
  // Only field 2 is repeated here, so this response has one user list, unlike the two in
  // RspGameWheelGet.
  return plus.copy(
    gameWheel = gameWheel?.plus(plus.gameWheel) ?: plus.gameWheel,
    userList = userList + plus.userList,
    unknownFields = unknownFields + plus.unknownFields
  )
}

@Suppress(
  "DEPRECATION",
  "INVISIBLE_MEMBER",
  "INVISIBLE_REFERENCE",
  "NOTHING_TO_INLINE",
  "RedundantVisibilityModifier")
private fun RspGameWheelJoin.Companion.decodeWithImpl(protoUnmarshal: MessageDecoder): RspGameWheelJoin {
  var gameWheel: GameWheel? = null
  var userList: ListWithSize.Builder<GameWheelUser>? = null

  val protoMergeTarget = protoUnmarshal.readMessage(this) { fieldNum, value -> when (fieldNum) {
      1 -> gameWheel = value as GameWheel
      2 -> userList = (userList ?: ListWithSize.Builder()).apply { this += value as Sequence<GameWheelUser> }
      else -> {}
    } }

  return RspGameWheelJoin(gameWheel, ListWithSize.Builder.fixed(userList), protoMergeTarget)
}

fun ReqGameWheelExit?.orDefault(): ReqGameWheelExit {
    return this ?: ReqGameWheelExit.defaultInstance
}

private fun ReqGameWheelExit.protoMergeImpl(plus: Message?): ReqGameWheelExit {
  plus as? ReqGameWheelExit ?: return this
  return plus.copy(
    unknownFields = unknownFields + plus.unknownFields
  )
}

@Suppress(
  "DEPRECATION",
  "INVISIBLE_MEMBER",
  "INVISIBLE_REFERENCE",
  "NOTHING_TO_INLINE",
  "RedundantVisibilityModifier")
private fun ReqGameWheelExit.Companion.decodeWithImpl(protoUnmarshal: MessageDecoder): ReqGameWheelExit {
  var gameId = 0

  val protoMergeTarget = protoUnmarshal.readMessage(this) { fieldNum, value -> when (fieldNum) {
      1 -> gameId = value as Int
      else -> {}
    } }

  return ReqGameWheelExit(gameId, protoMergeTarget)
}

fun RspGameWheelExit?.orDefault(): RspGameWheelExit {
    return this ?: RspGameWheelExit.defaultInstance
}

private fun RspGameWheelExit.protoMergeImpl(plus: Message?): RspGameWheelExit {
  plus as? RspGameWheelExit ?: return this
  return plus.copy(
    gameWheel = gameWheel?.plus(plus.gameWheel) ?: plus.gameWheel,
    userList = userList + plus.userList,
    unknownFields = unknownFields + plus.unknownFields
  )
}

@Suppress(
  "DEPRECATION",
  "INVISIBLE_MEMBER",
  "INVISIBLE_REFERENCE",
  "NOTHING_TO_INLINE",
  "RedundantVisibilityModifier")
private fun RspGameWheelExit.Companion.decodeWithImpl(protoUnmarshal: MessageDecoder): RspGameWheelExit {
  var gameWheel: GameWheel? = null
  var userList: ListWithSize.Builder<GameWheelUser>? = null

  val protoMergeTarget = protoUnmarshal.readMessage(this) { fieldNum, value -> when (fieldNum) {
      1 -> gameWheel = value as GameWheel
      2 -> userList = (userList ?: ListWithSize.Builder()).apply { this += value as Sequence<GameWheelUser> }
      else -> {}
    } }

  return RspGameWheelExit(gameWheel, ListWithSize.Builder.fixed(userList), protoMergeTarget)
}

fun ReqGameWheelRankList?.orDefault(): ReqGameWheelRankList {
    return this ?: ReqGameWheelRankList.defaultInstance
}

private fun ReqGameWheelRankList.protoMergeImpl(plus: Message?): ReqGameWheelRankList {
  plus as? ReqGameWheelRankList ?: return this
  return plus.copy(
    unknownFields = unknownFields + plus.unknownFields
  )
}

@Suppress(
  "DEPRECATION",
  "INVISIBLE_MEMBER",
  "INVISIBLE_REFERENCE",
  "NOTHING_TO_INLINE",
  "RedundantVisibilityModifier")
private fun ReqGameWheelRankList.Companion.decodeWithImpl(protoUnmarshal: MessageDecoder): ReqGameWheelRankList {
  var gameId = 0
  // Fields 1 to 5 each stay 0 when absent.
  var type = 0
  var day = 0
  var offset = 0
  var limit = 0

  val protoMergeTarget = protoUnmarshal.readMessage(this) { fieldNum, value -> when (fieldNum) {
      1 -> gameId = value as Int
      2 -> type = value as Int
      3 -> day = value as Int
      4 -> offset = value as Int
      5 -> limit = value as Int
      else -> {}
    } }

  return ReqGameWheelRankList(gameId, type, day, offset, limit, protoMergeTarget)
}

fun RspGameWheelRankList?.orDefault(): RspGameWheelRankList {
    return this ?: RspGameWheelRankList.defaultInstance
}

private fun RspGameWheelRankList.protoMergeImpl(plus: Message?): RspGameWheelRankList {
  plus as? RspGameWheelRankList ?: return this
  // Each rank merges field-wise when this side has one. countdown is not listed, so it takes
  // plus's value.
  return plus.copy(
    userTodayRmRank = userTodayRmRank?.plus(plus.userTodayRmRank) ?: plus.userTodayRmRank,
    userTodayVmRank = userTodayVmRank?.plus(plus.userTodayVmRank) ?: plus.userTodayVmRank,
    userYesterdayRmRank = userYesterdayRmRank?.plus(plus.userYesterdayRmRank) ?: plus.userYesterdayRmRank,
    userYesterdayVmRank = userYesterdayVmRank?.plus(plus.userYesterdayVmRank) ?: plus.userYesterdayVmRank,
    unknownFields = unknownFields + plus.unknownFields
  )
}

@Suppress(
  "DEPRECATION",
  "INVISIBLE_MEMBER",
  "INVISIBLE_REFERENCE",
  "NOTHING_TO_INLINE",
  "RedundantVisibilityModifier")
private fun RspGameWheelRankList.Companion.decodeWithImpl(protoUnmarshal: MessageDecoder): RspGameWheelRankList {
  var userTodayRmRank: GameWheelRank? = null
  var userTodayVmRank: GameWheelRank? = null
  var userYesterdayRmRank: GameWheelRank? = null
  var userYesterdayVmRank: GameWheelRank? = null
  // countdown stays 0 when field 5 is absent.
  var countdown = 0

  val protoMergeTarget = protoUnmarshal.readMessage(this) { fieldNum, value -> when (fieldNum) {
      1 -> userTodayRmRank = value as GameWheelRank
      2 -> userTodayVmRank = value as GameWheelRank
      3 -> userYesterdayRmRank = value as GameWheelRank
      4 -> userYesterdayVmRank = value as GameWheelRank
      5 -> countdown = value as Int
      else -> {}
    } }

  return RspGameWheelRankList(userTodayRmRank, userTodayVmRank, userYesterdayRmRank, userYesterdayVmRank, countdown, protoMergeTarget)
}
