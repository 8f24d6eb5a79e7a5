package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

data class RspTreasureBoxGet(
    val treasureBoxList: List<TreasureBox> = emptyList(),
    val activeVal: Int = 0,
    val fullVal: Int = 0,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
): Message {
    override operator fun plus(other: Message?): RspTreasureBoxGet = protoMergeImpl(other)
    /**
     * The size is cached once, which holds only because every property is immutable.
     */
    override val protoSize: Int by lazy { super.protoSize }

    companion object : Message.Companion<RspTreasureBoxGet> {
        val defaultInstance: RspTreasureBoxGet by lazy { RspTreasureBoxGet() }
        override fun decodeWith(u: MessageDecoder): RspTreasureBoxGet = decodeWithImpl(u)

        /**
         * The descriptor is lazy because its fields point back to it through this::descriptor,
         * which must not be read while the companion is still initialising.
         */
        override val descriptor: MessageDescriptor<RspTreasureBoxGet> by lazy {
            MessageDescriptor(
                RspTreasureBoxGet::class,
                this,
                listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "treasure_box_list",
                        number = 1,
                        type = FieldDescriptor.Type.Repeated(FieldDescriptor.Type.Message(TreasureBox)),
                        value = RspTreasureBoxGet::treasureBoxList,
                        jsonName = "treasureBoxList"
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "active_val",
                        number = 2,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        value = RspTreasureBoxGet::activeVal,
                        jsonName = "activeVal"
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "full_val",
                        number = 3,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        value = RspTreasureBoxGet::fullVal,
                        jsonName = "fullVal"
                    )
                )
            )
        }
    }

    override val descriptor: MessageDescriptor<RspTreasureBoxGet>
        get() = RspTreasureBoxGet.descriptor
}
