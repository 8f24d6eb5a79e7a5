/*
 * Defines the protobuf response message carrying a repeated list of PackGoods, serialized through
 * the pbandk runtime. Decoding builds the list from field 1 and keeps whatever readMessage returns
 * as unknown fields. Merging concatenates lists from both messages. The companion's descriptor
 * maps field 1, named pack_goods_list, to the packGoodsList property for the generic encoder.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

data class RspNewbeeGuidePackInfoGet(public val packGoodsList: List<PackGoods> = emptyList(), override val unknownFields: Map<Int, UnknownField> = emptyMap()) : Message {
    override operator fun plus(other: Message?): RspNewbeeGuidePackInfoGet = protoMergeImpl(other)

    /**
     * Computed once on first access, which holds because every property of this data class is a
     * val.
     */
    override val protoSize: Int by lazy { super<Message>.protoSize }

    override val descriptor: MessageDescriptor<RspNewbeeGuidePackInfoGet> get() = Companion.descriptor

    companion object : Message.Companion<RspNewbeeGuidePackInfoGet> {
        val defaultInstance: RspNewbeeGuidePackInfoGet by lazy { RspNewbeeGuidePackInfoGet() }

        override fun decodeWith(u: MessageDecoder): RspNewbeeGuidePackInfoGet = RspNewbeeGuidePackInfoGet.decodeWithImpl(u)

        override val descriptor: MessageDescriptor<RspNewbeeGuidePackInfoGet> by lazy {
            MessageDescriptor<RspNewbeeGuidePackInfoGet>(
                messageClass = RspNewbeeGuidePackInfoGet::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = RspNewbeeGuidePackInfoGet.Companion::descriptor,
                        name = "pack_goods_list",
                        number = 1,
                        type = FieldDescriptor.Type.Repeated(FieldDescriptor.Type.Message(PackGoods.Companion), packed = false),
                        jsonName = "packGoodsList",
                        value = RspNewbeeGuidePackInfoGet::packGoodsList
                    )
                )
            )
        }
    }
}

/**
 * When other is not this type, including null, the receiver comes back unchanged; otherwise lists
 * concatenate receiver first, and duplicate unknown-field keys take other's value.
 */
private fun RspNewbeeGuidePackInfoGet.protoMergeImpl(plus: Message?): RspNewbeeGuidePackInfoGet = (plus as? RspNewbeeGuidePackInfoGet)?.let {
    it.copy(
        packGoodsList = this.packGoodsList + plus.packGoodsList,
        unknownFields = this.unknownFields + plus.unknownFields
    )
} ?: this

private fun RspNewbeeGuidePackInfoGet.Companion.decodeWithImpl(u: MessageDecoder): RspNewbeeGuidePackInfoGet {
    // Stays null until field 1 is first seen.
    var packGoodsList: pbandk.ListWithSize.Builder<PackGoods>? = null

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
            when (fieldNumber) {
                                // A repeated field can arrive in several chunks, so each chunk is
                                // appended in wire order to one shared builder.
                                1 -> packGoodsList = (packGoodsList ?: pbandk.ListWithSize.Builder()).also { it += (fieldValue as Sequence<PackGoods>) }
                            }
        }
    return RspNewbeeGuidePackInfoGet(
packGoodsList = pbandk.ListWithSize.Builder.fixed(packGoodsList),
        unknownFields = unknownFields
    )
}

/**
 * Maps null to the shared empty defaultInstance.
 */
fun RspNewbeeGuidePackInfoGet?.orDefault(): RspNewbeeGuidePackInfoGet = this ?: RspNewbeeGuidePackInfoGet.defaultInstance
