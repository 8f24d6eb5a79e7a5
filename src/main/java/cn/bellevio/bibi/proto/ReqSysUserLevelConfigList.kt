/*
 * Defines an empty pbandk protobuf request message whose only content is the map of unknown fields
 * it carries. Decoding collects every wire field into that map. Merging combines the maps of two
 * instances of this type. A null reference can be swapped for a lazily built shared default
 * instance.
 */
package cn.bellevio.bibi.proto

import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField
import pbandk.ListWithSize

data class ReqSysUserLevelConfigList(
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?): ReqSysUserLevelConfigList = protoMergeImpl(other)
    override val descriptor get() = ReqSysUserLevelConfigList.descriptor
    /**
     * Computed once per instance, which holds because a data class with a single val field never
     * changes.
     */
    override val protoSize by lazy { super.protoSize }

    companion object : Message.Companion<ReqSysUserLevelConfigList> {
        val defaultInstance: ReqSysUserLevelConfigList by lazy { ReqSysUserLevelConfigList() }
        override fun decodeWith(u: MessageDecoder): ReqSysUserLevelConfigList = ReqSysUserLevelConfigList.decodeWithImpl(u)


        override val descriptor: MessageDescriptor<ReqSysUserLevelConfigList> by lazy {
            MessageDescriptor(
                messageClass = ReqSysUserLevelConfigList::class,
                messageCompanion = this,
                fields = listOf()
            )
        }
    }
}

fun ReqSysUserLevelConfigList?.orDefault(): ReqSysUserLevelConfigList {
    return this ?: ReqSysUserLevelConfigList.defaultInstance
}

private fun ReqSysUserLevelConfigList.protoMergeImpl(plus: Message?): ReqSysUserLevelConfigList {
    // A null argument, or a message of another type, leaves the receiver unchanged.
    return (plus as? ReqSysUserLevelConfigList)?.let {
        // With Kotlin map addition, an entry in the other message replaces one under the same
        // field number here.
        it.copy(
            unknownFields = unknownFields + it.unknownFields
        )
    } ?: this
}

private fun ReqSysUserLevelConfigList.Companion.decodeWithImpl(
    decoder: MessageDecoder
): ReqSysUserLevelConfigList {
    // The handler ignores everything because the descriptor lists no fields, so readMessage keeps
    // all of them as unknown fields.
    val unknownFields = decoder.readMessage(this) { _, _ -> }
    return ReqSysUserLevelConfigList(
        unknownFields
    )
}
