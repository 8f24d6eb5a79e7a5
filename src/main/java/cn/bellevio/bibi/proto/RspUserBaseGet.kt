/*
 * Defines a pbandk protobuf response message that holds one optional nested UserBase as field 1.
 * The companion's decodeWith delegates to decodeWithImpl, and plus delegates to protoMergeImpl,
 * which merges the nested message instead of replacing it.
 */
package cn.bellevio.bibi.proto

import pbandk.ListWithSize
import pbandk.Message
import pbandk.MessageDecoder

data class RspUserBaseGet(
    val userBase: cn.bellevio.bibi.proto.UserBase? = null,
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
    
    override operator fun plus(other: pbandk.Message?): RspUserBaseGet = protoMergeImpl(other)
    override val descriptor: pbandk.MessageDescriptor<RspUserBaseGet>
        get() = Companion.descriptor
    override val protoSize: Int by lazy { super.protoSize }
    
    companion object : pbandk.Message.Companion<RspUserBaseGet> {
        /**
         * Shared instance whose userBase is null, returned by orDefault for a null receiver.
         */
        val defaultInstance by lazy { RspUserBaseGet() }
        override fun decodeWith(u: pbandk.MessageDecoder): RspUserBaseGet = RspUserBaseGet.decodeWithImpl(u)
        
        override val descriptor: pbandk.MessageDescriptor<RspUserBaseGet> by lazy {
            pbandk.MessageDescriptor(
                messageClass = RspUserBaseGet::class,
                messageCompanion = this,
                fields = listOf(
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "user_base",
                        number = 1,
                        type = pbandk.FieldDescriptor.Type.Message(messageCompanion = cn.bellevio.bibi.proto.UserBase),
                        jsonName = "userBase",
                        value = RspUserBaseGet::userBase
                    )
                )
            )
        }
    }
}

fun RspUserBaseGet?.orDefault(): RspUserBaseGet = this ?: RspUserBaseGet.defaultInstance

/**
 * When this holds a UserBase, it is combined with the argument's through UserBase.plus, and null
 * is passed if the argument has none. When only the argument has one, it is taken as is. Unknown
 * fields join with the argument's entries winning on equal keys. A null argument or one of a
 * different type returns this.
 */
private fun RspUserBaseGet.protoMergeImpl(plus: Message?): RspUserBaseGet = (plus as? RspUserBaseGet)?.let {
    it.copy(
        userBase = userBase?.plus(it.userBase) ?: it.userBase,
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

private fun RspUserBaseGet.Companion.decodeWithImpl(u: MessageDecoder): RspUserBaseGet {
    // Stays null when field 1 is absent, so callers can tell a missing UserBase from an empty one.
    var userBase: UserBase? = null

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            // A repeated field 1 overwrites the earlier value here rather than merging with it.
            1 -> userBase = fieldValue as UserBase
        }
    }

    return RspUserBaseGet(userBase, unknownFields)
}
