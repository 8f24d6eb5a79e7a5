/*
 * Defines a pbandk protobuf response message with two Bool enum fields: is_concerned as field 1
 * and success as field 2. The companion's decodeWith hands off to decodeWithImpl, which builds an
 * instance from the fields read off the decoder. Merging with plus goes through protoMergeImpl.
 * The lazily built descriptor links each field number and JSON name to its property so the library
 * can encode and decode the message.
 */
package cn.bellevio.bibi.proto

import pbandk.ListWithSize
import pbandk.Message
import pbandk.MessageDecoder

data class RspUserAttentionUserStatusSet(
    val isConcerned: cn.bellevio.bibi.proto.Bool = cn.bellevio.bibi.proto.Bool.fromValue(0),
    val success: cn.bellevio.bibi.proto.Bool = cn.bellevio.bibi.proto.Bool.fromValue(0),
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
    
    /**
     * Merging never combines the two enum values; as protoMergeImpl shows, the argument's values
     * replace this message's.
     */
    override operator fun plus(other: pbandk.Message?): RspUserAttentionUserStatusSet = protoMergeImpl(other)
    override val descriptor: pbandk.MessageDescriptor<RspUserAttentionUserStatusSet>
        get() = Companion.descriptor
    /**
     * Computed on first access and then reused for this instance, which works because every
     * constructor property is a val.
     */
    override val protoSize: Int by lazy { super.protoSize }
    
    companion object : pbandk.Message.Companion<RspUserAttentionUserStatusSet> {
        /**
         * Shared all-default instance returned by orDefault, so a null response does not allocate
         * a new object each time.
         */
        val defaultInstance by lazy { RspUserAttentionUserStatusSet() }
        override fun decodeWith(u: pbandk.MessageDecoder): RspUserAttentionUserStatusSet = RspUserAttentionUserStatusSet.decodeWithImpl(u)
        
        override val descriptor: pbandk.MessageDescriptor<RspUserAttentionUserStatusSet> by lazy {
            pbandk.MessageDescriptor(
                messageClass = RspUserAttentionUserStatusSet::class,
                messageCompanion = this,
                fields = listOf(
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "is_concerned",
                        number = 1,
                        type = pbandk.FieldDescriptor.Type.Enum(enumCompanion = cn.bellevio.bibi.proto.Bool),
                        jsonName = "isConcerned",
                        value = RspUserAttentionUserStatusSet::isConcerned
                    ),
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "success",
                        number = 2,
                        type = pbandk.FieldDescriptor.Type.Enum(enumCompanion = cn.bellevio.bibi.proto.Bool),
                        jsonName = "success",
                        value = RspUserAttentionUserStatusSet::success
                    )
                )
            )
        }
    }
}

fun RspUserAttentionUserStatusSet?.orDefault(): RspUserAttentionUserStatusSet = this ?: RspUserAttentionUserStatusSet.defaultInstance

/**
 * If the argument is the same type, the result takes its isConcerned and success and joins the two
 * unknown-field maps, with the argument's entry winning where a field number is in both. A null or
 * different message type returns this unchanged.
 */
private fun RspUserAttentionUserStatusSet.protoMergeImpl(plus: Message?): RspUserAttentionUserStatusSet = (plus as? RspUserAttentionUserStatusSet)?.let {
    it.copy(
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

@Suppress("UNCHECKED_CAST")
private fun RspUserAttentionUserStatusSet.Companion.decodeWithImpl(u: MessageDecoder): RspUserAttentionUserStatusSet {
    // Both fields start at enum value 0, so a message that omits them decodes to the same values
    // as the constructor defaults.
    var isConcerned: Bool = Bool.fromValue(0)
    var success: Bool = Bool.fromValue(0)

    // readMessage calls the lambda for each field listed in the descriptor and returns the rest as
    // unknown fields. If a number repeats, the later value overwrites the earlier one.
    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            1 -> isConcerned = _fieldValue as Bool
            2 -> success = _fieldValue as Bool
        }
    }
    return RspUserAttentionUserStatusSet(isConcerned, success, unknownFields)
}
