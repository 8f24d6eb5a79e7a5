/*
 * Defines immutable protobuf message types for room requests and responses on the pbandk runtime.
 * The requests carry room ids, offset and limit values and a type number. The responses carry
 * nested member or user messages, lists and Bool enum fields. Each class pairs its properties with
 * a companion whose lazily built MessageDescriptor maps every property to a wire field number,
 * wire type and JSON name, and pbandk's generic encoding, sizing and JSON code reads that table.
 * Decoding enters through each companion's decodeWith, merging goes through the plus operator into
 * protoMergeImpl, and because every property is a val the cached protoSize and shared
 * defaultInstance stay valid.
 */
package cn.bellevio.bibi.proto

/**
 * Response holding at most one nested RoomMember message under field 1 and an Int32 hostCount
 * under field 2. The nullable roomMemberList separates an absent message from a present one, while
 * hostCount simply defaults to 0.
 */
data class RspRoomHostList(
    val roomMemberList: RoomMember? = null,
    val hostCount: Int = 0,
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
    /**
     * Merging delegates to protoMergeImpl at the bottom of the file and always produces a new
     * instance or returns this one; the receiver itself never changes.
     */
    override operator fun plus(other: pbandk.Message?): RspRoomHostList = protoMergeImpl(other)
    /**
     * Every instance returns the companion's single descriptor, so the field metadata is built
     * once per class rather than once per message.
     */
    override val descriptor get() = Companion.descriptor
    /**
     * The encoded byte count comes from pbandk's default implementation on first access and is
     * cached after that. The cache is correct only because every property is a val, and copy()
     * yields a new instance with its own cache. For example, hostCount = 300 with no member costs
     * one tag byte plus a two-byte varint, 3 bytes in all.
     */
    override val protoSize: Int by lazy { super.protoSize }

    /**
     * The companion is the object pbandk uses to decode this type and to reach its descriptor
     * without an instance.
     */
    companion object : pbandk.Message.Companion<RspRoomHostList> {
        /**
         * Shared instance with every field at its default, created on first use and returned by
         * orDefault() for a null receiver.
         */
        val defaultInstance by lazy { RspRoomHostList() }
        /**
         * Decoding is handed to this type's decodeWithImpl extension with the decoder pbandk
         * supplies, so callers need only the companion object.
         */
        override fun decodeWith(u: pbandk.MessageDecoder): RspRoomHostList =
            RspRoomHostList.decodeWithImpl(u)

        /**
         * Built lazily because each field descriptor refers back to this descriptor. Passing
         * this@Companion::descriptor as a property reference means it is not read while this lazy
         * block is still running, so the self-reference does not recurse.
         */
        override val descriptor: pbandk.MessageDescriptor<RspRoomHostList> by lazy {
            // The capacity of 2 matches the two fields added below; a new field needs its own
            // FieldDescriptor here with a number no other field uses.
            val fieldsList = ArrayList<pbandk.FieldDescriptor<RspRoomHostList, *>>(2)
            fieldsList.apply {
                // Field 1 is a nested message read and written through RoomMember.Companion. The
                // number and name must stay in step with the peer's schema, because the binary
                // format carries only the number and JSON carries only jsonName.
                add(
                    pbandk.FieldDescriptor(
                        messageDescriptor = this@Companion::descriptor,
                        name = "roomMemberList",
                        number = 1,
                        type = pbandk.FieldDescriptor.Type.Message(messageCompanion = RoomMember.Companion),
                        jsonName = "roomMemberList",
                        value = RspRoomHostList::roomMemberList
                    )
                )
                add(
                    pbandk.FieldDescriptor(
                        messageDescriptor = this@Companion::descriptor,
                        name = "hostCount",
                        number = 2,
                        type = pbandk.FieldDescriptor.Type.Primitive.Int32(),
                        jsonName = "hostCount",
                        value = RspRoomHostList::hostCount
                    )
                )
            }
            // Ties the field table to this class and its companion, so pbandk can go from a
            // descriptor back to the type and its decoder.
            pbandk.MessageDescriptor(
                messageClass = RspRoomHostList::class,
                messageCompanion = this,
                fields = fieldsList
            )
        }
    }
}

