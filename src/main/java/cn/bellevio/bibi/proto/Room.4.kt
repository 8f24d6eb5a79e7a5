package cn.bellevio.bibi.proto

// Merge, default-value and decode helpers for the room messages.

private fun RspRoomSeatMicUpDown.protoMergeImpl(plus: pbandk.Message?): RspRoomSeatMicUpDown =
    plus?.let { it as? RspRoomSeatMicUpDown }?.let {
        // Message fields merge recursively and fall back to the other side's value when this side
        // has none. Scalars come from plus through copy, and unknown fields from both sides are
        // kept, ours first.
        it.copy(room = room?.plus(it.room) ?: it.room, lastActionTime = lastActionTime?.plus(it.lastActionTime) ?: it.lastActionTime, unknownFields = unknownFields + plus.unknownFields)
    } ?: this
