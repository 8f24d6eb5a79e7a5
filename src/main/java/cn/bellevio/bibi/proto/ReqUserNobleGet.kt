/*
 * Defines an empty pbandk protobuf request with no declared fields, so each instance carries only
 * unknownFields. The companion supplies the descriptor and the decoder entry point. The private
 * extensions below do the merge and decode work.
 */
package cn.bellevio.bibi.proto

import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.ListWithSize

/**
 * 贵族信息请求
 */
public data class ReqUserNobleGet(
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?): ReqUserNobleGet = protoMergeImpl(other)
    override val descriptor: MessageDescriptor<ReqUserNobleGet> get() = Companion.descriptor
    override val protoSize: Int by lazy { super.protoSize }

    public companion object : Message.Companion<ReqUserNobleGet> {
        /**
         * The shared default instance is built on first use, and orDefault returns it in place of
         * null.
         */
        public val defaultInstance: ReqUserNobleGet by lazy { ReqUserNobleGet() }
        override fun decodeWith(u: MessageDecoder): ReqUserNobleGet = ReqUserNobleGet.decodeWithImpl(u)

        override val descriptor: MessageDescriptor<ReqUserNobleGet> by lazy {
            MessageDescriptor(
                messageClass = ReqUserNobleGet::class,
                messageCompanion = this,
                fields = listOf()
            )
        }
    }
}

public fun ReqUserNobleGet?.orDefault(): ReqUserNobleGet = this ?: ReqUserNobleGet.defaultInstance

/**
 * A null argument or a message of another type returns this unchanged. Otherwise the two maps are
 * joined, and on a field number present in both, the other message's entry wins.
 */
private fun ReqUserNobleGet.protoMergeImpl(plus: Message?): ReqUserNobleGet = (plus as? ReqUserNobleGet)?.let {
    it.copy(
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

private fun ReqUserNobleGet.Companion.decodeWithImpl(u: MessageDecoder): ReqUserNobleGet {

    // The callback ignores every value because no field is declared. The map readMessage returns
    // becomes the message's unknownFields.
    val unknownFields = u.readMessage(this) { _, _: Any ->
    }

    return ReqUserNobleGet(
        unknownFields = unknownFields
    )
}
