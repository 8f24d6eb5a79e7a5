/*
 * Defines a protobuf request message for the pbandk runtime that carries a decoration type plus
 * offset and limit paging values. The companion's descriptor lists the three fields by wire
 * number. Decoding fills local variables through readMessage before building one immutable
 * instance. Merging with plus keeps the other message's field values and joins both unknown-field
 * maps.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

data class ReqDecorationList(
    val type: DecorationType = DecorationType.fromValue(0),
    val offset: Int = 0,
    val limit: Int = 0,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    /**
     * Delegates to protoMergeImpl below, so a null or differently typed argument returns this
     * unchanged.
     */
    override operator fun plus(other: Message?): ReqDecorationList = protoMergeImpl(other)
    override val descriptor: MessageDescriptor<ReqDecorationList> get() = Companion.descriptor
    /**
     * Computed once on first read, which holds because every property is a val.
     */
    override val protoSize: Int by lazy { super.protoSize }

    companion object : Message.Companion<ReqDecorationList> {
        val defaultInstance: ReqDecorationList by lazy { ReqDecorationList() }

        override fun decodeWith(u: MessageDecoder): ReqDecorationList = ReqDecorationList.decodeWithImpl(u)

        /**
         * Lazy so that each field can refer back to this::descriptor while it is being built;
         * number is the wire tag and jsonName is the JSON key.
         */
        override val descriptor: MessageDescriptor<ReqDecorationList> by lazy {
            MessageDescriptor(
                messageClass = ReqDecorationList::class,
                messageCompanion = this,
                fields = listOf<FieldDescriptor<ReqDecorationList, *>>(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "type",
                        number = 1,
                        type = FieldDescriptor.Type.Enum(enumCompanion = DecorationType),
                        jsonName = "type",
                        value = ReqDecorationList::type
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "offset",
                        number = 2,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "offset",
                        value = ReqDecorationList::offset
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "limit",
                        number = 3,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "limit",
                        value = ReqDecorationList::limit
                    )
                )
            )
        }
    }
}

public fun ReqDecorationList?.orDefault(): ReqDecorationList = this ?: ReqDecorationList.defaultInstance

/**
 * The result takes type, offset and limit from the argument, not from this. When a key appears in
 * both unknown-field maps, the argument's entry is kept, since Map plus lets the right side win.
 */
private fun ReqDecorationList.protoMergeImpl(plus: pbandk.Message?): ReqDecorationList = (plus as? ReqDecorationList)?.let {
    it.copy(
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

private fun ReqDecorationList.Companion.decodeWithImpl(u: pbandk.MessageDecoder): ReqDecorationList {
    var type: DecorationType = DecorationType.fromValue(0)
    var offset = 0
    var limit = 0
    
    // readMessage calls the lambda for each recognized field it reads and returns the fields it
    // doesn't recognize; a field that appears twice ends with its last value.
    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            1 -> type = _fieldValue as DecorationType
            2 -> offset = _fieldValue as Int
            3 -> limit = _fieldValue as Int
        }
    }
    return ReqDecorationList(
        type = type,
        offset = offset,
        limit = limit,
        unknownFields = unknownFields
    )
}
