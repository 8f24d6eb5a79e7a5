/*
 * Models a protobuf response with one optional nested message in field 1, plus any fields the
 * decoder did not recognise, using the pbandk runtime. The companion's lazily built descriptor
 * tells pbandk how to read and write field 1. decodeWith sends reading through decodeWithImpl, and
 * plus sends merging through protoMergeImpl. orDefault swaps a null reference for one shared empty
 * instance.
 */
package cn.bellevio.bibi.proto

data class RspUserDecorationUse(
    val userDecorationInfoInUse: UserDecorationInfoInUse? = null,
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
    override operator fun plus(other: pbandk.Message?) = protoMergeImpl(other)
    /**
     * Computed on first use and then cached, which holds because every property is a val and the
     * size cannot change.
     */
    override val protoSize by lazy { super.protoSize }
    override val descriptor: pbandk.MessageDescriptor<RspUserDecorationUse>
        get() = Companion.descriptor
    companion object : pbandk.Message.Companion<RspUserDecorationUse> {
        val defaultInstance by lazy { RspUserDecorationUse() }
        override fun decodeWith(u: pbandk.MessageDecoder) = RspUserDecorationUse.decodeWithImpl(u)
        /**
         * this@Companion::descriptor is passed as a reference rather than read, so the field entry
         * can point back to the descriptor that is still being built.
         */
        override val descriptor: pbandk.MessageDescriptor<RspUserDecorationUse> by lazy {
            pbandk.MessageDescriptor(
                RspUserDecorationUse::class,
                RspUserDecorationUse.Companion,
                listOf(
                    pbandk.FieldDescriptor(
                        messageDescriptor = this@Companion::descriptor,
                        name = "user_decoration_info_in_use",
                        number = 1,
                        type = pbandk.FieldDescriptor.Type.Message(UserDecorationInfoInUse.Companion),
                        jsonName = "userDecorationInfoInUse",
                        value = RspUserDecorationUse::userDecorationInfoInUse
                    )
                )
            )
        }
    }
}

public fun RspUserDecorationUse?.orDefault(): RspUserDecorationUse = this ?: RspUserDecorationUse.defaultInstance

/**
 * The result starts from the other message's copy and merges field 1 when this side has a value,
 * otherwise it takes the other's. Unknown fields are joined, and the other's entries win on the
 * same number. Any other message type, or null, returns this unchanged.
 */
private fun RspUserDecorationUse.protoMergeImpl(plus: pbandk.Message?): RspUserDecorationUse = (plus as? RspUserDecorationUse)?.let {
    it.copy(
        userDecorationInfoInUse = userDecorationInfoInUse?.plus(plus.userDecorationInfoInUse) ?: plus.userDecorationInfoInUse,
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

private fun RspUserDecorationUse.Companion.decodeWithImpl(u: pbandk.MessageDecoder): RspUserDecorationUse {
    var userDecorationInfoInUse: UserDecorationInfoInUse? = null
    
    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            // The cast relies on the descriptor declaring field 1 as this message type, and each
            // later field 1 overwrites an earlier one here.
            1 -> userDecorationInfoInUse = _fieldValue as UserDecorationInfoInUse
        }
    }
    return RspUserDecorationUse(
        userDecorationInfoInUse = userDecorationInfoInUse,
        unknownFields = unknownFields
    )
}
