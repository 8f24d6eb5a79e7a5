/*
 * Holds a protobuf message whose one declared field, field 1, is a repeated list of UserBase
 * messages, plus unknown fields. While readMessage walks the input, decodeWithImpl gathers every
 * field 1 entry in one builder and then fixes it into the list. plus concatenates the lists of two
 * messages, and the lazy descriptor maps the field for pbandk.
 */
package cn.bellevio.bibi.proto

import pbandk.ListWithSize
import pbandk.Message
import pbandk.MessageDecoder

data class RspRoomBlacklistList(
    val userBase: List<UserBase> = emptyList(), // message@1
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
    override operator fun plus(other: pbandk.Message?) = protoMergeImpl(other)
    override val descriptor: pbandk.MessageDescriptor<RspRoomBlacklistList> get() = Companion.descriptor
    override val protoSize by lazy { super.protoSize }

    companion object : pbandk.Message.Companion<RspRoomBlacklistList> {
        val defaultInstance by lazy { RspRoomBlacklistList() }
        override fun decodeWith(u: pbandk.MessageDecoder): RspRoomBlacklistList = decodeWithImpl(u)

        override val descriptor: pbandk.MessageDescriptor<RspRoomBlacklistList> by lazy {
            pbandk.MessageDescriptor(
                messageClass = RspRoomBlacklistList::class,
                messageCompanion = this,
                fields = listOf(
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "user_base",
                        number = 1,
                        type = pbandk.FieldDescriptor.Type.Repeated(valueType = pbandk.FieldDescriptor.Type.Message(messageCompanion = UserBase)),
                        jsonName = "userBase",
                        value = RspRoomBlacklistList::userBase
                    )
                )
            )
        }
    }
}

// endregion

// region RspRoomBlacklistList
fun RspRoomBlacklistList?.orDefault(): RspRoomBlacklistList = this ?: RspRoomBlacklistList.defaultInstance

/**
 * A null argument or another message type gives back this. Otherwise the receiver's users come
 * first and the argument's follow, with no deduplication; for example, lists [a, b] and [c] give
 * [a, b, c]. Unknown fields are joined, with the argument winning on shared keys.
 */
private fun RspRoomBlacklistList.protoMergeImpl(plus: Message?): RspRoomBlacklistList = plus?.let {
    (plus as? RspRoomBlacklistList)?.let {
        it.copy(
            userBase = userBase + plus.userBase,
            unknownFields = unknownFields + plus.unknownFields
        ) ?: this
    } ?: this
} ?: this

private fun RspRoomBlacklistList.Companion.decodeWithImpl(u: MessageDecoder): RspRoomBlacklistList {
    // Stays null until field 1 is first seen, so a message without that field passes null to
    // fixed.
    var userBase: ListWithSize.Builder<UserBase>? = null
    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            // Each occurrence appends to the same builder, so entries spread over several field 1
            // records keep their arrival order.
            1 -> userBase = (userBase ?: ListWithSize.Builder()).apply { this += _fieldValue as Sequence<UserBase> }
        }
    }
    return RspRoomBlacklistList(ListWithSize.Builder.fixed(userBase), unknownFields)
}
