/*
 * Defines a protobuf request with two uint32 fields, rank_type (1) and date_type (2), held as
 * Kotlin Ints. The companion descriptor maps each field number to its property for encoding.
 * decodeWith reads the wire data through decodeWithImpl, and plus merges through protoMergeImpl.
 */
package cn.bellevio.bibi.proto

/**
 * 房间排行榜列表请求
 */
data class ReqRoomRankList(
    val rankType: Int = 0,
    val dateType: Int = 0,
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
    override operator fun plus(other: pbandk.Message?) = protoMergeImpl(other)
    override val protoSize by lazy { super.protoSize }
    override val descriptor get() = Companion.descriptor

    companion object : pbandk.Message.Companion<ReqRoomRankList> {
        override fun decodeWith(u: pbandk.MessageDecoder): ReqRoomRankList = ReqRoomRankList.decodeWithImpl(u)

        val defaultInstance: ReqRoomRankList by lazy { ReqRoomRankList() }

        override val descriptor: pbandk.MessageDescriptor<ReqRoomRankList> by lazy {
            pbandk.MessageDescriptor(
                messageClass = ReqRoomRankList::class,
                messageCompanion = this,
                fields = listOf(
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "rank_type",
                        number = 1,
                        type = pbandk.FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "rankType",
                        value = ReqRoomRankList::rankType
                    ),
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "date_type",
                        number = 2,
                        type = pbandk.FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "dateType",
                        value = ReqRoomRankList::dateType
                    )
                )
            )
        }
    }
}

fun ReqRoomRankList?.orDefault() = this ?: ReqRoomRankList.defaultInstance

/**
 * Only a ReqRoomRankList is merged: the result takes other's rankType and dateType as they stand
 * and joins both unknown-field maps, keeping other's entry on a duplicate key. Anything else
 * returns this.
 */
private fun ReqRoomRankList.protoMergeImpl(plus: pbandk.Message?): ReqRoomRankList =
    plus?.let { it as? ReqRoomRankList }?.let {
        it.copy(unknownFields = unknownFields + plus.unknownFields)
    } ?: this

private fun ReqRoomRankList.Companion.decodeWithImpl(u: pbandk.MessageDecoder): ReqRoomRankList {
    // Both values start at 0, so a field missing from the input decodes as 0, the same default the
    // constructor uses.
    var rankType: Int = 0
    var dateType: Int = 0

    // Each occurrence overwrites the variable, so if field 1 appears twice, first with 3 and then
    // with 5, rankType ends as 5.
    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue -> when (_fieldNumber) {
        1 -> rankType = _fieldValue as Int
        2 -> dateType = _fieldValue as Int
        else -> Unit // ignore unknown field numbers
    } }

    return ReqRoomRankList(rankType, dateType, unknownFields)
}
