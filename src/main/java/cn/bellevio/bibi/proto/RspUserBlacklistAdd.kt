package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

/**
 * A response without field 1 on the wire keeps this empty default, never null.
 */
data class RspUserBlacklistAdd(
    val blacklistList: List<Blacklist> = emptyList(),
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?): RspUserBlacklistAdd = protoMergeImpl(other)
    override val descriptor: MessageDescriptor<RspUserBlacklistAdd> get() = Companion.descriptor
    /**
     * Computed once on first read; every field is a val, so the cached size cannot go stale.
     */
    override val protoSize: Int by lazy { super.protoSize }

    companion object : Message.Companion<RspUserBlacklistAdd> {
        override fun decodeWith(u: MessageDecoder): RspUserBlacklistAdd = RspUserBlacklistAdd.decodeWithImpl(u)

        val defaultInstance: RspUserBlacklistAdd by lazy { RspUserBlacklistAdd() }

        /**
         * The field refers back via this::descriptor, a reference rather than a value, so this
         * lazy initializer never reads itself.
         */
        override val descriptor: MessageDescriptor<RspUserBlacklistAdd> by lazy {
            MessageDescriptor(
                messageClass = RspUserBlacklistAdd::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "blacklist_list",
                        number = 1,
                        type = FieldDescriptor.Type.Repeated<Blacklist>(valueType = FieldDescriptor.Type.Message(messageCompanion = Blacklist)),
                        value = RspUserBlacklistAdd::blacklistList,
                        jsonName = "blacklistList"
                    )
                )
            )
        }
    }
}