/**
 * Request with an Int32 offset under field 1 and limit under field 2. Nothing here checks ranges,
 * so negative values pass through, and a negative Int32 takes a 10-byte varint: offset = -1 costs
 * 11 bytes with its tag.
 */
data class ReqRoomAttentionList(
    val offset: Int = 0,
    val limit: Int = 0,
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
    /**
     * The call resolves to the protoMergeImpl extension whose receiver is ReqRoomAttentionList, so
     * each message class relies on its own overload.
     */
    override operator fun plus(other: pbandk.Message?): ReqRoomAttentionList =
        protoMergeImpl(other)

    override val descriptor get() = Companion.descriptor
    override val protoSize: Int by lazy { super.protoSize }

    companion object : pbandk.Message.Companion<ReqRoomAttentionList> {
        val defaultInstance by lazy { ReqRoomAttentionList() }
        override fun decodeWith(u: pbandk.MessageDecoder): ReqRoomAttentionList =
            ReqRoomAttentionList.decodeWithImpl(u)

        override val descriptor: pbandk.MessageDescriptor<ReqRoomAttentionList> by lazy {
            val fieldsList = ArrayList<pbandk.FieldDescriptor<ReqRoomAttentionList, *>>(2)
            fieldsList.apply {
                add(
                    pbandk.FieldDescriptor(
                        messageDescriptor = this@Companion::descriptor,
                        name = "offset",
                        number = 1,
                        type = pbandk.FieldDescriptor.Type.Primitive.Int32(),
                        jsonName = "offset",
                        value = ReqRoomAttentionList::offset
                    )
                )
                add(
                    pbandk.FieldDescriptor(
                        messageDescriptor = this@Companion::descriptor,
                        name = "limit",
                        number = 2,
                        type = pbandk.FieldDescriptor.Type.Primitive.Int32(),
                        jsonName = "limit",
                        value = ReqRoomAttentionList::limit
                    )
                )
            }
            pbandk.MessageDescriptor(
                messageClass = ReqRoomAttentionList::class,
                messageCompanion = this,
                fields = fieldsList
            )
        }
    }
}

/**
 * Response with a list of RoomAttentionInfo messages under field 1 and an isEnd enum under field
 * 2. By default the list is empty and isEnd is the Bool entry for value 0.
 */
data class RspRoomAttentionList(
    val roomAttentionInfoList: List<RoomAttentionInfo> = emptyList(),
    val isEnd: Bool = Bool.fromValue(0),
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
    override operator fun plus(other: pbandk.Message?): RspRoomAttentionList =
        protoMergeImpl(other)

    override val descriptor get() = Companion.descriptor
    override val protoSize: Int by lazy { super.protoSize }

    companion object : pbandk.Message.Companion<RspRoomAttentionList> {
        val defaultInstance by lazy { RspRoomAttentionList() }
        override fun decodeWith(u: pbandk.MessageDecoder): RspRoomAttentionList =
            RspRoomAttentionList.decodeWithImpl(u)

        override val descriptor: pbandk.MessageDescriptor<RspRoomAttentionList> by lazy {
            val fieldsList = ArrayList<pbandk.FieldDescriptor<RspRoomAttentionList, *>>(2)
            fieldsList.apply {
                // Wrapping the message type in Repeated makes each list element its own field-1
                // entry on the wire, in the same order as the Kotlin list.
                add(
                    pbandk.FieldDescriptor(
                        messageDescriptor = this@Companion::descriptor,
                        name = "roomAttentionInfoList",
                        number = 1,
                        type = pbandk.FieldDescriptor.Type.Repeated(
                            valueType = pbandk.FieldDescriptor.Type.Message(messageCompanion = RoomAttentionInfo.Companion)
                        ),
                        jsonName = "roomAttentionInfoList",
                        value = RspRoomAttentionList::roomAttentionInfoList
                    )
                )
                // Enum field resolved through Bool.Companion, the same companion whose
                // fromValue(0) supplies the constructor default.
                add(
                    pbandk.FieldDescriptor(
                        messageDescriptor = this@Companion::descriptor,
                        name = "isEnd",
                        number = 2,
                        type = pbandk.FieldDescriptor.Type.Enum(enumCompanion = Bool.Companion),
                        jsonName = "isEnd",
                        value = RspRoomAttentionList::isEnd
                    )
                )
            }
            pbandk.MessageDescriptor(
                messageClass = RspRoomAttentionList::class,
                messageCompanion = this,
                fields = fieldsList
            )
        }
    }
}

