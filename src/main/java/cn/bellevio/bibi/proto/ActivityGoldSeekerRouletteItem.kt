/*
 * Models a protobuf message with an id (field 1, unsigned 32-bit on the wire) and a name (field
 * 2), built on the pbandk runtime. The companion descriptor drives encoding and sizing, decodeWith
 * delegates to decodeWithImpl, and plus delegates to protoMergeImpl. Unrecognized fields are
 * carried in unknownFields.
 */
package cn.bellevio.bibi.proto

import pbandk.ListWithSize
import pbandk.Message
import pbandk.MessageDecoder

data class ActivityGoldSeekerRouletteItem(
    val id: Int = 0,
    val name: String = "",
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
    override operator fun plus(other: pbandk.Message?): cn.bellevio.bibi.proto.ActivityGoldSeekerRouletteItem = protoMergeImpl(other)
    override val descriptor: pbandk.MessageDescriptor<cn.bellevio.bibi.proto.ActivityGoldSeekerRouletteItem> get() = Companion.descriptor
    /**
     * The size is computed once and cached, which holds because every property is an immutable
     * val.
     */
    override val protoSize: Int by lazy { super.protoSize }

    companion object : pbandk.Message.Companion<cn.bellevio.bibi.proto.ActivityGoldSeekerRouletteItem> {
        /**
         * Instance with id 0 and an empty name, returned by orDefault when the receiver is null.
         */
        val defaultInstance: cn.bellevio.bibi.proto.ActivityGoldSeekerRouletteItem by lazy { cn.bellevio.bibi.proto.ActivityGoldSeekerRouletteItem() }
        override fun decodeWith(u: pbandk.MessageDecoder): cn.bellevio.bibi.proto.ActivityGoldSeekerRouletteItem = cn.bellevio.bibi.proto.ActivityGoldSeekerRouletteItem.decodeWithImpl(u)

        override val descriptor: pbandk.MessageDescriptor<cn.bellevio.bibi.proto.ActivityGoldSeekerRouletteItem> by lazy {
            pbandk.MessageDescriptor(
                messageClass = cn.bellevio.bibi.proto.ActivityGoldSeekerRouletteItem::class,
                messageCompanion = this,
                fields = listOf(
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "id",
                        number = 1,
                        type = pbandk.FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "id",
                        value = cn.bellevio.bibi.proto.ActivityGoldSeekerRouletteItem::id
                    ),
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "name",
                        number = 2,
                        type = pbandk.FieldDescriptor.Type.Primitive.String(),
                        jsonName = "name",
                        value = cn.bellevio.bibi.proto.ActivityGoldSeekerRouletteItem::name
                    )
                )
            )
        }

    }
}

fun ActivityGoldSeekerRouletteItem?.orDefault(): ActivityGoldSeekerRouletteItem = this ?: ActivityGoldSeekerRouletteItem.defaultInstance

/**
 * The copy is taken from plus, so its id and name replace this instance's values. Only
 * unknownFields are combined, and plus wins on a shared field number. A null or different message
 * type leaves this unchanged.
 */
private fun ActivityGoldSeekerRouletteItem.protoMergeImpl(plus: Message?): ActivityGoldSeekerRouletteItem = (plus as? ActivityGoldSeekerRouletteItem)?.copy(
    unknownFields = unknownFields + plus.unknownFields
) ?: this

private fun ActivityGoldSeekerRouletteItem.Companion.decodeWithImpl(u: MessageDecoder): ActivityGoldSeekerRouletteItem {
    // These starting values match the constructor defaults, so a message with neither field
    // present decodes equal to defaultInstance.
    var id = 0
    var name = ""

    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            // If the same field number arrives twice, the later value overwrites the earlier one,
            // so the last occurrence on the wire wins.
            1 -> id = _fieldValue as Int
            2 -> name = _fieldValue as String
        }
    }

    // Values are passed by position, so this call must follow the constructor's parameter order of
    // id, name, then unknownFields.
    return ActivityGoldSeekerRouletteItem(id, name, unknownFields)
}
