/*
 * Carries a room id and a member fee as a pbandk protobuf message with two uint32 fields, numbered
 * 1 and 2. The companion's descriptor tells the library each field's number, type and JSON name.
 * Decoding goes through decodeWithImpl, which fills local variables and then builds the instance.
 * The plus operator merges through protoMergeImpl.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

data class ReqRoomMemberFeeSet(
    val roomId: Int = 0,
    val memberFee: Int = 0,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    /**
     * Merging with anything that is not a ReqRoomMemberFeeSet, including null, returns this
     * message unchanged.
     */
    override operator fun plus(other: Message?): ReqRoomMemberFeeSet = protoMergeImpl(other)
    override val descriptor: MessageDescriptor<ReqRoomMemberFeeSet>
        get() = Companion.descriptor
    /**
     * The class is immutable, so the encoded size is computed at most once per instance.
     */
    override val protoSize: Int by lazy { super.protoSize }

    companion object : Message.Companion<ReqRoomMemberFeeSet> {
        /**
         * This is the shared instance that orDefault returns for a null receiver; every field is
         * zero and unknownFields is empty.
         */
        val defaultInstance: ReqRoomMemberFeeSet by lazy { ReqRoomMemberFeeSet() }
        override fun decodeWith(u: MessageDecoder): ReqRoomMemberFeeSet = ReqRoomMemberFeeSet.decodeWithImpl(u)

        /**
         * Each field refers back through this::descriptor, so the descriptor is built lazily
         * instead of during companion initialization.
         */
        override val descriptor: MessageDescriptor<ReqRoomMemberFeeSet> by lazy {
            MessageDescriptor(
                messageClass = ReqRoomMemberFeeSet::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "room_id",
                        number = 1,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "roomId",
                        value = ReqRoomMemberFeeSet::roomId
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "member_fee",
                        number = 2,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "memberFee",
                        value = ReqRoomMemberFeeSet::memberFee
                    )
                )
            )
        }
    }
}

fun ReqRoomMemberFeeSet?.orDefault(): ReqRoomMemberFeeSet = this ?: ReqRoomMemberFeeSet.defaultInstance

/**
 * The result keeps the other message's roomId and memberFee. It joins both unknownFields maps, and
 * the other message's entry wins when a field number appears in both.
 */
private fun ReqRoomMemberFeeSet.protoMergeImpl(plus: pbandk.Message?): ReqRoomMemberFeeSet = (plus as? ReqRoomMemberFeeSet)?.let {
    it.copy(unknownFields = unknownFields + plus.unknownFields)
} ?: this

private fun ReqRoomMemberFeeSet.Companion.decodeWithImpl(u: MessageDecoder): ReqRoomMemberFeeSet {
    // Fields missing from the input stay 0, so an empty message decodes equal to defaultInstance.
    var room_id_: Int = 0
    var member_fee_: Int = 0

    // A field number that occurs more than once keeps its last value. Numbers other than 1 and 2
    // are not assigned here, and the map that readMessage returns becomes the message's
    // unknownFields.
    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            1 -> room_id_ = _fieldValue as Int
            2 -> member_fee_ = _fieldValue as Int
        }
    }

    return ReqRoomMemberFeeSet(room_id_, member_fee_, unknownFields)
}
