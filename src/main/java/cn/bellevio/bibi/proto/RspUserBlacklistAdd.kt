/*
 * Defines a response message that carries a repeated list of Blacklist entries as field number 1,
 * following pbandk's Message contract. The companion's lazily built descriptor ties field 1 to
 * blacklistList. decodeWith sends wire input through decodeWithImpl, and plus merges two messages
 * through protoMergeImpl.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField
import pbandk.ListWithSize

data class RspUserBlacklistAdd(
    val blacklistList: List<Blacklist> = emptyList(),
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?): RspUserBlacklistAdd = protoMergeImpl(other)
    override val descriptor: MessageDescriptor<RspUserBlacklistAdd> get() = Companion.descriptor
    /**
     * The size is computed on first access and then cached, which works because every property is
     * a val and never changes afterwards.
     */
    override val protoSize: Int by lazy { super.protoSize }

    companion object : Message.Companion<RspUserBlacklistAdd> {
        override fun decodeWith(u: MessageDecoder): RspUserBlacklistAdd = RspUserBlacklistAdd.decodeWithImpl(u)

        val defaultInstance: RspUserBlacklistAdd by lazy { RspUserBlacklistAdd() }

        override val descriptor: MessageDescriptor<RspUserBlacklistAdd> by lazy {
            MessageDescriptor(
                messageClass = RspUserBlacklistAdd::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "blacklist_list",
                        number = 1,
                        type = FieldDescriptor.Type.Repeated(valueType = FieldDescriptor.Type.Message(messageCompanion = Blacklist)),
                        value = RspUserBlacklistAdd::blacklistList,
                        jsonName = "blacklistList"
                    )
                )
            )
        }
    }
}

@PublishedApi
internal fun RspUserBlacklistAdd?.orDefault() = this ?: RspUserBlacklistAdd.defaultInstance

/**
 * If other is not an RspUserBlacklistAdd, including when it is null, this message is returned
 * unchanged. Otherwise the lists are concatenated with this message's entries first, so [a] merged
 * with [b, c] gives [a, b, c]. When both messages hold an unknown field with the same number,
 * other's entry replaces this one's.
 */
private fun RspUserBlacklistAdd.protoMergeImpl(plus: Message?): RspUserBlacklistAdd = (plus as? RspUserBlacklistAdd)?.let {
    it.copy(
        blacklistList = blacklistList + plus.blacklistList,
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

private fun RspUserBlacklistAdd.Companion.decodeWithImpl(u: MessageDecoder): RspUserBlacklistAdd {
    var blacklistList: ListWithSize.Builder<Blacklist>? = null

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            // The builder is created on the first occurrence of field 1, and each later occurrence
            // appends to it, so repeated chunks build up in wire order. It stays null when field 1
            // never appears.
            1 -> blacklistList = (blacklistList ?: ListWithSize.Builder()).apply { this += (fieldValue as Sequence<Blacklist>) }
            else -> Unit
        }
    }

    return RspUserBlacklistAdd(
        blacklistList = ListWithSize.Builder.fixed(blacklistList),
        unknownFields = unknownFields
    )
}
