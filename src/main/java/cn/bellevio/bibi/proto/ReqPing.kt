package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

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
   * Computed once per instance and cached, which holds because every field is a val.
   */
  override val protoSize: Int by lazy { super.protoSize }

  public companion object : Message.Companion<ReqPing> {
    public val defaultInstance: ReqPing by lazy { ReqPing() }

    override val descriptor: MessageDescriptor<ReqPing> by lazy {
        val fieldsList = ArrayList<FieldDescriptor<ReqPing, *>>(4)
        // Field numbers 1–4 are the wire tags, so changing one breaks decoding against peers using
        // the same schema. Uint32 values sit in a Kotlin Int, so anything from 2^31 upward reads
        // as negative.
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
