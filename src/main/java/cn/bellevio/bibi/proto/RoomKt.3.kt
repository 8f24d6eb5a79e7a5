package cn.bellevio.bibi.proto

/**
 * A null receiver yields the shared default instance, so callers get a non-null message without
 * allocating one.
 */
fun ReqRoomAttentionStatusSet?.orDefault(): ReqRoomAttentionStatusSet =
  this ?: ReqRoomAttentionStatusSet.defaultInstance


/**
 * Only a ReqRoomAttentionStatusSet is merged. A null or any other message type returns this
 * unchanged.
 */
private fun ReqRoomAttentionStatusSet.protoMergeImpl(plus: pbandk.Message?): ReqRoomAttentionStatusSet = (plus as? ReqRoomAttentionStatusSet)?.let {
  // The copy starts from plus, so plus's scalar fields win. The unknown fields of this come first
  // and plus's are appended after them.
  it.copy(
    unknownFields = unknownFields + plus.unknownFields
)
} ?: this


private fun ReqRoomAttentionStatusSet.Companion.decodeWithImpl(u: pbandk.MessageDecoder): ReqRoomAttentionStatusSet {
  // Fields missing from the input keep these zero defaults. For example, an empty payload decodes
  // to roomId 0 and type 0.
  var roomId = 0
  var type = 0

  // Field numbers that the when does not match are skipped here. readMessage returns them, and
  // they are kept on the message.
  val unknownFields = u.readMessage(this) { fieldNum: Int, fieldValue: Any ->
    when (fieldNum) {
      // If field 1 appears twice, the later value overwrites the earlier one.
      1 -> roomId = fieldValue as Int
      2 -> type = fieldValue as Int
      

    }
  }

  return ReqRoomAttentionStatusSet(roomId, type, unknownFields)
}


fun RspRoomAttentionStatusSet?.orDefault(): RspRoomAttentionStatusSet =
  this ?: RspRoomAttentionStatusSet.defaultInstance


private fun RspRoomAttentionStatusSet.protoMergeImpl(plus: pbandk.Message?): RspRoomAttentionStatusSet = (plus as? RspRoomAttentionStatusSet)?.let {
  it.copy(
    unknownFields = unknownFields + plus.unknownFields
)
} ?: this


private fun RspRoomAttentionStatusSet.Companion.decodeWithImpl(u: pbandk.MessageDecoder): RspRoomAttentionStatusSet {
  // The result stays Bool.fromValue(0) when field 1 is absent.
  var success: Bool = Bool.fromValue(0)

  val unknownFields = u.readMessage(this) { fieldNum: Int, fieldValue: Any ->
    when (fieldNum) {
      1 -> success = fieldValue as Bool
      

    }
  }

  return RspRoomAttentionStatusSet(success, unknownFields)
}


fun ReqRoomAttentionGet?.orDefault(): ReqRoomAttentionGet =
  this ?: ReqRoomAttentionGet.defaultInstance


private fun ReqRoomAttentionGet.protoMergeImpl(plus: pbandk.Message?): ReqRoomAttentionGet = (plus as? ReqRoomAttentionGet)?.let {
  it.copy(
    unknownFields = unknownFields + plus.unknownFields
)
} ?: this


private fun ReqRoomAttentionGet.Companion.decodeWithImpl(u: pbandk.MessageDecoder): ReqRoomAttentionGet {
  var roomId = 0

  val unknownFields = u.readMessage(this) { fieldNum: Int, fieldValue: Any ->
    when (fieldNum) {
      1 -> roomId = fieldValue as Int
      

    }
  }

  return ReqRoomAttentionGet(roomId, unknownFields)
}


fun RspRoomAttentionGet?.orDefault(): RspRoomAttentionGet =
  this ?: RspRoomAttentionGet.defaultInstance


private fun RspRoomAttentionGet.protoMergeImpl(plus: pbandk.Message?): RspRoomAttentionGet = (plus as? RspRoomAttentionGet)?.let {
  it.copy(
    unknownFields = unknownFields + plus.unknownFields
)
} ?: this


private fun RspRoomAttentionGet.Companion.decodeWithImpl(u: pbandk.MessageDecoder): RspRoomAttentionGet {
  var isAttention: Bool = Bool.fromValue(0)

  val unknownFields = u.readMessage(this) { fieldNum: Int, fieldValue: Any ->
    when (fieldNum) {
      1 -> isAttention = fieldValue as Bool
      

    }
  }

  return RspRoomAttentionGet(isAttention, unknownFields)
}


fun ReqRoomMemberStatusSet?.orDefault(): ReqRoomMemberStatusSet =
  this ?: ReqRoomMemberStatusSet.defaultInstance


private fun ReqRoomMemberStatusSet.protoMergeImpl(plus: pbandk.Message?): ReqRoomMemberStatusSet = (plus as? ReqRoomMemberStatusSet)?.let {
  it.copy(
    unknownFields = unknownFields + plus.unknownFields
)
} ?: this


