/*
 * Holds a protobuf response that declares no fields, built on pbandk. decodeWith passes the
 * decoder to decodeWithImpl, which builds the message from the unknown-field map alone. plus joins
 * two such messages by combining their maps.
 */
package cn.bellevio.bibi.proto

import kotlin.collections.emptyMap
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField
import pbandk.ListWithSize

data class RspUserInfoDelete(
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?): RspUserInfoDelete = protoMergeImpl(other)
    override val descriptor: MessageDescriptor<RspUserInfoDelete> get() = Companion.descriptor
    /**
     * Computed on first access and then cached; the data class is immutable, so the cached size
     * stays valid.
     */
    override val protoSize by lazy { super.protoSize }
    companion object : Message.Companion<RspUserInfoDelete> {
        val defaultInstance: RspUserInfoDelete by lazy { RspUserInfoDelete() }
        override fun decodeWith(u: MessageDecoder): RspUserInfoDelete = RspUserInfoDelete.decodeWithImpl(u)

        override val descriptor: MessageDescriptor<RspUserInfoDelete> by lazy {
            MessageDescriptor<RspUserInfoDelete>(
                messageClass = RspUserInfoDelete::class,
                messageCompanion = this,
                fields = listOf()
            )
        }
    }
}

/**
 * A null receiver yields the shared empty instance rather than null.
 */
fun RspUserInfoDelete?.orDefault(): RspUserInfoDelete = this ?: RspUserInfoDelete.defaultInstance

/**
 * A null or differently typed argument returns this. On a repeated key the argument's entry wins:
 * {3: a} + {3: b, 4: c} gives {3: b, 4: c}.
 */
private fun RspUserInfoDelete.protoMergeImpl(plus: Message?): RspUserInfoDelete = (plus as? RspUserInfoDelete)?.let {
    it.copy(unknownFields = unknownFields + plus.unknownFields)
} ?: this

private fun RspUserInfoDelete.Companion.decodeWithImpl(u: MessageDecoder): RspUserInfoDelete {
    // No known fields: every field read ends up in unknownFields
    val unknownFields = u.readMessage(this) { _, _ -> }

    return RspUserInfoDelete(unknownFields)
}
