/*
 * Defines an immutable protobuf message record with ten numbered fields, plus the pbandk plumbing
 * to describe, merge and decode it. The companion's lazily built descriptor ties each field number
 * to its wire type and property, and pbandk uses that for encoding and size. Decoding runs through
 * decodeWithImpl, which collects values into locals and builds one instance at the end. The plus
 * operator delegates to protoMergeImpl, and orDefault swaps a null receiver for one shared empty
 * instance.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

data class UserGiftRecord(
    val id: Long = 0L,
    val uid: Int = 0,
    val giftId: Long = 0L,
    val nick: String = "",
    val giftInfo: Gift? = null,
    val isThanked: Bool = Bool.fromValue(0),
    val isReturned: Bool = Bool.fromValue(0),
    val giveTime: Timestamp? = null,
    val count: Int = 0,
    val magicalIconUrl: String = "",
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {

    /**
     * Values from other win. Nested messages are merged, not replaced. A null or
     * non-UserGiftRecord argument returns this unchanged.
     */
    override operator fun plus(other: Message?): UserGiftRecord = protoMergeImpl(other)

    override val descriptor: MessageDescriptor<UserGiftRecord>
        get() = Companion.descriptor

    /**
     * Computed once per instance. Caching is sound because every property is a val fixed at
     * construction.
     */
    override val protoSize: Int by lazy { super.protoSize }

    companion object : Message.Companion<UserGiftRecord> {
        /**
         * One shared empty record, built on first use. orDefault returns it, so callers must not
         * expect a fresh object.
         */
        val defaultInstance: UserGiftRecord by lazy { UserGiftRecord() }

        override fun decodeWith(u: MessageDecoder): UserGiftRecord = UserGiftRecord.decodeWithImpl(u)

        /**
         * Each field points back through the property reference this::descriptor rather than the
         * value, so building the list does not re-enter this lazy initializer. The uint64 and
         * uint32 fields are held in signed Long and Int, so a wire value above the signed maximum
         * reads as negative.
         */
        override val descriptor: MessageDescriptor<UserGiftRecord> by lazy {
            MessageDescriptor(
                messageClass = UserGiftRecord::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "id",
                        number = 1,
                        type = FieldDescriptor.Type.Primitive.UInt64(),
                        jsonName = "id",
                        value = UserGiftRecord::id
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "uid",
                        number = 2,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "uid",
                        value = UserGiftRecord::uid
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "gift_id",
                        number = 3,
                        type = FieldDescriptor.Type.Primitive.UInt64(),
                        jsonName = "giftId",
                        value = UserGiftRecord::giftId
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "nick",
                        number = 4,
                        type = FieldDescriptor.Type.Primitive.String(),
                        jsonName = "nick",
                        value = UserGiftRecord::nick
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "gift_info",
                        number = 5,
                        type = FieldDescriptor.Type.Message(Gift),
                        jsonName = "giftInfo",
                        value = UserGiftRecord::giftInfo
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "is_thanked",
                        number = 6,
                        type = FieldDescriptor.Type.Enum(Bool),
                        jsonName = "isThanked",
                        value = UserGiftRecord::isThanked
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "is_returned",
                        number = 7,
                        type = FieldDescriptor.Type.Enum(Bool),
                        jsonName = "isReturned",
                        value = UserGiftRecord::isReturned
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "give_time",
                        number = 8,
                        type = FieldDescriptor.Type.Message(Timestamp),
                        jsonName = "giveTime",
                        value = UserGiftRecord::giveTime
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "count",
                        number = 9,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "count",
                        value = UserGiftRecord::count
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "magical_icon_url",
                        number = 10,
                        type = FieldDescriptor.Type.Primitive.String(),
                        jsonName = "magicalIconUrl",
                        value = UserGiftRecord::magicalIconUrl
                    )
                )
            )
        }
    }
}

/**
 * Lets callers read fields without null checks. They get the shared default instance.
 */
public fun UserGiftRecord?.orDefault(): UserGiftRecord = this ?: UserGiftRecord.defaultInstance

private fun UserGiftRecord.protoMergeImpl(plus: Message?): UserGiftRecord = (plus as? UserGiftRecord)?.let {
    // Copying from it makes every scalar come from the incoming message, even a default one. For
    // example, this.count = 3 merged with other.count = 0 yields 0. Only giftInfo and giveTime
    // combine both sides, and unknownFields entries from plus replace same-numbered ones from
    // this.
    it.copy(
        giftInfo = giftInfo?.plus(it.giftInfo) ?: it.giftInfo,
        giveTime = giveTime?.plus(it.giveTime) ?: it.giveTime,
        unknownFields = this.unknownFields + plus.unknownFields
    )
} ?: this

private fun UserGiftRecord.Companion.decodeWithImpl(u: MessageDecoder): UserGiftRecord {
    // These starting values equal the constructor defaults, so a field absent from the input
    // decodes exactly as in defaultInstance.
    var id = 0L
    var uid = 0
    var giftId = 0L
    var nick = ""
    var giftInfo: Gift? = null
    var isThanked: Bool = Bool.fromValue(0)
    var isReturned: Bool = Bool.fromValue(0)
    var giveTime: Timestamp? = null
    var count = 0
    var magicalIconUrl = ""

    // The callback runs once per field read. A number seen twice keeps the last value, and a
    // repeated message field is overwritten rather than merged. Numbers outside 1 to 10 match no
    // branch here and are left to readMessage's result.
    val unknownFields = u.readMessage(UserGiftRecord) { fieldNumber, fieldValue ->
        when(fieldNumber) {
            // Each cast relies on the decoder yielding the Kotlin type implied by that number's
            // descriptor entry.
            1 -> id = fieldValue as Long
            2 -> uid = fieldValue as Int
            3 -> giftId = fieldValue as Long
            4 -> nick = fieldValue as String
            5 -> giftInfo = fieldValue as Gift
            6 -> isThanked = fieldValue as Bool
            7 -> isReturned = fieldValue as Bool
            8 -> giveTime = fieldValue as Timestamp
            9 -> count = fieldValue as Int
            10 -> magicalIconUrl = fieldValue as String
        }
    }
    // Arguments are positional, so their order must match the constructor's parameter order.
    return UserGiftRecord(id,uid,giftId,nick,giftInfo,isThanked,isReturned,giveTime,count,magicalIconUrl,unknownFields)}
