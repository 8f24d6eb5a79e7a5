/*
 * Defines a protobuf request message holding one decoration id, built on the pbandk runtime. A
 * lazy descriptor describes field 1, decodeWithImpl reads it from the wire into an immutable
 * instance, and plus merges two instances.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

data class ReqDecorationPreviewGet(
    val decorationId: Long = 0L,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?): ReqDecorationPreviewGet = protoMergeImpl(other)
    override val descriptor: MessageDescriptor<ReqDecorationPreviewGet> get() = Companion.descriptor
    override val protoSize: Int by lazy { super.protoSize }

    companion object : Message.Companion<ReqDecorationPreviewGet> {
        /**
         * Built on first use and shared by every orDefault call on a null receiver.
         */
        val defaultInstance: ReqDecorationPreviewGet by lazy { ReqDecorationPreviewGet() }

        override fun decodeWith(u: MessageDecoder): ReqDecorationPreviewGet = ReqDecorationPreviewGet.decodeWithImpl(u)

        /**
         * The single field is declared as an unsigned 64-bit proto value but held in a Kotlin
         * Long; jsonName gives the camel-case key used in JSON.
         */
        override val descriptor: MessageDescriptor<ReqDecorationPreviewGet> by lazy {
            MessageDescriptor(
                messageClass = ReqDecorationPreviewGet::class,
                messageCompanion = this,
                fields = listOf<FieldDescriptor<ReqDecorationPreviewGet, *>>(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "decoration_id",
                        number = 1,
                        type = FieldDescriptor.Type.Primitive.UInt64(),
                        jsonName = "decorationId",
                        value = ReqDecorationPreviewGet::decorationId
                    )
                )
            )
        }
    }
}

public fun ReqDecorationPreviewGet?.orDefault(): ReqDecorationPreviewGet = this ?: ReqDecorationPreviewGet.defaultInstance

/**
 * Returns the argument's decorationId with both unknown-field maps joined, and the argument's
 * entry wins on duplicate keys; any other argument leaves this as is.
 */
private fun ReqDecorationPreviewGet.protoMergeImpl(plus: pbandk.Message?): ReqDecorationPreviewGet = (plus as? ReqDecorationPreviewGet)?.let {
    it.copy(
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

private fun ReqDecorationPreviewGet.Companion.decodeWithImpl(u: pbandk.MessageDecoder): ReqDecorationPreviewGet {
    var decorationId: Long = 0L
    
    // An empty input leaves decorationId at 0, matching the default instance.
    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            1 -> decorationId = _fieldValue as Long
        }
    }
    return ReqDecorationPreviewGet(
        decorationId = decorationId,
        unknownFields = unknownFields
    )
}
