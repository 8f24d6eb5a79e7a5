/*
 * Defines a protobuf request for paging through a blacklist. Offset is field 1 and limit is field
 * 2, both uint32 on the wire and held in Kotlin Ints. The companion's lazy descriptor lets pbandk
 * encode and size the message generically. decodeWithImpl fills the two fields from a
 * MessageDecoder, and protoMergeImpl implements plus. orDefault maps a null reference to one
 * shared default instance whose values are both 0.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField
import pbandk.ListWithSize

data class ReqUserBlacklistList(
    val offset: Int = 0,
    val limit: Int = 0,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?) = protoMergeImpl(other)
    override val descriptor: MessageDescriptor<ReqUserBlacklistList> get() = Companion.descriptor
    /**
     * Memoized per instance, which holds because every property is a val.
     */
    override val protoSize by lazy { super.protoSize }

    companion object : Message.Companion<ReqUserBlacklistList> {
        val defaultInstance by lazy { ReqUserBlacklistList() }
        override fun decodeWith(u: MessageDecoder) = ReqUserBlacklistList.decodeWithImpl(u)

        /**
         * Built lazily. The field descriptors point back through the property reference
         * this::descriptor rather than its value, so they can be created while descriptor itself
         * is still initializing.
         */
        override val descriptor: MessageDescriptor<ReqUserBlacklistList> by lazy {
            MessageDescriptor(
                messageClass = ReqUserBlacklistList::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "offset",
                        number = 1,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        value = ReqUserBlacklistList::offset,
                        jsonName = "offset"
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "limit",
                        number = 2,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        value = ReqUserBlacklistList::limit,
                        jsonName = "limit"
                    )
                )
            )
        }
    }
}

@PublishedApi
internal fun ReqUserBlacklistList?.orDefault() = this ?: ReqUserBlacklistList.defaultInstance

/**
 * Here it is the other message, so copy keeps its offset and limit and drops the receiver's:
 * merging {offset=10, limit=20} with {offset=0, limit=5} gives {offset=0, limit=5}. Unknown fields
 * are combined, and entries from plus win on equal keys. A null or differently typed argument
 * returns this.
 */
private fun ReqUserBlacklistList.protoMergeImpl(plus: Message?): ReqUserBlacklistList = (plus as? ReqUserBlacklistList)?.let {
    it.copy(
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

private fun ReqUserBlacklistList.Companion.decodeWithImpl(u: MessageDecoder): ReqUserBlacklistList {
    // Fields missing from the input keep these zeros, the same values as the constructor defaults.
    var offset = 0
    var limit = 0

    // Field numbers other than 1 and 2 are ignored in the callback; the map that readMessage
    // returns becomes unknownFields.
    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            // If a field number repeats, each occurrence overwrites the earlier value, so the last
            // one on the wire wins.
            1 -> offset = fieldValue as Int
            2 -> limit = fieldValue as Int
            else -> Unit
        }
    }

    return ReqUserBlacklistList(
        offset = offset,
        limit = limit,
        unknownFields = unknownFields
    )
}
