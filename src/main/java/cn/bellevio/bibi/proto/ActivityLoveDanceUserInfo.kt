/*
 * Defines a protobuf message built on pbandk that holds two nested UserBase messages and three
 * uint32 counters. Decoding gathers field values into locals through the decoder's callback and
 * then builds one immutable instance. Merging through plus takes the other message's scalars and
 * combines the nested users. The lazily built descriptor ties field numbers 1 to 5 to properties
 * and wire types, and orDefault replaces null with a shared empty instance.
 */
package cn.bellevio.bibi.proto

data class ActivityLoveDanceUserInfo(
    val fromUser: cn.bellevio.bibi.proto.UserBase? = null,
    val toUser: cn.bellevio.bibi.proto.UserBase? = null,
    val fromPoint: Int = 0,
    val toPoint: Int = 0,
    val rank: Int = 0,
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
    override operator fun plus(other: pbandk.Message?) = protoMergeImpl(other)
    override val descriptor get() = Companion.descriptor
    /**
     * The size is computed once, on first access, which works because every property is a val and
     * the instance never changes.
     */
    override val protoSize: Int by lazy { super.protoSize }

    companion object : pbandk.Message.Companion<ActivityLoveDanceUserInfo> {
        /**
         * Created on first use with every field at its default (null users, zero counts), and
         * shared by every call to orDefault.
         */
        val defaultInstance by lazy { ActivityLoveDanceUserInfo() }
        override fun decodeWith(u: pbandk.MessageDecoder) = ActivityLoveDanceUserInfo.decodeWithImpl(u)

        override val descriptor: pbandk.MessageDescriptor<ActivityLoveDanceUserInfo> by lazy {
            pbandk.MessageDescriptor(
                messageClass = ActivityLoveDanceUserInfo::class,
                messageCompanion = this,
                fields = listOf(
                    pbandk.FieldDescriptor(
                        messageDescriptor = this@Companion::descriptor,
                        name = "from_user",
                        number = 1,
                        type = pbandk.FieldDescriptor.Type.Message(messageCompanion = cn.bellevio.bibi.proto.UserBase.Companion),
                        jsonName = "fromUser",
                        value = ActivityLoveDanceUserInfo::fromUser
                    ),
                    pbandk.FieldDescriptor(
                        messageDescriptor = this@Companion::descriptor,
                        name = "to_user",
                        number = 2,
                        type = pbandk.FieldDescriptor.Type.Message(messageCompanion = cn.bellevio.bibi.proto.UserBase.Companion),
                        jsonName = "toUser",
                        value = ActivityLoveDanceUserInfo::toUser
                    ),
                    pbandk.FieldDescriptor(
                        messageDescriptor = this@Companion::descriptor,
                        name = "from_point",
                        number = 3,
                        type = pbandk.FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "fromPoint",
                        value = ActivityLoveDanceUserInfo::fromPoint
                    ),
                    pbandk.FieldDescriptor(
                        messageDescriptor = this@Companion::descriptor,
                        name = "to_point",
                        number = 4,
                        type = pbandk.FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "toPoint",
                        value = ActivityLoveDanceUserInfo::toPoint
                    ),
                    pbandk.FieldDescriptor(
                        messageDescriptor = this@Companion::descriptor,
                        name = "rank",
                        number = 5,
                        type = pbandk.FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "rank",
                        value = ActivityLoveDanceUserInfo::rank
                    )
                )
            )
        }
    }
}

// Nested messages are merged, scalar fields are taken from the other message.
private fun ActivityLoveDanceUserInfo.protoMergeImpl(plus: pbandk.Message?): ActivityLoveDanceUserInfo = (plus as? ActivityLoveDanceUserInfo)?.let {
    // Copying from the other message means its scalars win even when zero: with this.rank = 3 and
    // other.rank = 0 the result has rank 0. A null own user falls back to the other's user. Map
    // plus lets the other's unknown fields replace ours on the same key, and a non-matching
    // message type returns this unchanged.
    it.copy(
        fromUser = fromUser?.plus(plus.fromUser) ?: plus.fromUser,
        toUser = toUser?.plus(plus.toUser) ?: plus.toUser,
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

@Suppress("UNCHECKED_CAST")
private fun ActivityLoveDanceUserInfo.Companion.decodeWithImpl(u: pbandk.MessageDecoder): ActivityLoveDanceUserInfo {
    // The locals start at the proto defaults, so a field missing from the input decodes to null or
    // 0.
    var fromUser: cn.bellevio.bibi.proto.UserBase? = null
    var toUser: cn.bellevio.bibi.proto.UserBase? = null
    // uint32 values are kept in a signed Int, so values above Int.MAX_VALUE come out negative, for
    // example 4294967295 as -1.
    var fromPoint: Int = 0
    var toPoint: Int = 0
    var rank: Int = 0

    // The callback runs once for each field read, so a repeated field number keeps its last value.
    // readMessage's result is kept as unknownFields and passed into the message.
    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> fromUser = fieldValue as cn.bellevio.bibi.proto.UserBase
            2 -> toUser = fieldValue as cn.bellevio.bibi.proto.UserBase
            3 -> fromPoint = fieldValue as Int
            4 -> toPoint = fieldValue as Int
            5 -> rank = fieldValue as Int
        }
    }
    // The arguments are positional, so they must follow the constructor's parameter order.
    return ActivityLoveDanceUserInfo(fromUser, toUser, fromPoint, toPoint, rank, unknownFields)
}

fun ActivityLoveDanceUserInfo?.orDefault(): ActivityLoveDanceUserInfo = this ?: ActivityLoveDanceUserInfo.defaultInstance
