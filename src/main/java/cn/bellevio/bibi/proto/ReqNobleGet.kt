/*
 * Defines a protobuf message carrying two uint64 ids, with pbandk descriptor, decoding and merge
 * support. Decoding reads fields by number into locals, then builds one immutable instance that
 * also keeps unrecognized fields. The lazily built companion descriptor ties field numbers 1 and 2
 * to the properties and JSON names.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField
import pbandk.ListWithSize

data class ReqNobleGet(
    val nobleId: Long = 0L,
    val privilegeId: Long = 0L,
    override val unknownFields: kotlin.collections.Map<kotlin.Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?) = protoMergeImpl(other)
    /**
     * Computed once per instance, which is sound because every property is a read-only val.
     */
    override val protoSize by lazy { super.protoSize }
    override val descriptor: MessageDescriptor<ReqNobleGet>
        get() = Companion.descriptor

    companion object : Message.Companion<ReqNobleGet> {
        val defaultInstance by lazy { ReqNobleGet() }
        override fun decodeWith(u: MessageDecoder): ReqNobleGet = ReqNobleGet.decodeWithImpl(u)

        override val descriptor: MessageDescriptor<ReqNobleGet> by lazy {
            MessageDescriptor(
                messageClass = ReqNobleGet::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "noble_id",
                        number = 1,
                        type = FieldDescriptor.Type.Primitive.UInt64(),
                        value = ReqNobleGet::nobleId,
                        jsonName = "nobleId"
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "privilege_id",
                        number = 2,
                        type = FieldDescriptor.Type.Primitive.UInt64(),
                        value = ReqNobleGet::privilegeId,
                        jsonName = "privilegeId"
                    )
                )
            )
        }
    }
}

public fun ReqNobleGet?.orDefault(): ReqNobleGet = this ?: ReqNobleGet.defaultInstance

/**
 * The result keeps the other message's ids and joins both unknown-field maps, with the other's
 * entry winning on a shared number; null or another message type returns this unchanged.
 */
private fun ReqNobleGet.protoMergeImpl(plus: Message?): ReqNobleGet = (plus as? ReqNobleGet)?.let {
    it.copy(
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

private fun ReqNobleGet.Companion.decodeWithImpl(u: MessageDecoder): ReqNobleGet {
    // A field missing from the input keeps 0, the proto3 default.
    var nobleId = 0L
    var privilegeId = 0L

    // The lambda runs per field in input order, so a repeated number keeps its last value; numbers
    // the when ignores come back in the returned unknown-field map.
    val unknownFields = u.readMessage(this) { fieldNumber: Int, fieldValue: Any ->
        when (fieldNumber) {
            1 -> nobleId = fieldValue as Long
            2 -> privilegeId = fieldValue as Long
        }
    }

    return ReqNobleGet(
        nobleId = nobleId,
        privilegeId = privilegeId,
        unknownFields = unknownFields
    )
}