/**
 * Request carrying only an Int32 roomId under field 1. For roomId = 5 the encoding is one tag byte
 * and one value byte, 2 bytes in all.
 */
data class ReqRoomCanShareToBroadcastGet(
    val roomId: Int = 0,
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
    override operator fun plus(other: pbandk.Message?): ReqRoomCanShareToBroadcastGet =
        protoMergeImpl(other)

    override val descriptor get() = Companion.descriptor
    override val protoSize: Int by lazy { super.protoSize }

    companion object : pbandk.Message.Companion<ReqRoomCanShareToBroadcastGet> {
        val defaultInstance by lazy { ReqRoomCanShareToBroadcastGet() }
        override fun decodeWith(u: pbandk.MessageDecoder): ReqRoomCanShareToBroadcastGet =
            ReqRoomCanShareToBroadcastGet.decodeWithImpl(u)

        override val descriptor: pbandk.MessageDescriptor<ReqRoomCanShareToBroadcastGet> by lazy {
            val fieldsList = ArrayList<pbandk.FieldDescriptor<ReqRoomCanShareToBroadcastGet, *>>(1)
            fieldsList.apply {
                add(
                    pbandk.FieldDescriptor(
                        messageDescriptor = this@Companion::descriptor,
                        name = "roomId",
                        number = 1,
                        type = pbandk.FieldDescriptor.Type.Primitive.Int32(),
                        jsonName = "roomId",
                        value = ReqRoomCanShareToBroadcastGet::roomId
                    )
                )
            }
            pbandk.MessageDescriptor(
                messageClass = ReqRoomCanShareToBroadcastGet::class,
                messageCompanion = this,
                fields = fieldsList
            )
        }
    }
}

/**
 * Single-field response holding one Bool enum under field 1. Data class equality means an instance
 * built with no arguments equals defaultInstance.
 */
data class RspRoomCanShareToBroadcastGet(
    val canShareToBroadcast: Bool = Bool.fromValue(0),
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
    override operator fun plus(other: pbandk.Message?): RspRoomCanShareToBroadcastGet =
        protoMergeImpl(other)

    override val descriptor get() = Companion.descriptor
    override val protoSize: Int by lazy { super.protoSize }

    companion object : pbandk.Message.Companion<RspRoomCanShareToBroadcastGet> {
        val defaultInstance by lazy { RspRoomCanShareToBroadcastGet() }
        override fun decodeWith(u: pbandk.MessageDecoder): RspRoomCanShareToBroadcastGet =
            RspRoomCanShareToBroadcastGet.decodeWithImpl(u)

        override val descriptor: pbandk.MessageDescriptor<RspRoomCanShareToBroadcastGet> by lazy {
            val fieldsList = ArrayList<pbandk.FieldDescriptor<RspRoomCanShareToBroadcastGet, *>>(1)
            fieldsList.apply {
                add(
                    pbandk.FieldDescriptor(
                        messageDescriptor = this@Companion::descriptor,
                        name = "canShareToBroadcast",
                        number = 1,
                        type = pbandk.FieldDescriptor.Type.Enum(enumCompanion = Bool.Companion),
                        jsonName = "canShareToBroadcast",
                        value = RspRoomCanShareToBroadcastGet::canShareToBroadcast
                    )
                )
            }
            pbandk.MessageDescriptor(
                messageClass = RspRoomCanShareToBroadcastGet::class,
                messageCompanion = this,
                fields = fieldsList
            )
        }
    }
}

/**
 * Request pairing roomId (field 1) with an Int32 property named type (field 2). No values of type
 * are checked or given meaning in this code; they pass through as plain integers.
 */
