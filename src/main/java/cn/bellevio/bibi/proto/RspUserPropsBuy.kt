/*
 * A protobuf message, built with pbandk, that returns a list of user props together with an end
 * flag and a count. The companion's descriptor maps wire fields 1 to 3 onto the Kotlin properties.
 * Decoding runs through decodeWithImpl, which gathers the values the decoder reports and then
 * builds the message. Merging through plus joins the two lists. orDefault turns null into one
 * shared, lazily built empty instance.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDescriptor
import pbandk.MessageDecoder

data class RspUserPropsBuy(
    val userPropsList: List<cn.bellevio.bibi.proto.UserProps> = emptyList(),
    val isEnd: cn.bellevio.bibi.proto.Bool = cn.bellevio.bibi.proto.Bool.fromValue(0),
    val count: Int = 0,
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?) = protoMergeImpl(other)
    /**
     * Computed on first access and then reused, which is sound because every property is a val.
     */
    override val protoSize by lazy { super.protoSize }

    companion object : Message.Companion<RspUserPropsBuy> {
        val defaultInstance: cn.bellevio.bibi.proto.RspUserPropsBuy by lazy { cn.bellevio.bibi.proto.RspUserPropsBuy() }

        override fun decodeWith(u: pbandk.MessageDecoder): cn.bellevio.bibi.proto.RspUserPropsBuy = cn.bellevio.bibi.proto.RspUserPropsBuy.decodeWithImpl(u)

        override val descriptor: pbandk.MessageDescriptor<cn.bellevio.bibi.proto.RspUserPropsBuy> by lazy {
            MessageDescriptor(
                RspUserPropsBuy::class,
                this,
                listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "user_props_list",
                        number = 1,
                        type = FieldDescriptor.Type.Repeated(
                            FieldDescriptor.Type.Message(cn.bellevio.bibi.proto.UserProps.Companion)
                        ),
                        jsonName = "userPropsList",
                        value = RspUserPropsBuy::userPropsList
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "is_end",
                        number = 2,
                        type = FieldDescriptor.Type.Enum(cn.bellevio.bibi.proto.Bool.Companion),
                        jsonName = "isEnd",
                        value = RspUserPropsBuy::isEnd
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "count",
                        number = 3,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "count",
                        value = RspUserPropsBuy::count
                    )
                )
            )
        }
    }

    override val descriptor get() = Companion.descriptor
}

fun RspUserPropsBuy?.orDefault() = this ?: RspUserPropsBuy.defaultInstance

/**
 * A null argument or one of another type returns this unchanged. Otherwise isEnd and count come
 * from the other message, while the lists are joined in order, so [a] merged with [b, c] gives [a,
 * b, c].
 */
private fun RspUserPropsBuy.protoMergeImpl(plus: Message?): RspUserPropsBuy = (plus as? RspUserPropsBuy)?.let { it.copy(userPropsList = userPropsList + it.userPropsList, unknownFields = unknownFields + plus.unknownFields) } ?: this

private fun RspUserPropsBuy.Companion.decodeWithImpl(u: MessageDecoder): RspUserPropsBuy {
    // Stays null until the first field 1 value arrives.
    var userPropsList: pbandk.ListWithSize.Builder<UserProps>? = null
    var isEnd = Bool.fromValue(0)
    var count = 0

    // readMessage returns the fields that no branch below handles. If field 2 or 3 appears more
    // than once, the last value overwrites the earlier ones.
    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {

            // A repeated field can arrive in several chunks. Each chunk is appended to the same
            // builder, so entries from earlier chunks are kept.
            1 -> userPropsList = (userPropsList ?: pbandk.ListWithSize.Builder()).apply { this += fieldValue as Sequence<UserProps> }
            2 -> isEnd = fieldValue as Bool
            3 -> count = fieldValue as Int
        }
    }

    return RspUserPropsBuy(pbandk.ListWithSize.Builder.fixed(userPropsList), isEnd, count, unknownFields)
}
