/*
 * Holds a paging request whose offset and limit are carried as protobuf uint32 fields 1 and 2, and
 * connects it to pbandk. Decoding runs from the companion's decodeWith into decodeWithImpl, which
 * builds a fresh instance from the decoder's field callbacks. Merging through plus goes to
 * protoMergeImpl. The lazily built descriptor maps field numbers to properties so pbandk can
 * encode the message and name its JSON keys.
 */
package cn.bellevio.bibi.proto

import pbandk.ListWithSize
import pbandk.Message
import pbandk.MessageDecoder

data class ReqUserMyVisitList(
    val offset: Int = 0,
    val limit: Int = 0,
    override val unknownFields: Map<Int, pbandk.UnknownField> = mapOf()
) : pbandk.Message {
    override operator fun plus(other: pbandk.Message?) = protoMergeImpl(other)
    override val descriptor get() = Companion.descriptor
    /**
     * Cached on first use; this is sound only because every property of the class is immutable.
     */
    override val protoSize by lazy { super.protoSize }

    companion object : pbandk.Message.Companion<cn.bellevio.bibi.proto.ReqUserMyVisitList> {
        val defaultInstance by lazy { cn.bellevio.bibi.proto.ReqUserMyVisitList() }
        override fun decodeWith(u: pbandk.MessageDecoder) = cn.bellevio.bibi.proto.ReqUserMyVisitList.decodeWithImpl(u)

        override val descriptor: pbandk.MessageDescriptor<cn.bellevio.bibi.proto.ReqUserMyVisitList> by lazy {
            pbandk.MessageDescriptor(
                messageClass = cn.bellevio.bibi.proto.ReqUserMyVisitList::class,
                messageCompanion = this,
                fields = listOf(
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "offset",
                        number = 1,
                        type = pbandk.FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "offset",
                        value = cn.bellevio.bibi.proto.ReqUserMyVisitList::offset
                    ),
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "limit",
                        number = 2,
                        type = pbandk.FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "limit",
                        value = cn.bellevio.bibi.proto.ReqUserMyVisitList::limit
                    )
                )
            )
        }
    }
}

fun ReqUserMyVisitList?.orDefault(): ReqUserMyVisitList = this ?: ReqUserMyVisitList.defaultInstance

/**
 * When other is also a ReqUserMyVisitList, the result takes offset and limit from other and joins
 * both unknown-field maps, other's entries winning on equal keys; for example (10, 20) + (0, 5)
 * gives (0, 5). A null or differently typed argument returns this unchanged.
 */
private fun ReqUserMyVisitList.protoMergeImpl(plus: Message?): ReqUserMyVisitList = (plus as? ReqUserMyVisitList)?.copy(
    unknownFields = unknownFields + plus.unknownFields
) ?: this

private fun ReqUserMyVisitList.Companion.decodeWithImpl(u: MessageDecoder): ReqUserMyVisitList {
    var offset = 0
    var limit = 0

    // Each known field overwrites its local, so a repeated field keeps its last value and an
    // absent one stays 0, matching the constructor defaults; field numbers other than 1 and 2 land
    // in the map returned here.
    val unknownFields = u.readMessage(this) { fieldNumber, value ->
        when (fieldNumber) {
            1 -> offset = value as Int
            2 -> limit = value as Int
        }
    }
    return ReqUserMyVisitList(offset, limit, unknownFields)
}
