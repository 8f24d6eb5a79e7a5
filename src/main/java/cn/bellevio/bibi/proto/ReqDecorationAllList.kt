/*
 * An empty protobuf request message. It declares no fields and carries only the unknown fields
 * read from the wire. It decodes through readMessage and merges by joining the two unknown-field
 * maps.
 */
package cn.bellevio.bibi.proto

data class ReqDecorationAllList(
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
    override operator fun plus(other: pbandk.Message?) = protoMergeImpl(other)
    override val descriptor get() = Companion.descriptor
    override val protoSize by lazy { super.protoSize }

    companion object : pbandk.Message.Companion<ReqDecorationAllList> {
        val defaultInstance by lazy { ReqDecorationAllList() }
        override fun decodeWith(u: pbandk.MessageDecoder) = decodeWithImpl(u)

        override val descriptor: pbandk.MessageDescriptor<ReqDecorationAllList> by lazy {
            pbandk.MessageDescriptor(messageClass = ReqDecorationAllList::class, messageCompanion = this, fields = listOf())
        }
    }
}

public fun ReqDecorationAllList?.orDefault(): ReqDecorationAllList = this ?: ReqDecorationAllList.defaultInstance

/**
 * A null plus, or a plus of another message type, returns this unchanged. Otherwise the two
 * unknown-field maps are joined, and on a shared field number plus's entry replaces this one's.
 */
private fun ReqDecorationAllList.protoMergeImpl(plus: pbandk.Message?): ReqDecorationAllList = (plus as? ReqDecorationAllList)?.let {
    it.copy(
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

private fun ReqDecorationAllList.Companion.decodeWithImpl(u: pbandk.MessageDecoder): ReqDecorationAllList {
    
    return ReqDecorationAllList(
        unknownFields = u.readMessage(this) { _, _ -> }
    )
}
