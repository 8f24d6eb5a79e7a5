/*
 * Defines a protobuf request with unsigned 32-bit offset and limit fields on the pbandk runtime.
 * The companion's lazily built descriptor lists both fields for encoding and JSON, decodeWith
 * fills local variables through a reader callback, and orDefault replaces null with one shared
 * default instance.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

data class ReqUserPropsList(val offset: Int = 0, val limit: Int = 0, override val unknownFields: Map<Int, UnknownField> = emptyMap()) : Message {
    override operator fun plus(other: Message?): ReqUserPropsList = protoMergeImpl(other)
    override val descriptor: MessageDescriptor<ReqUserPropsList> get() = Companion.descriptor
    /**
     * Cached because the data class is immutable, so the encoded size cannot change after
     * construction.
     */
    override val protoSize by lazy { super.protoSize }

    companion object : Message.Companion<ReqUserPropsList> {
        val defaultInstance by lazy { ReqUserPropsList() }

        override fun decodeWith(u: MessageDecoder): ReqUserPropsList = ReqUserPropsList.decodeWithImpl(u)

        override val descriptor: MessageDescriptor<ReqUserPropsList> by lazy {
            MessageDescriptor(
                messageClass = ReqUserPropsList::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "offset",
                        number = 1,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "offset",
                        value = ReqUserPropsList::offset
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "limit",
                        number = 2,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "limit",
                        value = ReqUserPropsList::limit
                    )
                )
            )
        }
    }
}

fun ReqUserPropsList?.orDefault() = this ?: ReqUserPropsList.defaultInstance

/**
 * The result carries the other message's offset and limit, and this message's unknown fields
 * survive unless the other has the same field number; for example, this offset 10 merged with
 * other offset 0 gives offset 0.
 */
private fun ReqUserPropsList.protoMergeImpl(plus: Message?): ReqUserPropsList = (plus as? ReqUserPropsList)?.let { it.copy(unknownFields = unknownFields + plus.unknownFields) } ?: this

private fun ReqUserPropsList.Companion.decodeWithImpl(u: MessageDecoder): ReqUserPropsList {
    var offset = 0
    var limit = 0

    // readMessage calls the lambda for each field read and returns the field numbers the when
    // ignores as the unknown-field map.
    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> offset = fieldValue as Int
            // UInt32 arrives as a Kotlin Int, so a wire value above 2147483647 reads as negative.
            2 -> limit = fieldValue as Int
        }
    }
    return ReqUserPropsList(offset, limit, unknownFields)
}
