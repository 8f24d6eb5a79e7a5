/*
 * Decodes an RspRoomRankList protobuf message, gathering field 1 into a RoomRankInfo list and
 * keeping unrecognized fields.
 */
package cn.bellevio.bibi.proto

private fun RspRoomRankList.Companion.decodeWithImpl(u: pbandk.MessageDecoder): RspRoomRankList {
    var roomRankInfoList: pbandk.ListWithSize.Builder<cn.bellevio.bibi.proto.RoomRankInfo>? = null

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            // Field 1 can arrive in several chunks, so each sequence is appended to one builder
            // created on first use.
            1 -> roomRankInfoList = (roomRankInfoList ?: pbandk.ListWithSize.Builder())
                .apply { this += fieldValue as Sequence<cn.bellevio.bibi.proto.RoomRankInfo> }
        }
    }
    return RspRoomRankList(
        pbandk.ListWithSize.Builder.fixed(roomRankInfoList),
        unknownFields
    )
}
