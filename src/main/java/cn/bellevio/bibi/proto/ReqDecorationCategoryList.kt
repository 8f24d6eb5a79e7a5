/*
 * Defines a protobuf request message carrying an offset and a limit, both unsigned 32-bit on the
 * wire and held as Kotlin Int, with pbandk hooks for sizing, merging and decoding. The companion's
 * lazy descriptor lists both fields for the library's encoding and size logic; decodeWith hands
 * the decoder to decodeWithImpl, and plus delegates to protoMergeImpl.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

public data class ReqDecorationCategoryList(
    public val offset: Int = 0,
    public val limit: Int = 0,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    public override operator fun plus(other: Message?): ReqDecorationCategoryList =
        protoMergeImpl(other)

    override val descriptor: MessageDescriptor<ReqDecorationCategoryList> get() = Companion.descriptor

    /**
     * Computed once per instance on first access, which stays correct only because every field is
     * a val.
     */
    override val protoSize: Int by lazy { super.protoSize }

    public companion object : Message.Companion<ReqDecorationCategoryList> {
        public val defaultInstance: ReqDecorationCategoryList by lazy { ReqDecorationCategoryList() }
        public override fun decodeWith(u: MessageDecoder): ReqDecorationCategoryList = decodeWithImpl(u)

        override val descriptor: MessageDescriptor<ReqDecorationCategoryList> by lazy {
            // Each FieldDescriptor gets a property reference to descriptor rather than its value,
            // so building this list does not re-enter the lazy initializer it sits in.
            MessageDescriptor(
                messageClass = ReqDecorationCategoryList::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "offset",
                        number = 1,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "offset",
                        value = ReqDecorationCategoryList::offset
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "limit",
                        number = 2,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "limit",
                        value = ReqDecorationCategoryList::limit
                    )
                )
            )
        }
    }
}

/**
 * A null receiver yields the shared default with offset 0 and limit 0, the same values absent
 * fields decode to.
 */
public fun ReqDecorationCategoryList?.orDefault(): ReqDecorationCategoryList = this ?: ReqDecorationCategoryList.defaultInstance

/**
 * Returns the other message's offset and limit with both unknown-field maps joined, the other's
 * entry winning on a shared key; null or a different message type returns this unchanged.
 */
private fun ReqDecorationCategoryList.protoMergeImpl(plus: pbandk.Message?): ReqDecorationCategoryList = (plus as? ReqDecorationCategoryList)?.let {
    it.copy(
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

private fun ReqDecorationCategoryList.Companion.decodeWithImpl(u: pbandk.MessageDecoder): ReqDecorationCategoryList {
    var offset = 0
    var limit = 0
    
    // A field number repeated on the wire overwrites the earlier value, so the last occurrence
    // wins; numbers other than 1 and 2 fall through the when untouched.
    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            1 -> offset = _fieldValue as Int
            2 -> limit = _fieldValue as Int
        }
    }
    return ReqDecorationCategoryList(
        offset = offset,
        limit = limit,
        unknownFields = unknownFields
    )
}
