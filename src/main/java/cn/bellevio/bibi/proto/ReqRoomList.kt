/*
 * Defines an immutable protobuf request message with five fields: a list type, an online flag, a
 * sort string, an offset and a limit. The companion's descriptor maps each property to its wire
 * field number and type. decodeWithImpl fills local variables from a decoder and builds the
 * instance from them. Merging with plus and null handling with orDefault both return instances of
 * this class rather than changing one.
 */
package cn.bellevio.bibi.proto

data class ReqRoomList(
        val listType: Int = 0,
        val isOnline: Bool = Bool.fromValue(0),
        val sort: String = "",
        val offset: Int = 0,
        val limit: Int = 0,
        override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
    override operator fun plus(other: pbandk.Message?) = protoMergeImpl(other)
    /**
     * The size is computed once per instance, on first access; this holds because every property
     * is a val.
     */
    override val protoSize by lazy { super.protoSize }
    companion object : pbandk.Message.Companion<cn.bellevio.bibi.proto.ReqRoomList> {
        val defaultInstance by lazy { cn.bellevio.bibi.proto.ReqRoomList() }
        /**
         * Delegates to decodeWithImpl at the end of the file.
         */
        override fun decodeWith(u: pbandk.MessageDecoder) = cn.bellevio.bibi.proto.ReqRoomList.decodeWithImpl(u)
    
        /**
         * Each field descriptor takes a reference to this property, not its value, so it can point
         * back at the descriptor being built here.
         */
        override val descriptor: pbandk.MessageDescriptor<cn.bellevio.bibi.proto.ReqRoomList> by lazy {
            pbandk.MessageDescriptor(
                messageClass = cn.bellevio.bibi.proto.ReqRoomList::class,
                messageCompanion = this,
                fields = listOf(
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "list_type",
                        number = 1,
                        type = pbandk.FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "listType",
                        value = cn.bellevio.bibi.proto.ReqRoomList::listType
                    ),
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "is_online",
                        number = 2,
                        type = pbandk.FieldDescriptor.Type.Enum(enumCompanion = cn.bellevio.bibi.proto.Bool),
                        jsonName = "isOnline",
                        value = cn.bellevio.bibi.proto.ReqRoomList::isOnline
                    ),
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "sort",
                        number = 3,
                        type = pbandk.FieldDescriptor.Type.Primitive.String(),
                        jsonName = "sort",
                        value = cn.bellevio.bibi.proto.ReqRoomList::sort
                    ),
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "offset",
                        number = 4,
                        type = pbandk.FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "offset",
                        value = cn.bellevio.bibi.proto.ReqRoomList::offset
                    ),
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "limit",
                        number = 5,
                        type = pbandk.FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "limit",
                        value = cn.bellevio.bibi.proto.ReqRoomList::limit
                    )
                )
            )
        }
        
    }
}

/**
 * A null receiver yields the shared defaultInstance, so callers get a message with all fields at
 * their defaults.
 */
fun ReqRoomList?.orDefault() = this ?: ReqRoomList.defaultInstance

/**
 * When other is a ReqRoomList, the result keeps all five fields of other and joins the two
 * unknown-field maps, with other's entry winning on a shared key. Any other message type, or null,
 * returns this unchanged.
 */
private fun ReqRoomList.protoMergeImpl(plus: pbandk.Message?): ReqRoomList =
    plus?.let { it as? ReqRoomList }?.let {
        it.copy(unknownFields = unknownFields + plus.unknownFields)
    } ?: this

private fun ReqRoomList.Companion.decodeWithImpl(u: pbandk.MessageDecoder): ReqRoomList {
    // These defaults match the constructor's, so input with no known fields decodes to a value
    // equal to defaultInstance.
    var listType: Int = 0
    var isOnline: cn.bellevio.bibi.proto.Bool = Bool.fromValue(0)
    var sort: String = ""
    var offset: Int = 0
    var limit: Int = 0

    // The callback runs once per field read, so a number seen twice keeps its last value. Unknown
    // numbers are skipped here, yet readMessage still returns them as the map passed on.
    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue -> when (_fieldNumber) {
        // The casts rely on the descriptor's types: UInt32 fields arrive as Int and the enum
        // arrives as Bool.
        1 -> listType = _fieldValue as Int
        2 -> isOnline = _fieldValue as Bool
        3 -> sort = _fieldValue as String
        4 -> offset = _fieldValue as Int
        5 -> limit = _fieldValue as Int
        else -> Unit // ignore unknown field numbers
    } }

    // Arguments are passed by position in constructor order, so reordering the properties would
    // mismatch them.
    return ReqRoomList(listType, isOnline, sort, offset, limit, unknownFields)
}