data class ReqRoomMatchUserList(
    val roomId: Int = 0,
    val type: Int = 0,
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
    override operator fun plus(other: pbandk.Message?): ReqRoomMatchUserList =
        protoMergeImpl(other)

    override val descriptor get() = Companion.descriptor
    override val protoSize: Int by lazy { super.protoSize }

    companion object : pbandk.Message.Companion<ReqRoomMatchUserList> {
        val defaultInstance by lazy { ReqRoomMatchUserList() }
        override fun decodeWith(u: pbandk.MessageDecoder): ReqRoomMatchUserList =
            ReqRoomMatchUserList.decodeWithImpl(u)

        override val descriptor: pbandk.MessageDescriptor<ReqRoomMatchUserList> by lazy {
            val fieldsList = ArrayList<pbandk.FieldDescriptor<ReqRoomMatchUserList, *>>(2)
            fieldsList.apply {
                add(
                    pbandk.FieldDescriptor(
                        messageDescriptor = this@Companion::descriptor,
                        name = "roomId",
                        number = 1,
                        type = pbandk.FieldDescriptor.Type.Primitive.Int32(),
                        jsonName = "roomId",
                        value = ReqRoomMatchUserList::roomId
                    )
                )
                // The property is called type, which is not the same thing as the FieldDescriptor
                // type argument in this call; that argument only says the property is encoded as
                // Int32.
                add(
                    pbandk.FieldDescriptor(
                        messageDescriptor = this@Companion::descriptor,
                        name = "type",
                        number = 2,
                        type = pbandk.FieldDescriptor.Type.Primitive.Int32(),
                        jsonName = "type",
                        value = ReqRoomMatchUserList::type
                    )
                )
            }
            pbandk.MessageDescriptor(
                messageClass = ReqRoomMatchUserList::class,
                messageCompanion = this,
                fields = fieldsList
            )
        }
    }
}

/**
 * Response holding at most one UserBase message under field 1, null when absent.
 */
data class RspRoomMatchUserList(
    val userBase: UserBase? = null,
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
    override operator fun plus(other: pbandk.Message?): RspRoomMatchUserList =
        protoMergeImpl(other)

    override val descriptor get() = Companion.descriptor
    override val protoSize: Int by lazy { super.protoSize }

    companion object : pbandk.Message.Companion<RspRoomMatchUserList> {
        val defaultInstance by lazy { RspRoomMatchUserList() }
        override fun decodeWith(u: pbandk.MessageDecoder): RspRoomMatchUserList =
            RspRoomMatchUserList.decodeWithImpl(u)

        override val descriptor: pbandk.MessageDescriptor<RspRoomMatchUserList> by lazy {
            val fieldsList = ArrayList<pbandk.FieldDescriptor<RspRoomMatchUserList, *>>(1)
            fieldsList.apply {
                add(
                    pbandk.FieldDescriptor(
                        messageDescriptor = this@Companion::descriptor,
                        name = "userBase",
                        number = 1,
                        type = pbandk.FieldDescriptor.Type.Message(messageCompanion = UserBase.Companion),
                        jsonName = "userBase",
                        value = RspRoomMatchUserList::userBase
                    )
                )
            }
            pbandk.MessageDescriptor(
                messageClass = RspRoomMatchUserList::class,
                messageCompanion = this,
                fields = fieldsList
            )
        }
    }
}

/**
 * Three-field request: roomId, offset and limit use numbers 1, 2 and 3, and the ArrayList capacity
 * of 3 below matches them.
 */
data class ReqRoomAttentionUserList(
    val roomId: Int = 0,
    val offset: Int = 0,
    val limit: Int = 0,
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
    override operator fun plus(other: pbandk.Message?): ReqRoomAttentionUserList =
        protoMergeImpl(other)

    override val descriptor get() = Companion.descriptor
    override val protoSize: Int by lazy { super.protoSize }

    companion object : pbandk.Message.Companion<ReqRoomAttentionUserList> {
        val defaultInstance by lazy { ReqRoomAttentionUserList() }
        override fun decodeWith(u: pbandk.MessageDecoder): ReqRoomAttentionUserList =
            ReqRoomAttentionUserList.decodeWithImpl(u)

        override val descriptor: pbandk.MessageDescriptor<ReqRoomAttentionUserList> by lazy {
            val fieldsList = ArrayList<pbandk.FieldDescriptor<ReqRoomAttentionUserList, *>>(3)
            fieldsList.apply {
                add(
                    pbandk.FieldDescriptor(
                        messageDescriptor = this@Companion::descriptor,
                        name = "roomId",
                        number = 1,
                        type = pbandk.FieldDescriptor.Type.Primitive.Int32(),
                        jsonName = "roomId",
                        value = ReqRoomAttentionUserList::roomId
                    )
                )
                add(
                    pbandk.FieldDescriptor(
                        messageDescriptor = this@Companion::descriptor,
                        name = "offset",
                        number = 2,
                        type = pbandk.FieldDescriptor.Type.Primitive.Int32(),
                        jsonName = "offset",
                        value = ReqRoomAttentionUserList::offset
                    )
                )
                add(
                    pbandk.FieldDescriptor(
                        messageDescriptor = this@Companion::descriptor,
                        name = "limit",
                        number = 3,
                        type = pbandk.FieldDescriptor.Type.Primitive.Int32(),
                        jsonName = "limit",
                        value = ReqRoomAttentionUserList::limit
                    )
                )
            }
            pbandk.MessageDescriptor(
                messageClass = ReqRoomAttentionUserList::class,
                messageCompanion = this,
                fields = fieldsList
            )
        }
    }
}

