/*
 * Defines a request with a decoration id and an in-use flag as a pbandk message. The companion's
 * descriptor maps field 1 to decorationId as uint64 and field 2 to inUse as the Bool enum.
 * decodeWithImpl fills both fields from the wire, and protoMergeImpl combines two instances.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

data class ReqUserDecorationUse(val decorationId: Long = 0L, val inUse: Bool = Bool.fromValue(0), override val unknownFields: Map<Int, UnknownField> = emptyMap()) : Message {
    override operator fun plus(other: Message?): ReqUserDecorationUse = protoMergeImpl(other)

    override val descriptor: MessageDescriptor<ReqUserDecorationUse>
        get() = Companion.descriptor

    override val protoSize by lazy { super.protoSize }

    companion object : Message.Companion<ReqUserDecorationUse> {
        val defaultInstance by lazy { ReqUserDecorationUse() }

        override val descriptor: MessageDescriptor<ReqUserDecorationUse> by lazy {
            MessageDescriptor(
                messageClass = ReqUserDecorationUse::class,
                messageCompanion = Companion,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = Companion::descriptor,
                        name = "decoration_id",
                        number = 1,
                        type = FieldDescriptor.Type.Primitive.UInt64(),
                        jsonName = "decorationId",
                        value = ReqUserDecorationUse::decorationId
                    ),
                    FieldDescriptor(
                        messageDescriptor = Companion::descriptor,
                        name = "in_use",
                        number = 2,
                        type = FieldDescriptor.Type.Enum(enumCompanion = Bool),
                        jsonName = "inUse",
                        value = ReqUserDecorationUse::inUse
                    )
                )
            )
        }

        override fun decodeWith(u: MessageDecoder): ReqUserDecorationUse = decodeWithImpl(u)
    }
}

public fun ReqUserDecorationUse?.orDefault(): ReqUserDecorationUse = this ?: ReqUserDecorationUse.defaultInstance

/**
 * Keeps this when other is null or of another type. Otherwise it returns other's decorationId and
 * inUse unchanged, so id 5 plus id 9 gives 9. Unknown fields are joined, and other's entry is kept
 * on a shared number.
 */
private fun ReqUserDecorationUse.protoMergeImpl(plus: pbandk.Message?): ReqUserDecorationUse = (plus as? ReqUserDecorationUse)?.let {
    it.copy(
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

private fun ReqUserDecorationUse.Companion.decodeWithImpl(u: pbandk.MessageDecoder): ReqUserDecorationUse {
    // These defaults match the constructor's, so fields missing from the input decode to 0L and
    // Bool.fromValue(0).
    var decorationId: Long = 0L
    var inUse: Bool = Bool.fromValue(0)
    
    // The callback runs for each decoded field. A field seen twice is overwritten, so the last
    // value wins, and numbers other than 1 and 2 match no branch of the when.
    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            1 -> decorationId = _fieldValue as Long
            2 -> inUse = _fieldValue as Bool
        }
    }
    return ReqUserDecorationUse(
        decorationId = decorationId,
        inUse = inUse,
        unknownFields = unknownFields
    )
}
