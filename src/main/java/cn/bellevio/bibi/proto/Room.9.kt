package cn.bellevio.bibi.proto

data class RspRoomHostList(
    val roomMemberList: RoomMember? = null,
    val hostCount: Int = 0,
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
    /**
     * Delegates to protoMergeImpl, which returns this unchanged when other is null or of another
     * type.
     */
    override operator fun plus(other: pbandk.Message?): RspRoomHostList = protoMergeImpl(other)
    override val descriptor get() = Companion.descriptor
    /**
     * The size is worked out once, on first read. All constructor properties are val, so the
     * cached value belongs to this instance alone.
     */
    override val protoSize: Int by lazy { super.protoSize }

    companion object : pbandk.Message.Companion<RspRoomHostList> {
        /**
         * One shared instance with all defaults, built on first use. orDefault hands out this same
         * object.
         */
        val defaultInstance by lazy { RspRoomHostList() }
        /**
         * Delegates to decodeWithImpl, which fills in any field the input lacks with the
         * constructor default.
         */
        override fun decodeWith(u: pbandk.MessageDecoder): RspRoomHostList =
            RspRoomHostList.decodeWithImpl(u)

        /**
         * The field descriptors point back through the property reference
         * this@Companion::descriptor rather than its value. Building them therefore never reads
         * descriptor while it is still being initialised.
         */
        override val descriptor: pbandk.MessageDescriptor<RspRoomHostList> by lazy {
            // The initial capacity equals the number of fields added below.
            val fieldsList = ArrayList<pbandk.FieldDescriptor<RspRoomHostList, *>>(2)
            fieldsList.apply {
                // Field numbers 1 and 2 must match the branches in decodeWithImpl. Changing one
                // without the other sends decoded values to the wrong property.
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
            // Fields are registered in list order, and messageClass and messageCompanion tie this
            // descriptor to RspRoomHostList.
            pbandk.MessageDescriptor(
                messageClass = RspRoomHostList::class,
                messageCompanion = this,
                fields = fieldsList
            )
        }
    }
}

data class ReqRoomAttentionList(
    val offset: Int = 0,
    val limit: Int = 0,
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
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
                add(
                    pbandk.FieldDescriptor(
                        messageDescriptor = this@Companion::descriptor,
                        name = "roomAttentionInfoList",
                        number = 1,
                        type = pbandk.FieldDescriptor.Type.Repeated<RoomAttentionInfo>(
                            valueType = pbandk.FieldDescriptor.Type.Message(messageCompanion = RoomAttentionInfo.Companion)
                        ),
                        jsonName = "roomAttentionInfoList",
                        value = RspRoomAttentionList::roomAttentionInfoList
                    )
                )
                // isEnd is field 2, read as an enum through Bool.Companion. decodeWithImpl casts
                // the value it gets for number 2 to Bool.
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
                // offset and limit are fields 2 and 3 here, unlike ReqRoomAttentionList where they
                // are 1 and 2. Each descriptor must stay in step with its own decodeWithImpl.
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
                add(
                    pbandk.FieldDescriptor(
                        messageDescriptor = this@Companion::descriptor,
                        name = "userBase",
                        number = 1,
                        type = pbandk.FieldDescriptor.Type.Repeated<UserBase>(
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
 * A null receiver becomes the shared default instance, so callers can read fields without null
 * checks. Every null maps to the same object.
 */
fun RspRoomHostList?.orDefault(): RspRoomHostList = this ?: RspRoomHostList.defaultInstance

fun ReqRoomAttentionList?.orDefault(): ReqRoomAttentionList = this ?: ReqRoomAttentionList.defaultInstance

fun RspRoomAttentionList?.orDefault(): RspRoomAttentionList = this ?: RspRoomAttentionList.defaultInstance

fun ReqRoomCanShareToBroadcastGet?.orDefault(): ReqRoomCanShareToBroadcastGet =
    this ?: ReqRoomCanShareToBroadcastGet.defaultInstance

fun RspRoomCanShareToBroadcastGet?.orDefault(): RspRoomCanShareToBroadcastGet =
    this ?: RspRoomCanShareToBroadcastGet.defaultInstance

fun ReqRoomMatchUserList?.orDefault(): ReqRoomMatchUserList = this ?: ReqRoomMatchUserList.defaultInstance

fun RspRoomMatchUserList?.orDefault(): RspRoomMatchUserList = this ?: RspRoomMatchUserList.defaultInstance

fun ReqRoomAttentionUserList?.orDefault(): ReqRoomAttentionUserList =
    this ?: ReqRoomAttentionUserList.defaultInstance

fun RspRoomAttentionUserList?.orDefault(): RspRoomAttentionUserList =
    this ?: RspRoomAttentionUserList.defaultInstance

/**
 * Merges other into this. If other is null or a different message type, this comes back unchanged.
 * Otherwise the result starts as a copy of other, so hostCount is always other's value, even when
 * that value is 0.
 */
private fun RspRoomHostList.protoMergeImpl(plus: pbandk.Message?): RspRoomHostList =
    (plus as? RspRoomHostList)?.let {
        // A null roomMemberList on this side takes other's as it is. A non-null one is merged with
        // other's through RoomMember.plus. Unknown fields are joined, and on a shared field number
        // other's entry wins.
        it.copy(
            roomMemberList = roomMemberList?.plus(plus.roomMemberList) ?: plus.roomMemberList,
            unknownFields = unknownFields + plus.unknownFields
        )
    } ?: this

/**
 * Each local starts at the default the class itself uses, so a field absent from the input decodes
 * the same as a default-constructed message. A field that appears twice keeps the last value read.
 */
private fun RspRoomHostList.Companion.decodeWithImpl(u: pbandk.MessageDecoder): RspRoomHostList {
    var roomMemberList: RoomMember? = null
    var hostCount = 0

    val unknownFields =
        u.readMessage(RspRoomHostList) { fieldNumber, fieldValue ->
            when (fieldNumber) {
                // Each cast relies on the type given for that number in the descriptor:
                // Message(RoomMember) gives a RoomMember and Int32 gives an Int. If a number or
                // type changes there without a matching change here, decoding throws
                // ClassCastException or stores the value in the wrong property.
                1 -> roomMemberList = fieldValue as RoomMember
                2 -> hostCount = fieldValue as Int
            }
        }

    return RspRoomHostList(roomMemberList, hostCount, unknownFields)
}

/**
 * Only unknown fields are combined. offset and limit come from other even when they are 0: this
 * offset 20 merged with other offset 0 gives 0.
 */
private fun ReqRoomAttentionList.protoMergeImpl(plus: pbandk.Message?): ReqRoomAttentionList =
    (plus as? ReqRoomAttentionList)?.let {
        it.copy(
            unknownFields = unknownFields + plus.unknownFields
        )
    } ?: this

/**
 * Both fields start at 0, the same default as the constructor, so a request with neither field set
 * decodes to the default instance's values.
 */
private fun ReqRoomAttentionList.Companion.decodeWithImpl(u: pbandk.MessageDecoder): ReqRoomAttentionList {
    var offset = 0
    var limit = 0

    val unknownFields =
        u.readMessage(ReqRoomAttentionList) { fieldNumber, fieldValue ->
            when (fieldNumber) {
                1 -> offset = fieldValue as Int
                2 -> limit = fieldValue as Int
            }
        }

    return ReqRoomAttentionList(offset, limit, unknownFields)
}

/**
 * Lists are concatenated with this side first: [a, b] merged with [c] gives [a, b, c]. isEnd is
 * taken from other as it stands.
 */
private fun RspRoomAttentionList.protoMergeImpl(plus: pbandk.Message?): RspRoomAttentionList =
    (plus as? RspRoomAttentionList)?.let {
        it.copy(
            roomAttentionInfoList = roomAttentionInfoList + plus.roomAttentionInfoList,
            unknownFields = unknownFields + plus.unknownFields
        )
    } ?: this

private fun RspRoomAttentionList.Companion.decodeWithImpl(u: pbandk.MessageDecoder): RspRoomAttentionList {
    var roomAttentionInfoList: pbandk.ListWithSize.Builder<RoomAttentionInfo>? = null
    var isEnd: Bool = Bool.fromValue(0)

    val unknownFields =
        u.readMessage(RspRoomAttentionList) { fieldNumber, fieldValue ->
            when (fieldNumber) {
                // Field 1 can arrive in several runs spread through the input. Each run is
                // appended to one builder in arrival order, so [a] followed by [b, c] decodes as
                // [a, b, c]. The builder stays null until the first run is seen.
                1 -> roomAttentionInfoList = (roomAttentionInfoList
                    ?: pbandk.ListWithSize.Builder())
                    .apply { plusAssign(fieldValue as Sequence<RoomAttentionInfo>) }
                2 -> isEnd = fieldValue as Bool
            }
        }

    // fixed(...) turns the accumulated builder into the list stored in the message.
    return RspRoomAttentionList(
        pbandk.ListWithSize.Builder.fixed(roomAttentionInfoList),
        isEnd,
        unknownFields
    )
}

/**
 * Only unknown fields are combined. roomId is always other's value.
 */
private fun ReqRoomCanShareToBroadcastGet.protoMergeImpl(plus: pbandk.Message?): ReqRoomCanShareToBroadcastGet =
    (plus as? ReqRoomCanShareToBroadcastGet)?.let {
        it.copy(
            unknownFields = unknownFields + plus.unknownFields
        )
    } ?: this

private fun ReqRoomCanShareToBroadcastGet.Companion.decodeWithImpl(u: pbandk.MessageDecoder): ReqRoomCanShareToBroadcastGet {
    var roomId = 0

    val unknownFields =
        u.readMessage(ReqRoomCanShareToBroadcastGet) { fieldNumber, fieldValue ->
            when (fieldNumber) {
                1 -> roomId = fieldValue as Int
            }
        }

    return ReqRoomCanShareToBroadcastGet(roomId, unknownFields)
}

/**
 * Only unknown fields are combined. canShareToBroadcast is always other's value.
 */
private fun RspRoomCanShareToBroadcastGet.protoMergeImpl(plus: pbandk.Message?): RspRoomCanShareToBroadcastGet =
    (plus as? RspRoomCanShareToBroadcastGet)?.let {
        it.copy(
            unknownFields = unknownFields + plus.unknownFields
        )
    } ?: this

private fun RspRoomCanShareToBroadcastGet.Companion.decodeWithImpl(u: pbandk.MessageDecoder): RspRoomCanShareToBroadcastGet {
    var canShareToBroadcast: Bool = Bool.fromValue(0)

    val unknownFields =
        u.readMessage(RspRoomCanShareToBroadcastGet) { fieldNumber, fieldValue ->
            when (fieldNumber) {
                1 -> canShareToBroadcast = fieldValue as Bool
            }
        }

    return RspRoomCanShareToBroadcastGet(canShareToBroadcast, unknownFields)
}

/**
 * Only unknown fields are combined. roomId and type are always other's values, zeros included.
 */
private fun ReqRoomMatchUserList.protoMergeImpl(plus: pbandk.Message?): ReqRoomMatchUserList =
    (plus as? ReqRoomMatchUserList)?.let {
        it.copy(
            unknownFields = unknownFields + plus.unknownFields
        )
    } ?: this

private fun ReqRoomMatchUserList.Companion.decodeWithImpl(u: pbandk.MessageDecoder): ReqRoomMatchUserList {
    var roomId = 0
    var type = 0

    val unknownFields =
        u.readMessage(ReqRoomMatchUserList) { fieldNumber, fieldValue ->
            when (fieldNumber) {
                1 -> roomId = fieldValue as Int
                2 -> type = fieldValue as Int
            }
        }

    return ReqRoomMatchUserList(roomId, type, unknownFields)
}

private fun RspRoomMatchUserList.protoMergeImpl(plus: pbandk.Message?): RspRoomMatchUserList =
    (plus as? RspRoomMatchUserList)?.let {
        // Same rule as roomMemberList: null here takes other's userBase, non-null is merged
        // through UserBase.plus.
        it.copy(
            userBase = userBase?.plus(plus.userBase) ?: plus.userBase,
            unknownFields = unknownFields + plus.unknownFields
        )
    } ?: this

private fun RspRoomMatchUserList.Companion.decodeWithImpl(u: pbandk.MessageDecoder): RspRoomMatchUserList {
    var userBase: UserBase? = null

    val unknownFields =
        u.readMessage(RspRoomMatchUserList) { fieldNumber, fieldValue ->
            when (fieldNumber) {
                1 -> userBase = fieldValue as UserBase
            }
        }

    return RspRoomMatchUserList(userBase, unknownFields)
}

/**
 * Only unknown fields are combined. roomId, offset and limit are always other's values, zeros
 * included.
 */
private fun ReqRoomAttentionUserList.protoMergeImpl(plus: pbandk.Message?): ReqRoomAttentionUserList =
    (plus as? ReqRoomAttentionUserList)?.let {
        it.copy(
            unknownFields = unknownFields + plus.unknownFields
        )
    } ?: this

private fun ReqRoomAttentionUserList.Companion.decodeWithImpl(u: pbandk.MessageDecoder): ReqRoomAttentionUserList {
    var roomId = 0
    var offset = 0
    var limit = 0

    val unknownFields =
        u.readMessage(ReqRoomAttentionUserList) { fieldNumber, fieldValue ->
            when (fieldNumber) {
                1 -> roomId = fieldValue as Int
                2 -> offset = fieldValue as Int
                3 -> limit = fieldValue as Int
            }
        }

    return ReqRoomAttentionUserList(roomId, offset, limit, unknownFields)
}

private fun RspRoomAttentionUserList.protoMergeImpl(plus: pbandk.Message?): RspRoomAttentionUserList =
    (plus as? RspRoomAttentionUserList)?.let {
        // Entries from this come first, then other's: [u1] merged with [u2, u3] gives [u1, u2,
        // u3]. isEnd is taken from other.
        it.copy(
            userBase = userBase + plus.userBase,
            unknownFields = unknownFields + plus.unknownFields
        )
    } ?: this

private fun RspRoomAttentionUserList.Companion.decodeWithImpl(u: pbandk.MessageDecoder): RspRoomAttentionUserList {
    // Left null until field 1 first appears.
    var userBase: pbandk.ListWithSize.Builder<UserBase>? = null
    var isEnd: Bool = Bool.fromValue(0)

    val unknownFields =
        u.readMessage(RspRoomAttentionUserList) { fieldNumber, fieldValue ->
            when (fieldNumber) {
                // Runs of field 1 are appended to one builder, in the order they are read, so
                // split runs still form a single list.
                1 -> userBase = (userBase
                    ?: pbandk.ListWithSize.Builder())
                    .apply { plusAssign(fieldValue as Sequence<UserBase>) }
                2 -> isEnd = fieldValue as Bool
            }
        }

    return RspRoomAttentionUserList(
        pbandk.ListWithSize.Builder.fixed(userBase),
        isEnd,
        unknownFields
    )
}
