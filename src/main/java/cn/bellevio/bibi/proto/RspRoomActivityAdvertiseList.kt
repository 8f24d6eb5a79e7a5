/*
 * Models a protobuf response that holds one repeated field of RoomActivityAdvertise messages,
 * using the same pbandk layout. The companion decodes through decodeWithImpl and exposes a lazily
 * built descriptor. plus merges through protoMergeImpl, and orDefault replaces null with a shared
 * empty instance.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

data class RspRoomActivityAdvertiseList(
    val advertiseList: List<RoomActivityAdvertise> = listOf(),
    override val unknownFields: Map<Int, UnknownField> = mapOf()
) : Message {
    override operator fun plus(other: Message?) = protoMergeImpl(other)
    override val descriptor get() = Companion.descriptor

    companion object : Message.Companion<RspRoomActivityAdvertiseList> {
        override fun decodeWith(u: MessageDecoder) =
            RspRoomActivityAdvertiseList.decodeWithImpl(u)

        val defaultInstance by lazy { RspRoomActivityAdvertiseList() }
        override val descriptor: MessageDescriptor<RspRoomActivityAdvertiseList> by lazy {
            MessageDescriptor(
                messageClass = RspRoomActivityAdvertiseList::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "advertise_list",
                        number = 1,
                        type = FieldDescriptor.Type.Repeated(
                            valueType = FieldDescriptor.Type.Message(messageCompanion = RoomActivityAdvertise.Companion)
                        ),
                        jsonName = "advertiseList",
                        value = RspRoomActivityAdvertiseList::advertiseList
                    )
                )
            )
        }
    }
}

/**
 * Returns this unchanged when the argument is null or another message type. Inside let, a bare
 * advertiseList is this's list and it is the argument, so this's adverts come first: lists of 2
 * and 3 merge into 5 with this's 2 leading. On colliding unknown field numbers, the argument's
 * entry replaces this's.
 */
private fun RspRoomActivityAdvertiseList.protoMergeImpl(plus: pbandk.Message?): RspRoomActivityAdvertiseList =
    (plus as? RspRoomActivityAdvertiseList)?.let {
        it.copy(
            advertiseList = advertiseList + it.advertiseList,
            unknownFields = this.unknownFields + it.unknownFields
        )
    } ?: this

private fun RspRoomActivityAdvertiseList.Companion.decodeWithImpl(u: pbandk.MessageDecoder): RspRoomActivityAdvertiseList {
    var advertiseList: pbandk.ListWithSize.Builder<cn.bellevio.bibi.proto.RoomActivityAdvertise>? = null

    // Repeated field 1 may be split across several wire entries, and each sequence is appended to
    // one builder that is created on the first entry. Every other field number lands in the
    // returned unknownFields map.
    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> advertiseList = (advertiseList ?: pbandk.ListWithSize.Builder())
                .apply { this += fieldValue as Sequence<cn.bellevio.bibi.proto.RoomActivityAdvertise> }
        }
    }
    // When field 1 never appeared, the builder is still null and is passed to fixed as is.
    return RspRoomActivityAdvertiseList(
        pbandk.ListWithSize.Builder.fixed(advertiseList),
        unknownFields
    )
}

fun RspRoomActivityAdvertiseList?.orDefault(): RspRoomActivityAdvertiseList =
    this ?: RspRoomActivityAdvertiseList.defaultInstance
