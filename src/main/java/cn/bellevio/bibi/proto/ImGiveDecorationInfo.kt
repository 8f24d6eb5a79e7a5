/*
 * Defines a protobuf message with an optional sender UserBase, recipient UserBase and Decoration,
 * for use with pbandk. Decoding reads fields 1 to 3 by number and returns the other fields as
 * unknownFields. Merging with plus combines the nested messages and joins the unknown-field maps.
 * The companion builds its field descriptor lazily, once.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

data class ImGiveDecorationInfo(
    val fromUserBase: UserBase? = null,
    val toUserBase: UserBase? = null,
    val decoration: Decoration? = null,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?) = protoMergeImpl(other)
    /**
     * Computed on first access and then cached, since the data class's fields are read-only.
     */
    override val protoSize by lazy { super.protoSize }
    override val descriptor get() = ImGiveDecorationInfo.descriptor
    
    companion object : Message.Companion<ImGiveDecorationInfo> {
        val defaultInstance by lazy { ImGiveDecorationInfo() }
        override val descriptor: MessageDescriptor<ImGiveDecorationInfo> by lazy {
            val fieldsList = ArrayList<FieldDescriptor<ImGiveDecorationInfo, *>>(3)
            fieldsList.add(FieldDescriptor(this::descriptor, "from_user_base", 1, FieldDescriptor.Type.Message(UserBase), ImGiveDecorationInfo::fromUserBase, jsonName = "fromUserBase"))
            fieldsList.add(FieldDescriptor(this::descriptor, "to_user_base", 2, FieldDescriptor.Type.Message(UserBase), ImGiveDecorationInfo::toUserBase, jsonName = "toUserBase"))
            fieldsList.add(FieldDescriptor(this::descriptor, "decoration", 3, FieldDescriptor.Type.Message(Decoration), ImGiveDecorationInfo::decoration, jsonName = "decoration"))
            MessageDescriptor(ImGiveDecorationInfo::class, this, fieldsList)
        }
        override fun decodeWith(u: MessageDecoder): ImGiveDecorationInfo = ImGiveDecorationInfo.decodeWithImpl(u)
    }
}

/**
 * A null receiver gets the shared default instance, whose three fields are all null.
 */
fun ImGiveDecorationInfo?.orDefault() = this ?: ImGiveDecorationInfo.defaultInstance

/**
 * Anything that is not an ImGiveDecorationInfo, null included, leaves this unchanged. For each
 * nested field set here, its plus receives the other's value. An unset field takes the other's
 * value. In unknownFields, the other's entries replace same-numbered ones.
 */
private fun ImGiveDecorationInfo.protoMergeImpl(plus: pbandk.Message?): ImGiveDecorationInfo = (plus as? ImGiveDecorationInfo)?.let {
    it.copy(
            fromUserBase = fromUserBase?.plus(it.fromUserBase) ?: it.fromUserBase,
            toUserBase = toUserBase?.plus(it.toUserBase) ?: it.toUserBase,
            decoration = decoration?.plus(it.decoration) ?: it.decoration,
            unknownFields = unknownFields + it.unknownFields
    )
} ?: this

private fun ImGiveDecorationInfo.Companion.decodeWithImpl(u: pbandk.MessageDecoder): ImGiveDecorationInfo {
    var fromUserBase: cn.bellevio.bibi.proto.UserBase? = null
    var toUserBase: cn.bellevio.bibi.proto.UserBase? = null
    var decoration: cn.bellevio.bibi.proto.Decoration? = null

    // The lambda runs for each field the decoder reports. Field numbers other than 1 to 3 match no
    // branch. A later value for a number overwrites the earlier one.
    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            1 -> fromUserBase = _fieldValue as cn.bellevio.bibi.proto.UserBase
            2 -> toUserBase = _fieldValue as cn.bellevio.bibi.proto.UserBase
            3 -> decoration = _fieldValue as cn.bellevio.bibi.proto.Decoration
        }
    }
    return ImGiveDecorationInfo(fromUserBase, toUserBase, decoration, unknownFields)
}
