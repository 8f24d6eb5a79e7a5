/*
 * Represents a pbandk request message with no declared fields, where decoding and merging act only
 * on the unknown field map.
 */
package cn.bellevio.bibi.proto

import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

data class ReqNewbeeRoomInfoGet(
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    /**
     * Evaluated once per instance and then returned from cache.
     */
    override val protoSize: Int by lazy { super.protoSize }

    override fun plus(other: Message?) = protoMergeImpl(other)

    override val descriptor get() = Companion.descriptor

    companion object : Message.Companion<ReqNewbeeRoomInfoGet> {
        override val descriptor by lazy {
            MessageDescriptor<ReqNewbeeRoomInfoGet>(
                ReqNewbeeRoomInfoGet::class,
                this,
                emptyList()
            )
        }

        override fun decodeWith(u: MessageDecoder) = decodeWithImpl(u)

        val defaultInstance by lazy { ReqNewbeeRoomInfoGet() }
    }
}

/**
 * Example: if this holds field 1 and plus holds fields 1 and 2, the result has fields 1 and 2,
 * with field 1 taken from plus.
 */
private fun ReqNewbeeRoomInfoGet.protoMergeImpl(plus: Message?): ReqNewbeeRoomInfoGet = (plus as? ReqNewbeeRoomInfoGet)?.let {
    it.copy(
        unknownFields = this.unknownFields + plus.unknownFields
    )
} ?: this

private fun ReqNewbeeRoomInfoGet.Companion.decodeWithImpl(u: MessageDecoder): ReqNewbeeRoomInfoGet {
    // The no-op handler leaves all decoded fields in the returned unknown map.
    val unknownFields = u.readMessage(this) { _, _ ->  }
    return ReqNewbeeRoomInfoGet(
unknownFields = unknownFields
    )
}

/**
 * Returns the lazily created shared default when the receiver is null.
 */
fun ReqNewbeeRoomInfoGet?.orDefault(): ReqNewbeeRoomInfoGet = this ?: ReqNewbeeRoomInfoGet.defaultInstance