private fun ReqRoomMemberStatusSet.Companion.decodeWithImpl(u: pbandk.MessageDecoder): ReqRoomMemberStatusSet {
  var roomId = 0
  var type = 0

  val unknownFields = u.readMessage(this) { fieldNum: Int, fieldValue: Any ->
    when (fieldNum) {
      1 -> roomId = fieldValue as Int
      2 -> type = fieldValue as Int
      

    }
  }

  return ReqRoomMemberStatusSet(roomId, type, unknownFields)
}


fun RspRoomMemberStatusSet?.orDefault(): RspRoomMemberStatusSet =
  this ?: RspRoomMemberStatusSet.defaultInstance


private fun RspRoomMemberStatusSet.protoMergeImpl(plus: pbandk.Message?): RspRoomMemberStatusSet = (plus as? RspRoomMemberStatusSet)?.let {
  it.copy(
    unknownFields = unknownFields + plus.unknownFields
)
} ?: this


private fun RspRoomMemberStatusSet.Companion.decodeWithImpl(u: pbandk.MessageDecoder): RspRoomMemberStatusSet {
  var success: Bool = Bool.fromValue(0)

  val unknownFields = u.readMessage(this) { fieldNum: Int, fieldValue: Any ->
    when (fieldNum) {
      1 -> success = fieldValue as Bool
      

    }
  }

  return RspRoomMemberStatusSet(success, unknownFields)
}


fun ReqRoomIsMemberGet?.orDefault(): ReqRoomIsMemberGet =
  this ?: ReqRoomIsMemberGet.defaultInstance


private fun ReqRoomIsMemberGet.protoMergeImpl(plus: pbandk.Message?): ReqRoomIsMemberGet = (plus as? ReqRoomIsMemberGet)?.let {
  it.copy(
    unknownFields = unknownFields + plus.unknownFields
)
} ?: this


private fun ReqRoomIsMemberGet.Companion.decodeWithImpl(u: pbandk.MessageDecoder): ReqRoomIsMemberGet {
  var roomId = 0

  val unknownFields = u.readMessage(this) { fieldNum: Int, fieldValue: Any ->
    when (fieldNum) {
      1 -> roomId = fieldValue as Int
      

    }
  }

  return ReqRoomIsMemberGet(roomId, unknownFields)
}


fun RspRoomIsMemberGet?.orDefault(): RspRoomIsMemberGet =
  this ?: RspRoomIsMemberGet.defaultInstance


private fun RspRoomIsMemberGet.protoMergeImpl(plus: pbandk.Message?): RspRoomIsMemberGet = (plus as? RspRoomIsMemberGet)?.let {
  it.copy(
    unknownFields = unknownFields + plus.unknownFields
)
} ?: this


private fun RspRoomIsMemberGet.Companion.decodeWithImpl(u: pbandk.MessageDecoder): RspRoomIsMemberGet {
  var isMember: Bool = Bool.fromValue(0)

  val unknownFields = u.readMessage(this) { fieldNum: Int, fieldValue: Any ->
    when (fieldNum) {
      1 -> isMember = fieldValue as Bool
      

    }
  }

  return RspRoomIsMemberGet(isMember, unknownFields)
}


fun ReqMemberRoomList?.orDefault(): ReqMemberRoomList =
  this ?: ReqMemberRoomList.defaultInstance


private fun ReqMemberRoomList.protoMergeImpl(plus: pbandk.Message?): ReqMemberRoomList = (plus as? ReqMemberRoomList)?.let {
  it.copy(
    unknownFields = unknownFields + plus.unknownFields
)
} ?: this


private fun ReqMemberRoomList.Companion.decodeWithImpl(u: pbandk.MessageDecoder): ReqMemberRoomList {

  // No field is known here, so every field read ends up in unknownFields.
  val unknownFields = u.readMessage(this) { _, _ -> }

  return ReqMemberRoomList(unknownFields)
}


fun RspMemberRoomList?.orDefault(): RspMemberRoomList =
  this ?: RspMemberRoomList.defaultInstance


private fun RspMemberRoomList.protoMergeImpl(plus: pbandk.Message?): RspMemberRoomList = (plus as? RspMemberRoomList)?.let {
  // The repeated room lists are concatenated with this's rooms first. For example, [a, b] merged
  // with [c] gives [a, b, c].
  it.copy(
    room = (room + plus.room),
    unknownFields = unknownFields + plus.unknownFields
)
} ?: this


private fun RspMemberRoomList.Companion.decodeWithImpl(u: pbandk.MessageDecoder): RspMemberRoomList {
  // The builder is created only when field 1 first appears.
  var room: pbandk.ListWithSize.Builder<Room>? = null

  val unknownFields = u.readMessage(this) { fieldNum: Int, fieldValue: Any ->
    when (fieldNum) {
      // Each occurrence of field 1 delivers a sequence of rooms. Appending keeps the rooms in wire
      // order across repeated occurrences.
      1 -> room = (room ?: pbandk.ListWithSize.Builder()).apply { this += fieldValue as Sequence<Room> }
      

    }
  }

  // The builder is fixed into the message's list here, and it may still be null if no room was
  // read.
  return RspMemberRoomList(pbandk.ListWithSize.Builder.fixed(room), unknownFields)
}


fun ReqUserRoomAttentionStatusGet?.orDefault(): ReqUserRoomAttentionStatusGet =
  this ?: ReqUserRoomAttentionStatusGet.defaultInstance
