package cn.bellevio.bibi.proto

import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

data class ReqNewbeePackInfoGet(
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    /**
     * Computed once on first access, then reused.
     */
    override val protoSize: Int by lazy { super.protoSize }

    override fun plus(other: Message?) = protoMergeImpl(other)

    override val descriptor get() = Companion.descriptor

    companion object : Message.Companion<ReqNewbeePackInfoGet> {
        override val descriptor by lazy {
            // Empty field list: this request carries no data, so a default instance encodes to
            // zero bytes.
            MessageDescriptor<ReqNewbeePackInfoGet>(
                ReqNewbeePackInfoGet::class,
                this,
                emptyList()
            )
        }

        override fun decodeWith(u: MessageDecoder) = decodeWithImpl(u)

        val defaultInstance by lazy { ReqNewbeePackInfoGet() }
    }
}
