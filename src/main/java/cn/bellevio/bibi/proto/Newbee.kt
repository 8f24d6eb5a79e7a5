package cn.bellevio.bibi.proto

import pbandk.Message
import pbandk.MessageDecoder

/**
 * If plus is null or a different message type, this is returned unchanged.
 */
private fun ReqNewbeePackInfoGet.protoMergeImpl(plus: Message?): ReqNewbeePackInfoGet = (plus as? ReqNewbeePackInfoGet)?.let {
    it.copy(
        unknownFields = this.unknownFields + plus.unknownFields
    )
} ?: this

private fun ReqNewbeePackInfoGet.Companion.decodeWithImpl(u: MessageDecoder): ReqNewbeePackInfoGet {
    // This message declares no fields, so every tag read goes into unknownFields and is kept when
    // the message is encoded again.
    val unknownFields = u.readMessage(this) { _, _ ->  }
    return ReqNewbeePackInfoGet(
unknownFields = unknownFields
    )
}

/**
 * Scalar fields such as purchasedCount and countDown come from plus, because the result is a copy
 * of it. goods merges recursively, the list is concatenated with this list first, and unknown
 * fields are combined.
 */
private fun RspNewbeePackInfoGet.protoMergeImpl(plus: Message?): RspNewbeePackInfoGet = (plus as? RspNewbeePackInfoGet)?.let {
    it.copy(
                goods = this.goods?.plus(plus.goods) ?: plus.goods,
        packGoodsList = this.packGoodsList + plus.packGoodsList,
        unknownFields = this.unknownFields + plus.unknownFields
    )
} ?: this

private fun RspNewbeePackInfoGet.Companion.decodeWithImpl(u: MessageDecoder): RspNewbeePackInfoGet {
    // These start at 0 so that a field missing from the input keeps the proto3 default.
    var purchasedCount = 0
    var goods: Goods? = null
    // This stays null when field 3 never appears, and fixed() receives that null.
    var packGoodsList: pbandk.ListWithSize.Builder<Goods>? = null
    var countDown = 0

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
            when (fieldNumber) {
                                1 -> purchasedCount = (fieldValue as Int)
                2 -> goods = (fieldValue as Goods)
                // The repeated field can arrive in several chunks. The builder is created on the
                // first chunk and keeps growing, so later entries are appended after earlier ones.
                3 -> packGoodsList = (packGoodsList ?: pbandk.ListWithSize.Builder()).also { it += (fieldValue as Sequence<Goods>) }
                4 -> countDown = (fieldValue as Int)
                            }
        }
    return RspNewbeePackInfoGet(
purchasedCount = purchasedCount,
        goods = goods,
        packGoodsList = pbandk.ListWithSize.Builder.fixed(packGoodsList),
        countDown = countDown,
        unknownFields = unknownFields
    )
}

private fun ReqNewbeeRoomInfoGet.protoMergeImpl(plus: Message?): ReqNewbeeRoomInfoGet = (plus as? ReqNewbeeRoomInfoGet)?.let {
    it.copy(
        unknownFields = this.unknownFields + plus.unknownFields
    )
} ?: this

private fun ReqNewbeeRoomInfoGet.Companion.decodeWithImpl(u: MessageDecoder): ReqNewbeeRoomInfoGet {
    val unknownFields = u.readMessage(this) { _, _ ->  }
    return ReqNewbeeRoomInfoGet(
unknownFields = unknownFields
    )
}

private fun RspNewbeeRoomInfoGet.protoMergeImpl(plus: Message?): RspNewbeeRoomInfoGet = (plus as? RspNewbeeRoomInfoGet)?.let {
    it.copy(
                newbeeRoom = this.newbeeRoom?.plus(plus.newbeeRoom) ?: plus.newbeeRoom,
        unknownFields = this.unknownFields + plus.unknownFields
    )
} ?: this

private fun RspNewbeeRoomInfoGet.Companion.decodeWithImpl(u: MessageDecoder): RspNewbeeRoomInfoGet {
    var newbeeRoom: RoomBaseInfo? = null

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
            when (fieldNumber) {
                                1 -> newbeeRoom = (fieldValue as RoomBaseInfo)
                            }
        }
    return RspNewbeeRoomInfoGet(
newbeeRoom = newbeeRoom,
        unknownFields = unknownFields
    )
}

private fun ReqNewbeeGuidePackInfoGet.protoMergeImpl(plus: Message?): ReqNewbeeGuidePackInfoGet = (plus as? ReqNewbeeGuidePackInfoGet)?.let {
    it.copy(
        unknownFields = this.unknownFields + plus.unknownFields
    )
} ?: this

private fun ReqNewbeeGuidePackInfoGet.Companion.decodeWithImpl(u: MessageDecoder): ReqNewbeeGuidePackInfoGet {
    val unknownFields = u.readMessage(this) { _, _ ->  }
    return ReqNewbeeGuidePackInfoGet(
unknownFields = unknownFields
    )
}

private fun RspNewbeeGuidePackInfoGet.protoMergeImpl(plus: Message?): RspNewbeeGuidePackInfoGet = (plus as? RspNewbeeGuidePackInfoGet)?.let {
    it.copy(
        packGoodsList = this.packGoodsList + plus.packGoodsList,
        unknownFields = this.unknownFields + plus.unknownFields
    )
} ?: this

private fun RspNewbeeGuidePackInfoGet.Companion.decodeWithImpl(u: MessageDecoder): RspNewbeeGuidePackInfoGet {
    var packGoodsList: pbandk.ListWithSize.Builder<Goods>? = null

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
            when (fieldNumber) {
                                1 -> packGoodsList = (packGoodsList ?: pbandk.ListWithSize.Builder()).also { it += (fieldValue as Sequence<Goods>) }
                            }
        }
    return RspNewbeeGuidePackInfoGet(
packGoodsList = pbandk.ListWithSize.Builder.fixed(packGoodsList),
        unknownFields = unknownFields
    )
}

/**
 * A null receiver gives the shared default instance instead of a new object.
 */
fun ReqNewbeePackInfoGet?.orDefault(): ReqNewbeePackInfoGet = this ?: ReqNewbeePackInfoGet.defaultInstance

fun RspNewbeePackInfoGet?.orDefault(): RspNewbeePackInfoGet = this ?: RspNewbeePackInfoGet.defaultInstance

fun ReqNewbeeRoomInfoGet?.orDefault(): ReqNewbeeRoomInfoGet = this ?: ReqNewbeeRoomInfoGet.defaultInstance

fun RspNewbeeRoomInfoGet?.orDefault(): RspNewbeeRoomInfoGet = this ?: RspNewbeeRoomInfoGet.defaultInstance

fun ReqNewbeeGuidePackInfoGet?.orDefault(): ReqNewbeeGuidePackInfoGet = this ?: ReqNewbeeGuidePackInfoGet.defaultInstance

fun RspNewbeeGuidePackInfoGet?.orDefault(): RspNewbeeGuidePackInfoGet = this ?: RspNewbeeGuidePackInfoGet.defaultInstance
