/*
 * Holds one blacklist entry as a pbandk protobuf message: a 64-bit id, the UID it comes from and
 * an optional nested UserBase. The companion's decodeWith reads fields 1 to 3 by number and keeps
 * other fields as unknown fields, while plus merges another Blacklist into this one. The lazy
 * descriptor ties each field number, wire type and JSON name to its property.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

data class Blacklist(
    val id: Long = 0L,
    /**
     * 用户UID
     */
    val fromUid: Int = 0,
    val toUser: UserBase? = null,
    override val unknownFields: Map<Int, UnknownField> = emptyMap(),
) : Message {
    /**
     * Merging delegates to protoMergeImpl below; a null or non-Blacklist argument leaves this
     * message as it is.
     */
    override operator fun plus(other: Message?): Blacklist = protoMergeImpl(other)

    /**
     * Caching the size once is sound because every property is a val.
     */
    override val protoSize: Int by lazy { super.protoSize }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Blacklist) return false
        return id == other.id &&
            fromUid == other.fromUid &&
            toUser == other.toUser &&
            unknownFields == other.unknownFields
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + fromUid.hashCode()
        result = 31 * result + (toUser?.hashCode() ?: 0)
        result = 31 * result + unknownFields.hashCode()
        return result
    }

    override fun toString(): String = "Blacklist(id=$id, fromUid=$fromUid, toUser=$toUser, unknownFields=$unknownFields)"

    override val descriptor: MessageDescriptor<Blacklist> get() = Blacklist.descriptor

    companion object : Message.Companion<Blacklist> {
        /**
         * Shared instance with every field at its default, returned by orDefault for a null
         * receiver.
         */
        val defaultInstance: Blacklist by lazy { Blacklist() }

        override fun decodeWith(u: MessageDecoder): Blacklist = Blacklist.decodeWithImpl(u)

        override val descriptor: MessageDescriptor<Blacklist> by lazy {
            MessageDescriptor(
                messageClass = Blacklist::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "id",
                        number = 1,
                        type = FieldDescriptor.Type.Primitive.UInt64(),
                        jsonName = "id",
                        value = Blacklist::id
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "from_uid",
                        number = 2,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "fromUid",
                        value = Blacklist::fromUid
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "to_user",
                        number = 3,
                        type = FieldDescriptor.Type.Message(UserBase),
                        jsonName = "toUser",
                        value = Blacklist::toUser
                    )
                )
            )
        }
    }
}

fun Blacklist?.orDefault(): Blacklist = this ?: Blacklist.defaultInstance

/**
 * Scalars come from the other message because the result copies it; toUser merges both users when
 * this one is set, and unknownFields are joined with the other's entries winning on the same key.
 * Example: this(id=1, toUser=null) + other(id=0, toUser=u) gives id=0, toUser=u.
 */
private fun Blacklist.protoMergeImpl(plus: Message?): Blacklist = plus?.let { it as? Blacklist }?.let {
    it.copy(toUser = toUser?.plus(it.toUser) ?: it.toUser, unknownFields = unknownFields + it.unknownFields) }
    ?: this

private fun Blacklist.Companion.decodeWithImpl(u: MessageDecoder): Blacklist {
    var id = 0L
    var fromUid = 0
    var toUser: UserBase? = null
    // readMessage calls the lambda once per known field and returns the rest as a map; the casts
    // follow the descriptor, where UInt64 arrives as Long and UInt32 as Int, and a scalar field
    // seen twice keeps its last value.
    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> id = fieldValue as Long
            2 -> fromUid = fieldValue as Int
            3 -> toUser = fieldValue as UserBase
        }
    }
    return Blacklist(id, fromUid, toUser, unknownFields)
}
