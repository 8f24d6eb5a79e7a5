/*
 * Mirrors the query response with the same single status field. Decoding fills status from field 1
 * and returns all other fields as unknownFields. Merging uses plus and never fails on a foreign
 * type. The companion's lazy descriptor ties field number 1 and the JSON name "status" to the
 * property for pbandk's encoder and JSON mapper.
 */
package cn.bellevio.bibi.proto

/**
 * 直播间推荐状态修改响应
 *
 * @param status 直播间推荐状态
 */
data class RspRoomRecommendStatusModify(
    val status: RoomRecommendStatus? = null,
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
    override operator fun plus(other: pbandk.Message?) = protoMergeImpl(other)
    override val descriptor get() = Companion.descriptor
    override val protoSize by lazy { super.protoSize }
    companion object : pbandk.Message.Companion<RspRoomRecommendStatusModify> {
        /**
         * Built once on first use. It is the instance orDefault hands back for a null receiver, so
         * all null callers share one empty message.
         */
        val defaultInstance by lazy { RspRoomRecommendStatusModify() }
        override fun decodeWith(u: pbandk.MessageDecoder) = RspRoomRecommendStatusModify.decodeWithImpl(u)

        override val descriptor: pbandk.MessageDescriptor<RspRoomRecommendStatusModify> by lazy {
            pbandk.MessageDescriptor(
                messageClass = RspRoomRecommendStatusModify::class,
                messageCompanion = this,
                fields = listOf(
                    pbandk.FieldDescriptor(
                        messageDescriptor = this@Companion::descriptor,
                        name = "status",
                        number = 1,
                        type = pbandk.FieldDescriptor.Type.Message(messageCompanion = RoomRecommendStatus),
                        jsonName = "status",
                        value = RspRoomRecommendStatusModify::status
                    )
                )
            )
        }
    }
}

fun RspRoomRecommendStatusModify?.orDefault(): RspRoomRecommendStatusModify =
    this ?: RspRoomRecommendStatusModify.defaultInstance

/**
 * A null argument or a message of another type fails the safe cast, so the receiver comes back
 * unchanged instead of throwing.
 */
private fun RspRoomRecommendStatusModify.protoMergeImpl(plus: pbandk.Message?): RspRoomRecommendStatusModify = plus?.let { it as? RspRoomRecommendStatusModify }?.let {
    it.copy(status = status?.plus(it.status) ?: it.status, unknownFields = unknownFields + it.unknownFields)
} ?: this

private fun RspRoomRecommendStatusModify.Companion.decodeWithImpl(u: pbandk.MessageDecoder): RspRoomRecommendStatusModify {
    var status: RoomRecommendStatus? = null

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            // The cast relies on the descriptor declaring field 1 as a RoomRecommendStatus
            // message. Unlisted field numbers fall through the when and are kept by readMessage as
            // unknown.
            1 -> status = fieldValue as RoomRecommendStatus
        }
    }

    // If field 1 never appeared, status stays null. The result then equals the default instance
    // except for any unknown fields.
    return RspRoomRecommendStatusModify(status = status, unknownFields = unknownFields)
}
