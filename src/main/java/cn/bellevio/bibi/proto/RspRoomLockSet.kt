package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

public data class RspRoomLockSet(
    public val room: RoomBaseInfo? = null,
    public override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    public override operator fun plus(other: Message?): RspRoomLockSet = protoMergeImpl(other)

    public override val protoSize: Int by lazy { super.protoSize }

    public companion object : Message.Companion<RspRoomLockSet> {
        public val defaultInstance: RspRoomLockSet by lazy { RspRoomLockSet() }

        public override fun decodeWith(u: MessageDecoder): RspRoomLockSet = RspRoomLockSet.decodeWithImpl(u)

        public override val descriptor: MessageDescriptor<RspRoomLockSet> by lazy {
            MessageDescriptor(
                messageClass = RspRoomLockSet::class,
                messageCompanion = this,
				fields = listOf(
					FieldDescriptor(
						messageDescriptor = this::descriptor,
						name = "room",
						number = 1,
						type = FieldDescriptor.Type.Message(RoomBaseInfo),
						jsonName = "room",
						value = RspRoomLockSet::room
					)
				)
            )
        }
    }
}
