/*
 * Defines a protobuf request message holding one decoration identifier, an unsigned 64-bit field
 * on the wire held as a Kotlin Long, with pbandk hooks for sizing, merging and decoding. The
 * companion's lazy descriptor drives encoding and size, decodeWith hands the decoder to
 * decodeWithImpl, and plus delegates to protoMergeImpl; instances are immutable, so the lazily
 * cached protoSize stays valid.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

public data class ReqDecorationDetailGet(
    public val decorationId: Long = 0L,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    public override operator fun plus(other: Message?): ReqDecorationDetailGet =
        protoMergeImpl(other)

    override val descriptor: MessageDescriptor<ReqDecorationDetailGet> get() = Companion.descriptor

    override val protoSize: Int by lazy { super.protoSize }

    public companion object : Message.Companion<ReqDecorationDetailGet> {
        public val defaultInstance: ReqDecorationDetailGet by lazy { ReqDecorationDetailGet() }
        public override fun decodeWith(u: MessageDecoder): ReqDecorationDetailGet = decodeWithImpl(u)

        /**
         * Passing this::descriptor as a reference lets the field point back at its message
         * descriptor without reading the lazy value while it is still being built.
         */
        override val descriptor: MessageDescriptor<ReqDecorationDetailGet> by lazy {
            MessageDescriptor(
                messageClass = ReqDecorationDetailGet::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "decoration_id",
                        number = 1,
                        type = FieldDescriptor.Type.Primitive.UInt64(),
                        jsonName = "decorationId",
                        value = ReqDecorationDetailGet::decorationId
                    )
                )
            )
        }
    }
}

/**
 * A null receiver yields the shared default whose decorationId is 0, the same value a message
 * without field 1 decodes to.
 */
public fun ReqDecorationDetailGet?.orDefault(): ReqDecorationDetailGet = this ?: ReqDecorationDetailGet.defaultInstance

/**
 * Takes decorationId from the other message and joins unknown fields, with the other's entry
 * winning on a shared key; null or any other message type returns this.
 */
private fun ReqDecorationDetailGet.protoMergeImpl(plus: pbandk.Message?): ReqDecorationDetailGet = (plus as? ReqDecorationDetailGet)?.let {
    it.copy(
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

private fun ReqDecorationDetailGet.Companion.decodeWithImpl(u: pbandk.MessageDecoder): ReqDecorationDetailGet {
    var decorationId: Long = 0L
    
    // If field 1 appears several times, each assignment overwrites the last, so the final
    // occurrence wins; when it is absent decorationId stays 0L.
    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            1 -> decorationId = _fieldValue as Long
        }
    }
    return ReqDecorationDetailGet(
        decorationId = decorationId,
        unknownFields = unknownFields
    )
}
