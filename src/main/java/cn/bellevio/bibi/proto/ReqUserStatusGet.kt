/*
 * Carries a single uid, wire field 1 of type uint32, as a pbandk message. The companion's
 * descriptor drives generic encoding and size, decodeWithImpl rebuilds a message from a
 * MessageDecoder, and plus merges two instances. Fields the descriptor does not name are kept in
 * unknownFields.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField
import pbandk.ListWithSize

// ReqUserStatusGet is the request for getting a user's status
public data class ReqUserStatusGet(
    val uid: Int = 0,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?): ReqUserStatusGet = protoMergeImpl(other)
    override val protoSize: Int by lazy { super.protoSize }
    override val descriptor: MessageDescriptor<ReqUserStatusGet> get() = Companion.descriptor

    public companion object : Message.Companion<ReqUserStatusGet> {
        public val defaultInstance: ReqUserStatusGet by lazy { ReqUserStatusGet() }
        override fun decodeWith(u: MessageDecoder): ReqUserStatusGet = ReqUserStatusGet.decodeWithImpl(u)

    override val descriptor: MessageDescriptor<ReqUserStatusGet> by lazy {
        MessageDescriptor(
            messageClass = ReqUserStatusGet::class,
            messageCompanion = this,
            fields = listOf(FieldDescriptor(
                messageDescriptor = this::descriptor,
                name = "uid",
                number = 1,
                type = FieldDescriptor.Type.Primitive.UInt32(),
                jsonName = "uid",
                value = ReqUserStatusGet::uid
            ))
        )
    }
    }
}

public fun ReqUserStatusGet?.orDefault(): ReqUserStatusGet = this ?: ReqUserStatusGet.defaultInstance

/**
 * The result takes uid from other, even when other's uid is 0, and joins both unknown-field maps
 * with other's entries overriding; null or a different type returns this.
 */
private fun ReqUserStatusGet.protoMergeImpl(plus: Message?): ReqUserStatusGet = (plus as? ReqUserStatusGet)?.let {
    it.copy(
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

private fun ReqUserStatusGet.Companion.decodeWithImpl(u: MessageDecoder): ReqUserStatusGet {
    var uid = 0

    val unknownFields = u.readMessage(
        this,
        { fieldNumber, fieldValue ->
            when (fieldNumber) {
                // If field 1 repeats on the wire, the last value read wins; if it is absent, uid
                // stays 0.
                1 -> uid = fieldValue as Int
            }
        }
    )

    return ReqUserStatusGet(
        uid = uid,
        unknownFields = unknownFields
    )
}
