/*
 * Defines a pbandk protobuf message with four fields: a uint64, a string, an int32 and a nested
 * Timestamp. The companion's lazily built descriptor maps field numbers 1 to 4 onto the
 * properties. decodeWithImpl reads those numbers back into a new instance. plus merges two
 * instances through protoMergeImpl.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField
import pbandk.ListWithSize

data class UserPropertyRecord(
    val id: Long = 0L,
    val changeCause: String = "",
    val changeAmount: Int = 0,
    val changeTime: Timestamp? = null,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    /**
     * Computed at most once per instance; because every property is a val, the cached size cannot
     * drift from the contents.
     */
    override val protoSize: Int by lazy { super.protoSize }

    /**
     * A null argument or one of another message type leaves this instance as the result.
     */
    override operator fun plus(other: Message?) = protoMergeImpl(this, other)

    override val descriptor: MessageDescriptor<UserPropertyRecord>
        get() = Companion.descriptor

    companion object : Message.Companion<UserPropertyRecord> {
        /**
         * Shared all-default instance, returned by orDefault for a null receiver.
         */
        val defaultInstance by lazy { UserPropertyRecord() }

        override fun decodeWith(u: MessageDecoder): UserPropertyRecord =
            decodeWithImpl(this, u)

        /**
         * Lazy because each FieldDescriptor points back at ::descriptor; the numbers here must
         * match the branches in decodeWithImpl.
         */
        override val descriptor: MessageDescriptor<UserPropertyRecord> by lazy {
            MessageDescriptor(
                messageClass = UserPropertyRecord::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = ::descriptor,
                        name = "id",
                        number = 1,
                        type = FieldDescriptor.Type.Primitive.UInt64(false),
                        jsonName = "id",
                        value = UserPropertyRecord::id
                    ),
                    FieldDescriptor(
                        messageDescriptor = ::descriptor,
                        name = "change_cause",
                        number = 2,
                        type = FieldDescriptor.Type.Primitive.String(false),
                        jsonName = "changeCause",
                        value = UserPropertyRecord::changeCause
                    ),
                    FieldDescriptor(
                        messageDescriptor = ::descriptor,
                        name = "change_amount",
                        number = 3,
                        type = FieldDescriptor.Type.Primitive.Int32(false),
                        jsonName = "changeAmount",
                        value = UserPropertyRecord::changeAmount
                    ),
                    FieldDescriptor(
                        messageDescriptor = ::descriptor,
                        name = "change_time",
                        number = 4,
                        type = FieldDescriptor.Type.Message(Timestamp),
                        jsonName = "changeTime",
                        value = UserPropertyRecord::changeTime
                    )
                )
            )
        }
    }
}

public fun UserPropertyRecord?.orDefault(): UserPropertyRecord = this
    ?: UserPropertyRecord.defaultInstance

/**
 * The copy starts from plus, so its id, cause and amount always win, even when they hold defaults:
 * current amount 5 merged with plus amount 0 gives 0. changeTime is merged only when both sides
 * have one. On shared keys, plus's unknown fields replace current's.
 */
private fun protoMergeImpl(current: UserPropertyRecord, plus: Message?): UserPropertyRecord =
    (plus as? UserPropertyRecord)?.copy(
        changeTime = current.changeTime?.plus(plus.changeTime)
            ?: plus.changeTime,
        unknownFields = current.unknownFields + plus.unknownFields
    ) ?: current

private fun decodeWithImpl(companion: UserPropertyRecord.Companion, u: MessageDecoder):
    UserPropertyRecord {
    // Starting values equal the constructor defaults, so fields missing from the input decode as
    // 0, "" or null.
    var id: Long = 0
    var changeCause: String = ""
    var changeAmount: Int = 0
    var changeTime: Timestamp? = null
    // The lambda runs per recognized field, and a field number seen twice keeps its last value;
    // unmatched numbers come back as the returned map.
    val unknownFields: Map<Int, UnknownField> = u.readMessage(companion) { fieldNum, fieldValue ->
        when (fieldNum) {
            1 -> id = fieldValue as Long
            2 -> changeCause = fieldValue as String
            3 -> changeAmount = fieldValue as Int
            4 -> changeTime = fieldValue as Timestamp
        }
    }
    return UserPropertyRecord(id, changeCause, changeAmount, changeTime, unknownFields)
}