/**
 * Response with a UserBase list under field 1 and an isEnd enum under field 2. It has the same
 * shape as RspRoomAttentionList but a different element message.
 */
data class RspRoomAttentionUserList(
    val userBase: List<UserBase> = emptyList(),
    val isEnd: Bool = Bool.fromValue(0),
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
    override operator fun plus(other: pbandk.Message?): RspRoomAttentionUserList =
        protoMergeImpl(other)

    override val descriptor get() = Companion.descriptor
    override val protoSize: Int by lazy { super.protoSize }

    companion object : pbandk.Message.Companion<RspRoomAttentionUserList> {
        val defaultInstance by lazy { RspRoomAttentionUserList() }
        override fun decodeWith(u: pbandk.MessageDecoder): RspRoomAttentionUserList =
            RspRoomAttentionUserList.decodeWithImpl(u)

        override val descriptor: pbandk.MessageDescriptor<RspRoomAttentionUserList> by lazy {
            val fieldsList = ArrayList<pbandk.FieldDescriptor<RspRoomAttentionUserList, *>>(2)
            fieldsList.apply {
                // As with the other repeated field, each UserBase element is written as a separate
                // field-1 entry in list order.
                add(
                    pbandk.FieldDescriptor(
                        messageDescriptor = this@Companion::descriptor,
                        name = "userBase",
                        number = 1,
                        type = pbandk.FieldDescriptor.Type.Repeated(
                            valueType = pbandk.FieldDescriptor.Type.Message(messageCompanion = UserBase.Companion)
                        ),
                        jsonName = "userBase",
                        value = RspRoomAttentionUserList::userBase
                    )
                )
                add(
                    pbandk.FieldDescriptor(
                        messageDescriptor = this@Companion::descriptor,
                        name = "isEnd",
                        number = 2,
                        type = pbandk.FieldDescriptor.Type.Enum(enumCompanion = Bool.Companion),
                        jsonName = "isEnd",
                        value = RspRoomAttentionUserList::isEnd
                    )
                )
            }
            pbandk.MessageDescriptor(
                messageClass = RspRoomAttentionUserList::class,
                messageCompanion = this,
                fields = fieldsList
            )
        }
    }
}

/**
 * Turns a nullable response into a usable one. Null maps to the shared defaultInstance, so
 * repeated calls with null return the same object, and a non-null receiver is returned as is.
 */
fun RspRoomHostList?.orDefault(): RspRoomHostList = this ?: RspRoomHostList.defaultInstance

/**
 * Merge rule for RspRoomHostList: the incoming message's scalar wins, the nested member message is
 * merged, and the two sets of unknown fields are combined.
 */
private fun RspRoomHostList.protoMergeImpl(plus: pbandk.Message?): RspRoomHostList =
    (plus as? RspRoomHostList)?.let {
        // The copy starts from the incoming message, so its hostCount wins even when it is 0. For
        // example, merging (null, 3) with (B, 0) gives (B, 0): a receiver with no member simply
        // takes the incoming one, while two present members are combined through RoomMember's
        // plus. On unknownFields, Map plus lets incoming entries overwrite shared keys: {7: x}
        // plus {7: y, 9: z} gives {7: y, 9: z}.
        it.copy(
            roomMemberList = roomMemberList?.plus(plus.roomMemberList) ?: plus.roomMemberList,
            unknownFields = unknownFields + plus.unknownFields
        )
    } ?: this
