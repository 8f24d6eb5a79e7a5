/*
 * Defines a protobuf request message holding a room id, an action code and a password, built on
 * the pbandk runtime. Decoding goes through decodeWithImpl, which fills locals by field number and
 * then builds one immutable instance. The companion's lazy descriptor ties field numbers 1 to 3 to
 * the properties for encoding and JSON names. Merging with plus keeps the other message's known
 * fields and joins both unknown-field maps.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

data class ReqRoomLockSet(
    val roomId: Int = 0,
    val action: Int = 0,
    val password: String = "",
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?): ReqRoomLockSet = protoMergeImpl(other)
    /**
     * Computed once on first access; caching holds because every property is a val, so the encoded
     * size cannot change afterwards.
     */
    override val protoSize: Int by lazy { super.protoSize }

    companion object : Message.Companion<ReqRoomLockSet> {
        val defaultInstance: ReqRoomLockSet by lazy { ReqRoomLockSet() }

        override fun decodeWith(u: MessageDecoder): ReqRoomLockSet = ReqRoomLockSet.decodeWithImpl(u)

        override val descriptor: MessageDescriptor<ReqRoomLockSet> by lazy {
            MessageDescriptor<ReqRoomLockSet>(
                messageClass = ReqRoomLockSet::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "room_id",
                        number = 1,
                        type = FieldDescriptor.Type.Primitive.UInt32(hasPresence = false),
                        jsonName = "roomId",
                        value = ReqRoomLockSet::roomId
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "action",
                        number = 2,
                        type = FieldDescriptor.Type.Primitive.UInt32(hasPresence = false),
                        jsonName = "action",
                        value = ReqRoomLockSet::action
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "password",
                        number = 3,
                        type = FieldDescriptor.Type.Primitive.String(hasPresence = false),
                        jsonName = "password",
                        value = ReqRoomLockSet::password
                    )
                )
            )
        }
    }
}

fun ReqRoomLockSet?.orDefault(): ReqRoomLockSet = this ?: ReqRoomLockSet.defaultInstance

/**
 * A null or non-ReqRoomLockSet argument leaves this unchanged; otherwise the result takes the
 * argument's fields, and for an unknown-field number present in both maps the argument's entry
 * wins.
 */
private fun ReqRoomLockSet.protoMergeImpl(plus: pbandk.Message?): ReqRoomLockSet = (plus as? ReqRoomLockSet)?.let {
    it.copy(unknownFields = unknownFields + plus.unknownFields)
} ?: this

private fun ReqRoomLockSet.Companion.decodeWithImpl(u: MessageDecoder): ReqRoomLockSet {
    // Fields absent from the input keep these defaults, and a field number seen twice keeps its
    // last value.
    var room_id_: Int = 0
    var action_: Int = 0
    var password_: String = ""

    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            1 -> room_id_ = _fieldValue as Int
            2 -> action_ = _fieldValue as Int
            3 -> password_ = _fieldValue as String
        }
    }

    return ReqRoomLockSet(room_id_, action_, password_, unknownFields)
}
