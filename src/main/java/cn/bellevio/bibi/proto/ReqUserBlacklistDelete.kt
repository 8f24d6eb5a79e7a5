package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

/**
 * The uint32 ids are held as Kotlin Int, so an id above Int.MAX_VALUE reads back as a negative
 * number.
 */
data class ReqUserBlacklistDelete(
    val toUids: List<Int> = emptyList(),
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?) = protoMergeImpl(other)
    override val descriptor: MessageDescriptor<ReqUserBlacklistDelete> get() = Companion.descriptor
    /**
     * Computed once on first access; every field is a val, so the cached size cannot go out of
     * date.
     */
    override val protoSize by lazy { super.protoSize }

    companion object : Message.Companion<ReqUserBlacklistDelete> {
        val defaultInstance by lazy { ReqUserBlacklistDelete() }
        override fun decodeWith(u: MessageDecoder) = ReqUserBlacklistDelete.decodeWithImpl(u)

        override val descriptor: MessageDescriptor<ReqUserBlacklistDelete> by lazy {
            MessageDescriptor(
                messageClass = ReqUserBlacklistDelete::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "to_uids",
                        number = 1,
                        type = FieldDescriptor.Type.Repeated<Int>(valueType = FieldDescriptor.Type.Primitive.UInt32(), packed = true),
                        value = ReqUserBlacklistDelete::toUids,
                        jsonName = "toUids"
                    )
                )
            )
        }
    }
}
