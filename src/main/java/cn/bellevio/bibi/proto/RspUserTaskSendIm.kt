/*
 * Defines a protobuf message, built on pbandk, with no declared fields, so it only carries fields
 * it does not recognize. Decoding keeps everything it reads in unknownFields, plus merges those
 * maps, and the descriptor lists no fields.
 */
package cn.bellevio.bibi.proto

import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

public data class RspUserTaskSendIm(
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?): RspUserTaskSendIm = protoMergeImpl(other)
    override val protoSize: Int by lazy { super.protoSize }

    override val descriptor: MessageDescriptor<RspUserTaskSendIm>
        get() = Companion.descriptor

    public companion object : Message.Companion<RspUserTaskSendIm> {
        public val defaultInstance: RspUserTaskSendIm by
            lazy { RspUserTaskSendIm() }

        public override fun decodeWith(u: MessageDecoder): RspUserTaskSendIm =
            decodeWithImpl(u)

        override val descriptor: MessageDescriptor<RspUserTaskSendIm> by
            lazy { MessageDescriptor(RspUserTaskSendIm::class, RspUserTaskSendIm, listOf()) }
    }
}

fun RspUserTaskSendIm?.orDefault(): RspUserTaskSendIm = this ?: RspUserTaskSendIm.defaultInstance

/**
 * A null or differently typed argument leaves this unchanged. Otherwise the two maps are joined,
 * and for a field number present in both, the argument's entry wins.
 */
@Suppress("UNCHECKED_CAST") private fun RspUserTaskSendIm.protoMergeImpl(plus: pbandk.Message?): RspUserTaskSendIm = plus?.let { it as? RspUserTaskSendIm }?.let { it.copy(unknownFields = this.unknownFields + it.unknownFields) } ?: this

@Suppress("UNCHECKED_CAST") private fun RspUserTaskSendIm.Companion.decodeWithImpl(u: pbandk.MessageDecoder): RspUserTaskSendIm {
    // No field numbers are declared, so the callback has nothing to assign, and only the returned
    // map is kept.
    val unknownFields = u.readMessage(this) { _, _ -> }

    return RspUserTaskSendIm(unknownFields)
}
