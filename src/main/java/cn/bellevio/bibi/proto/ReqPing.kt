/*
 * Defines the ReqPing protobuf message for the pbandk runtime. It is an immutable data class with
 * four fields, plus a lazily built descriptor that maps proto field numbers 1 to 4 onto its
 * properties. Decoding goes through the companion's decodeWith, which starts each field at its
 * default and overwrites it as that field arrives from the wire. Merging with plus combines only
 * the unknown fields. orDefault replaces a null message with one shared default instance.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField
import pbandk.ListWithSize

public data class ReqPing(
  val roomId: Int = 0,
  val roomSeatId: RoomSeatId = RoomSeatId.fromValue(0),
  val uid: Int = 0,
  val isSuspend: Bool = Bool.fromValue(0),
  override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
  public override operator fun plus(other: Message?): ReqPing = protoMergeImpl(other)

  override val descriptor: MessageDescriptor<ReqPing> get() = Companion.descriptor

  /**
   * Computed once and cached; this holds because every property is a val, so the encoded size
   * cannot change after construction.
   */
  override val protoSize: Int by lazy { super.protoSize }

  public companion object : Message.Companion<ReqPing> {
    public val defaultInstance: ReqPing by lazy { ReqPing() }

    /**
     * The field numbers here must match the branches in decodeWithImpl; the uint32 fields are held
     * as Kotlin Int.
     */
    override val descriptor: MessageDescriptor<ReqPing> by lazy {
        val fieldsList = ArrayList<FieldDescriptor<ReqPing, *>>(4)
        fieldsList += FieldDescriptor(
            messageDescriptor = this::descriptor,
            name = "room_id",
            number = 1,
            type = FieldDescriptor.Type.Primitive.UInt32(),
            jsonName = "roomId",
            value = ReqPing::roomId
        )
        fieldsList += FieldDescriptor(
            messageDescriptor = this::descriptor,
            name = "room_seat_id",
            number = 2,
            type = FieldDescriptor.Type.Enum(enumCompanion = RoomSeatId),
            jsonName = "roomSeatId",
            value = ReqPing::roomSeatId
        )
        fieldsList += FieldDescriptor(
            messageDescriptor = this::descriptor,
            name = "uid",
            number = 3,
            type = FieldDescriptor.Type.Primitive.UInt32(),
            jsonName = "uid",
            value = ReqPing::uid
        )
        fieldsList += FieldDescriptor(
            messageDescriptor = this::descriptor,
            name = "is_suspend",
            number = 4,
            type = FieldDescriptor.Type.Enum(enumCompanion = Bool),
            jsonName = "isSuspend",
            value = ReqPing::isSuspend
        )
        MessageDescriptor(
            ReqPing::class,
            this,
            fieldsList
        )
    }

    public override fun decodeWith(u: MessageDecoder): ReqPing = ReqPing.decodeWithImpl(u)
  }
}

fun ReqPing?.orDefault(): ReqPing {
    return this ?: ReqPing.defaultInstance
}

private fun ReqPing.protoMergeImpl(plus: Message?): ReqPing {
    // A null or non-ReqPing argument returns this unchanged. Otherwise the result keeps the other
    // message's four fields and unions both unknown-field maps, where an entry from other replaces
    // one with the same number.
    return (plus as? ReqPing)?.let {
        it.copy(
            unknownFields = unknownFields + it.unknownFields
        )
    } ?: this
}

private fun ReqPing.Companion.decodeWithImpl(
    decoder: MessageDecoder
): ReqPing {
    var roomId = 0
    var roomSeatId = RoomSeatId.fromValue(0)
    var uid = 0
    var isSuspend = Bool.fromValue(0)
    // The lambda runs once per field read, so a number seen twice keeps its last value, and a
    // field never seen keeps its default. Numbers outside 1 to 4 match no branch.
    val unknownFields = decoder.readMessage(this) { fieldNum, fieldVal ->
        when (fieldNum) {
            1 ->  roomId = fieldVal as Int
            2 ->  roomSeatId = fieldVal as RoomSeatId
            3 ->  uid = fieldVal as Int
            4 ->  isSuspend = fieldVal as Bool
        }
    }
    return ReqPing(
        roomId,
        roomSeatId,
        uid,
        isSuspend,
        unknownFields
    )
}
