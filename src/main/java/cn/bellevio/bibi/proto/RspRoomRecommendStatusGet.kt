/*
 * Defines a protobuf response message with one optional nested status field and converts it to and
 * from the pbandk wire form. decodeWithImpl reads field 1 into status and returns every other
 * field as unknownFields. plus merges two instances field by field. The companion's lazily built
 * descriptor lists the single field that pbandk uses for encoding, size calculation and JSON
 * names.
 */
package cn.bellevio.bibi.proto

/**
 * 直播间推荐状态查询响应
 *
 * @param status 直播间推荐状态
 */
data class RspRoomRecommendStatusGet(
    val status: RoomRecommendStatus? = null,
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
    override operator fun plus(other: pbandk.Message?) = protoMergeImpl(other)
    override val descriptor get() = Companion.descriptor
    /**
     * The size is computed on first access and then cached. The cache stays valid because every
     * property is a val.
     */
    override val protoSize by lazy { super.protoSize }
    companion object : pbandk.Message.Companion<RspRoomRecommendStatusGet> {
        val defaultInstance by lazy { RspRoomRecommendStatusGet() }
        override fun decodeWith(u: pbandk.MessageDecoder) = RspRoomRecommendStatusGet.decodeWithImpl(u)

        override val descriptor: pbandk.MessageDescriptor<RspRoomRecommendStatusGet> by lazy {
            pbandk.MessageDescriptor(
                messageClass = RspRoomRecommendStatusGet::class,
                messageCompanion = this,
                fields = listOf(
                    pbandk.FieldDescriptor(
                        messageDescriptor = this@Companion::descriptor,
                        name = "status",
                        number = 1,
                        type = pbandk.FieldDescriptor.Type.Message(messageCompanion = RoomRecommendStatus),
                        jsonName = "status",
                        value = RspRoomRecommendStatusGet::status
                    )
                )
            )
        }
    }
}

fun RspRoomRecommendStatusGet?.orDefault(): RspRoomRecommendStatusGet =
    this ?: RspRoomRecommendStatusGet.defaultInstance

private fun RspRoomRecommendStatusGet.protoMergeImpl(plus: pbandk.Message?): RspRoomRecommendStatusGet = plus?.let { it as? RspRoomRecommendStatusGet }?.let {
    // If this.status is null, the other message's status is taken as is. If both are set, they are
    // combined by RoomRecommendStatus.plus. Map plus keeps the right-hand entry, so an unknown
    // field numbered in both messages ends up with the other message's value.
    it.copy(status = status?.plus(it.status) ?: it.status, unknownFields = unknownFields + it.unknownFields)
} ?: this

private fun RspRoomRecommendStatusGet.Companion.decodeWithImpl(u: pbandk.MessageDecoder): RspRoomRecommendStatusGet {
    var status: RoomRecommendStatus? = null

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            // The callback assigns rather than merges, so if field 1 arrives more than once, the
            // last value it receives wins.
            1 -> status = fieldValue as RoomRecommendStatus
        }
    }

    return RspRoomRecommendStatusGet(status = status, unknownFields = unknownFields)
}
