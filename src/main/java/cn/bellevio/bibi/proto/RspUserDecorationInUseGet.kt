/*
 * Holds a protobuf response with one optional nested message at field 1, built on the pbandk
 * runtime. Decoding goes from the companion's decodeWith to decodeWithImpl, which collects field 1
 * and keeps unrecognised fields in unknownFields. The plus operator merges two responses through
 * protoMergeImpl. The companion also builds the field descriptor the runtime uses, and it holds a
 * shared default instance that orDefault returns in place of null.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor

data class RspUserDecorationInUseGet(
    val userDecorationInfoInUse: UserDecorationInfoInUse? = null,
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?) = protoMergeImpl(other)
    /**
     * The message is immutable, so its encoded size is worked out once, on first read, and then
     * reused.
     */
    override val protoSize by lazy { super.protoSize }
    override val descriptor get() = Companion.descriptor

    companion object : Message.Companion<RspUserDecorationInUseGet> {
        val defaultInstance by lazy { RspUserDecorationInUseGet() }
        override fun decodeWith(u: MessageDecoder) = RspUserDecorationInUseGet.decodeWithImpl(u)
        /**
         * The field refers back through this::descriptor rather than the built value, so the
         * descriptor can point at itself while it is still being built lazily.
         */
        override val descriptor: MessageDescriptor<RspUserDecorationInUseGet> by lazy {
            val fieldsList = mutableListOf<FieldDescriptor<RspUserDecorationInUseGet, *>>()
            fieldsList.add(
                FieldDescriptor(
                    messageDescriptor = this::descriptor,
                    name = "user_decoration_info_in_use",
                    number = 1,
                    type = FieldDescriptor.Type.Message(messageCompanion = UserDecorationInfoInUse),
                    jsonName = "userDecorationInfoInUse",
                    value = RspUserDecorationInUseGet::userDecorationInfoInUse
                )
            )
            MessageDescriptor(
                messageClass = RspUserDecorationInUseGet::class,
                messageCompanion = this,
                fields = fieldsList
            )
        }
    }
}

public fun RspUserDecorationInUseGet?.orDefault(): RspUserDecorationInUseGet = this ?: RspUserDecorationInUseGet.defaultInstance

/**
 * Merging with null or with another message type returns this unchanged. When this has no nested
 * value, the other message's value is used. Unknown fields are combined as maps, so on a duplicate
 * field number the entry from the other message wins.
 */
private fun RspUserDecorationInUseGet.protoMergeImpl(plus: pbandk.Message?): RspUserDecorationInUseGet = (plus as? RspUserDecorationInUseGet)?.let {
    it.copy(
        userDecorationInfoInUse = userDecorationInfoInUse?.plus(plus.userDecorationInfoInUse) ?: plus.userDecorationInfoInUse,
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

private fun RspUserDecorationInUseGet.Companion.decodeWithImpl(u: pbandk.MessageDecoder): RspUserDecorationInUseGet {
    var userDecorationInfoInUse: UserDecorationInfoInUse? = null
    
    // readMessage calls the lambda for each field it recognises and returns the rest as unknown
    // fields. If field 1 appears twice, the later value replaces the earlier one rather than
    // merging with it.
    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            // The cast relies on the decoder having built this value from the Message type given
            // for field 1 in the descriptor.
            1 -> userDecorationInfoInUse = _fieldValue as UserDecorationInfoInUse
        }
    }
    return RspUserDecorationInUseGet(
        userDecorationInfoInUse = userDecorationInfoInUse,
        unknownFields = unknownFields
    )
}
