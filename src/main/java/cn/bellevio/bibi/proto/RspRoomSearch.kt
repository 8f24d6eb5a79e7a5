/*
 * Holds a protobuf room-search response with a repeated RoomBaseInfo list (field 1) and an is_end
 * enum flag (field 2). The companion descriptor maps each field to its name, number, wire type and
 * property for pbandk's binary and JSON codecs. Decoding runs through decodeWithImpl, which
 * gathers field-1 values in a builder before building the immutable message. Merging with plus
 * concatenates room lists.
 */
package cn.bellevio.bibi.proto

data class RspRoomSearch(
    val roomList: List<RoomBaseInfo> = emptyList(),
    val isEnd: Bool = Bool.fromValue(0),
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
    override operator fun plus(other: pbandk.Message?) = protoMergeImpl(other)
    override val descriptor get() = Companion.descriptor
    /**
     * Fields are all vals, so the size is computed once on first access and reused.
     */
    override val protoSize by lazy { super.protoSize }

    companion object : pbandk.Message.Companion<RspRoomSearch> {
        val defaultInstance by lazy { RspRoomSearch() }

        override fun decodeWith(u: pbandk.MessageDecoder) = RspRoomSearch.decodeWithImpl(u)

        /**
         * Each field points back through a property reference to this descriptor, which is still
         * under construction while the list is built.
         */
        override val descriptor: pbandk.MessageDescriptor<RspRoomSearch> by lazy {
            pbandk.MessageDescriptor(
                messageClass = RspRoomSearch::class,
                messageCompanion = this,
                fields = listOf(
                    pbandk.FieldDescriptor(
                        messageDescriptor = this@Companion::descriptor,
                        name = "room_list",
                        number = 1,
                        type = pbandk.FieldDescriptor.Type.Repeated(
                            valueType = pbandk.FieldDescriptor.Type.Message(
                                messageCompanion = RoomBaseInfo
                            )
                        ),
                        jsonName = "roomList",
                        value = RspRoomSearch::roomList
                    ),
                    pbandk.FieldDescriptor(
                        messageDescriptor = this@Companion::descriptor,
                        name = "is_end",
                        number = 2,
                        type = pbandk.FieldDescriptor.Type.Enum(
                            enumCompanion = Bool
                        ),
                        jsonName = "isEnd",
                        value = RspRoomSearch::isEnd
                    )
                )
            )
        }
    }
}

/**
 * A null receiver maps to the shared default: an empty list and isEnd of Bool.fromValue(0).
 */
fun RspRoomSearch?.orDefault() = this ?: RspRoomSearch.defaultInstance

private fun RspRoomSearch.protoMergeImpl(plus: pbandk.Message?): RspRoomSearch =
    plus?.let { it as? RspRoomSearch }?.let {
        // Lists join as this then other, isEnd comes from other, and on duplicate unknown-field
        // numbers other's entry replaces this one's; a null or non-RspRoomSearch argument returns
        // this unchanged.
        it.copy(roomList = roomList + it.roomList, unknownFields = unknownFields + plus.unknownFields)
    } ?: this

private fun RspRoomSearch.Companion.decodeWithImpl(u: pbandk.MessageDecoder): RspRoomSearch {
    // Stays null until some field-1 value is read.
    var roomList: pbandk.ListWithSize.Builder<cn.bellevio.bibi.proto.RoomBaseInfo>? = null
    var isEnd: cn.bellevio.bibi.proto.Bool = Bool.fromValue(0)

    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue -> when (_fieldNumber) {
        // Each field-1 occurrence appends its elements, so entries spread over several records are
        // concatenated in wire order.
        1 -> roomList = (roomList ?: pbandk.ListWithSize.Builder()).apply { this += _fieldValue as kotlin.sequences.Sequence<RoomBaseInfo> }
        // If field 2 appears more than once, the last value read is kept.
        2 -> isEnd = _fieldValue as Bool
        else -> Unit // ignore unknown field numbers
    } }

    return RspRoomSearch(pbandk.ListWithSize.Builder.fixed(roomList), isEnd, unknownFields)
}
