/*
 * Defines an immutable four-field protobuf message for the pbandk runtime, with its decoding and
 * merging. The companion's lazily built descriptor maps field numbers 1 to 4 to properties and
 * wire types. decodeWithImpl reads fields by those numbers into locals and builds the message,
 * keeping whatever the decoder returns as unknownFields. plus merges two instances through
 * protoMergeImpl, and orDefault turns null into the shared default instance.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

public data class UserHonor(
    public val honor: Honor? = null,
    public val type: Int = 0,
    public val fromType: Int = 0,
    public val describe: String = "",
    public override val unknownFields: Map<Int, UnknownField> = emptyMap(),
) : Message {
    public override operator fun plus(other: Message?): UserHonor = protoMergeImpl(other)

    public override val descriptor: MessageDescriptor<UserHonor>
        get() = UserHonor.descriptor

    // Computed once on first access, since the message is immutable.
    public override val protoSize: Int by lazy { super.protoSize }

    public companion object : Message.Companion<UserHonor> {
        /**
         * Created on first use and shared, so every orDefault call on null returns this same
         * object.
         */
        public val defaultInstance: UserHonor by lazy { UserHonor() }

        public override fun decodeWith(u: MessageDecoder): UserHonor = decodeWithImpl(u)

        public override val descriptor: MessageDescriptor<UserHonor> by lazy {
            MessageDescriptor(
                messageClass = UserHonor::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "honor",
                        number = 1,
                        type = FieldDescriptor.Type.Message(messageCompanion = Honor.Companion),
                        value = UserHonor::honor,
                        jsonName = "honor"
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "type",
                        number = 2,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        value = UserHonor::type,
                        jsonName = "type"
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "from_type",
                        number = 3,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        value = UserHonor::fromType,
                        jsonName = "fromType"
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "describe",
                        number = 4,
                        type = FieldDescriptor.Type.Primitive.String(),
                        value = UserHonor::describe,
                        jsonName = "describe"
                    )
                )
            )
        }
    }
}

/**
 * Lets callers read fields without null checks by falling back to the all-default message.
 */
fun UserHonor?.orDefault(): UserHonor = this ?: UserHonor.defaultInstance

/**
 * Merges only when the argument is a UserHonor; null or any other message returns this unchanged.
 * type, fromType and describe come from the argument. honor is combined with the argument's
 * through Honor.plus when this one is set, otherwise the argument's is used. Unknown field maps
 * are joined, with the argument winning on a shared number.
 */
private fun UserHonor.protoMergeImpl(plus: Message?): UserHonor = plus?.let { it as? UserHonor }
    ?.let {
        it.copy(
            honor = honor?.plus(it.honor) ?: it.honor,
            unknownFields = unknownFields + it.unknownFields) } ?: this

private fun UserHonor.Companion.decodeWithImpl(u: MessageDecoder): UserHonor {
    var honor: Honor? = null
    // Initial values match the constructor defaults, so a field absent from the input decodes to
    // the same value as in the default instance.
    var type = 0
    var fromType = 0
    var describe = ""
    // Each decoded field is assigned by its number, so a number seen twice keeps the last value.
    // The casts rely on the descriptor types, with UInt32 read as Int.
    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> honor = fieldValue as Honor
            2 -> type = fieldValue as Int
            3 -> fromType = fieldValue as Int
            4 -> describe = fieldValue as String
        }
    }
    return UserHonor(honor, type, fromType, describe, unknownFields)
}
