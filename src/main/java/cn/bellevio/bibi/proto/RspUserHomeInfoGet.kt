/*
 * Defines the protobuf response message RspUserHomeInfoGet for the pbandk runtime and the code
 * that decodes and merges it. The decoder reads fields 1 to 8 into local variables and builds one
 * immutable instance. The companion's descriptor maps each field number to a property, a wire type
 * and a JSON name, and the runtime uses it for size calculation and encoding. The plus operator
 * delegates to protoMergeImpl, which combines two instances field by field.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField
import pbandk.ListWithSize

/**
 * Immutable response; every property has a default, so RspUserHomeInfoGet() equals the wire form
 * of an empty message.
 */
data class RspUserHomeInfoGet(
    val userBase: UserBase? = null,
    val userDetail: UserDetail? = null,
    val userCount: UserCount? = null,
    val userProperty: UserProperty? = null,
    val userHonorList: List<UserHonor> = emptyList(),
    val userTagList: List<UserTagMeta> = emptyList(),
    val attentionStatus: Int = 0,
    val isInBlack: Bool = Bool.fromValue(0),
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    /**
     * Merges other into this; a null or non-RspUserHomeInfoGet argument returns this unchanged.
     */
    override operator fun plus(other: Message?): RspUserHomeInfoGet = protoMergeImpl(other)
    override val descriptor get() = Companion.descriptor
    /**
     * Computed at most once per instance, which is valid only because every property is a val.
     */
    override val protoSize by lazy { super.protoSize }

    companion object : Message.Companion<RspUserHomeInfoGet> {
        /**
         * Shared empty instance, created on first use and returned by orDefault for null
         * receivers.
         */
        val defaultInstance: RspUserHomeInfoGet by lazy { RspUserHomeInfoGet() }
        override fun decodeWith(u: MessageDecoder): RspUserHomeInfoGet = RspUserHomeInfoGet.decodeWithImpl(u)

        /**
         * Field numbers here must match the cases in decodeWithImpl; the descriptor is lazy
         * because each FieldDescriptor refers back to it through this::descriptor.
         */
        override val descriptor: MessageDescriptor<RspUserHomeInfoGet> by lazy {
            MessageDescriptor(
                RspUserHomeInfoGet::class,
                RspUserHomeInfoGet,
                listOf(
                    FieldDescriptor(
                        this::descriptor, "user_base", 1, FieldDescriptor.Type.Message(UserBase), RspUserHomeInfoGet::userBase,
                        jsonName = "userBase"
                    ),
                    FieldDescriptor(
                        this::descriptor, "user_detail", 2, FieldDescriptor.Type.Message(UserDetail), RspUserHomeInfoGet::userDetail,
                        jsonName = "userDetail"
                    ),
                    FieldDescriptor(
                        this::descriptor, "user_count", 3, FieldDescriptor.Type.Message(UserCount), RspUserHomeInfoGet::userCount,
                        jsonName = "userCount"
                    ),
                    FieldDescriptor(
                        this::descriptor, "user_property", 4, FieldDescriptor.Type.Message(UserProperty), RspUserHomeInfoGet::userProperty,
                        jsonName = "userProperty"
                    ),
                    FieldDescriptor(
                        this::descriptor, "user_honor_list", 5, FieldDescriptor.Type.Repeated(FieldDescriptor.Type.Message(UserHonor)), RspUserHomeInfoGet::userHonorList,
                        jsonName = "userHonorList"
                    ),
                    FieldDescriptor(
                        this::descriptor, "user_tag_list", 6, FieldDescriptor.Type.Repeated(FieldDescriptor.Type.Message(UserTagMeta)), RspUserHomeInfoGet::userTagList,
                        jsonName = "userTagList"
                    ),
                    FieldDescriptor(
                        this::descriptor, "attention_status", 7, FieldDescriptor.Type.Primitive.UInt32(), RspUserHomeInfoGet::attentionStatus,
                        jsonName = "attentionStatus"
                    ),
                    FieldDescriptor(
                        this::descriptor, "IsInBlack", 8, FieldDescriptor.Type.Enum(Bool.Companion), RspUserHomeInfoGet::isInBlack,
                        jsonName = "IsInBlack"
                    )
                )
            )
        }
    }
}

/**
 * Lets callers read fields without null checks.
 */
fun RspUserHomeInfoGet?.orDefault(): RspUserHomeInfoGet = this ?: RspUserHomeInfoGet.defaultInstance

/**
 * Starts from a copy of the argument, so attentionStatus and isInBlack always come from it.
 * Message fields merge recursively when both are set, else the argument's value is kept. Lists
 * concatenate, receiver first: [a] + [b] gives [a, b]. In unknownFields the argument's entry wins
 * on a shared key.
 */
private fun RspUserHomeInfoGet.protoMergeImpl(plus: Message?): RspUserHomeInfoGet = (plus as? RspUserHomeInfoGet)?.let {
    it.copy(
        userBase = userBase?.plus(it.userBase) ?: it.userBase,
        userDetail = userDetail?.plus(it.userDetail) ?: it.userDetail,
        userCount = userCount?.plus(it.userCount) ?: it.userCount,
        userProperty = userProperty?.plus(it.userProperty) ?: it.userProperty,
        userHonorList = userHonorList + it.userHonorList,
        userTagList = userTagList + it.userTagList,
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

private fun RspUserHomeInfoGet.Companion.decodeWithImpl(u: MessageDecoder): RspUserHomeInfoGet {
    var userBase: UserBase? = null
    var userDetail: UserDetail? = null
    var userCount: UserCount? = null
    var userProperty: UserProperty? = null
    var userHonorList: ListWithSize.Builder<UserHonor>? = null
    var userTagList: ListWithSize.Builder<UserTagMeta>? = null
    // These starting values equal the constructor defaults, so an absent field decodes the same as
    // the default instance.
    var attentionStatus = 0
    var isInBlack = Bool.fromValue(0)

    // The callback runs once per field the decoder delivers; numbers outside 1 to 8 match no case
    // here and come back in the returned unknown-field map.
    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            // Assignment replaces any value delivered earlier for the same field number.
            1 -> userBase = fieldValue as UserBase
            2 -> userDetail = fieldValue as UserDetail
            3 -> userCount = fieldValue as UserCount
            4 -> userProperty = fieldValue as UserProperty
            // The builder is created on the first occurrence of the field, and each delivered
            // Sequence is appended to it. Occurrences therefore accumulate in wire order.
            5 -> userHonorList = (userHonorList ?: ListWithSize.Builder()).apply { this += fieldValue as Sequence<UserHonor> }
            6 -> userTagList = (userTagList ?: ListWithSize.Builder()).apply { this += fieldValue as Sequence<UserTagMeta> }
            7 -> attentionStatus = fieldValue as Int
            8 -> isInBlack = fieldValue as Bool
        }
    }

    // Each builder is frozen here into the list stored in the message.
    return RspUserHomeInfoGet(
        userBase,
        userDetail,
        userCount,
        userProperty,
        ListWithSize.Builder.fixed(userHonorList),
        ListWithSize.Builder.fixed(userTagList),
        attentionStatus,
        isInBlack,
        unknownFields
    )
}
