/*
 * Defines a protobuf message holding one user's props record, built on the pbandk runtime. The
 * companion's descriptor maps each field number to a property and wire type, which pbandk uses for
 * encoding, JSON and size. Decoding runs through decodeWithImpl, which gathers values by field
 * number and builds an immutable instance. Merging with plus lets the other record's scalars win,
 * while nested messages are merged recursively.
 */
package cn.bellevio.bibi.proto

import pbandk.ListWithSize
import pbandk.Message
import pbandk.MessageDecoder

/**
 * Int holds uint32 wire values, so counts above 2147483647 read as negative numbers; absent fields
 * keep the proto3 defaults of zero or null.
 */
data class UserProps(
    val uid: Int = 0,
    val propsId: Int = 0,
    val propsInfo: cn.bellevio.bibi.proto.Props? = null,
    val endTime: cn.bellevio.bibi.proto.Timestamp? = null,
    val restUseCountToday: Int = 0,
    val restUseCount: Int = 0,
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
    /**
     * Delegates to protoMergeImpl; a null or non-UserProps argument returns this unchanged.
     */
    override operator fun plus(other: pbandk.Message?) = protoMergeImpl(other)
    /**
     * Computed once on first access and cached, which stays correct because every property is a
     * val.
     */
    override val protoSize by lazy { super.protoSize }
    override fun toString() = "UserProps(uid=$uid, propsId=$propsId, propsInfo=$propsInfo, endTime=$endTime, restUseCountToday=$restUseCountToday, restUseCount=$restUseCount, unknownFields=$unknownFields)"

    companion object : pbandk.Message.Companion<UserProps> {
        /**
         * Built once on first use and shared by every orDefault call on null.
         */
        val defaultInstance by lazy { UserProps() }
        override fun decodeWith(u: pbandk.MessageDecoder) = UserProps.decodeWithImpl(u)

        /**
         * Lazy because each FieldDescriptor points back to this::descriptor; the numbers 1 to 6
         * here must match the when branches in decodeWithImpl.
         */
        override val descriptor: pbandk.MessageDescriptor<cn.bellevio.bibi.proto.UserProps> by lazy {
            pbandk.MessageDescriptor(
                messageClass = cn.bellevio.bibi.proto.UserProps::class,
                messageCompanion = this,
                fields = listOf(
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "uid",
                        number = 1,
                        type = pbandk.FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "uid",
                        value = cn.bellevio.bibi.proto.UserProps::uid
                    ),
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "props_id",
                        number = 2,
                        type = pbandk.FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "propsId",
                        value = cn.bellevio.bibi.proto.UserProps::propsId
                    ),
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "props_info",
                        number = 3,
                        type = pbandk.FieldDescriptor.Type.Message(cn.bellevio.bibi.proto.Props),
                        jsonName = "propsInfo",
                        value = cn.bellevio.bibi.proto.UserProps::propsInfo
                    ),
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "end_time",
                        number = 4,
                        type = pbandk.FieldDescriptor.Type.Message(cn.bellevio.bibi.proto.Timestamp),
                        jsonName = "endTime",
                        value = cn.bellevio.bibi.proto.UserProps::endTime
                    ),
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "rest_use_count_today",
                        number = 5,
                        type = pbandk.FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "restUseCountToday",
                        value = cn.bellevio.bibi.proto.UserProps::restUseCountToday
                    ),
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "rest_use_count",
                        number = 6,
                        type = pbandk.FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "restUseCount",
                        value = cn.bellevio.bibi.proto.UserProps::restUseCount
                    )
                )
            )
        }
    }
}

/**
 * Lets callers read fields without null checks, e.g. a null UserProps yields uid 0.
 */
fun UserProps?.orDefault(): UserProps = this ?: UserProps.defaultInstance

/**
 * The result is a copy of the other message, so its scalars win; for nested fields, if this has
 * propsInfo null and the other has P, the result is P, and if both are set they are merged with
 * plus; in unknownFields, the other's entries replace ones with the same key.
 */
private fun UserProps.`protoMergeImpl`(plus: pbandk.Message?) = (plus as? UserProps)?.let {
    it.copy(
        propsInfo = propsInfo?.plus(plus.propsInfo) ?: plus.propsInfo,
        endTime = endTime?.plus(plus.endTime) ?: plus.endTime,
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

@Suppress("UNCHECKED_CAST")
private fun UserProps.Companion.`decodeWithImpl`(u: pbandk.MessageDecoder): UserProps {
    // Locals start at the defaults so fields missing from the input stay zero or null.
    var uid = 0
    var propsId = 0
    var propsInfo: cn.bellevio.bibi.proto.Props? = null
    var endTime: cn.bellevio.bibi.proto.Timestamp? = null
    var restUseCountToday = 0
    var restUseCount = 0

    // Field numbers not listed fall through the when and are ignored here; the map readMessage
    // returns becomes the message's unknownFields.
    val unknownFields = u.readMessage(this) { fieldNo, fieldValue ->
        when (fieldNo) {
            // A scalar field that appears twice is overwritten, so the last value read wins.
            1 -> uid = fieldValue as Int
            2 -> propsId = fieldValue as Int
            3 -> propsInfo = fieldValue as cn.bellevio.bibi.proto.Props
            4 -> endTime = fieldValue as cn.bellevio.bibi.proto.Timestamp
            5 -> restUseCountToday = fieldValue as Int
            6 -> restUseCount = fieldValue as Int
        }
    }
    // Arguments are positional and must follow the constructor's declaration order.
    return UserProps(uid, propsId, propsInfo, endTime, restUseCountToday, restUseCount, unknownFields)
}
