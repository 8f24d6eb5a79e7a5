/*
 * Holds a protobuf response built on pbandk, made of a repeated UserBase list and a Bool enum
 * flag. The companion's descriptor maps field numbers 1 and 2 to the properties. decodeWith reads
 * wire data through decodeWithImpl, and plus merges two messages through protoMergeImpl. orDefault
 * returns a shared, lazily built empty instance in place of null.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

@Suppress(
    "RedundantVisibilityModifier",
    "RedundantCompanionReference",
    "RemoveRedundantBackticks",
    "ConstPropertyName"
)
data class RspRoomAttentionUserList(
    val userBase: List<UserBase> = emptyList(),
    val isEnd: Bool = Bool.fromValue(0),
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?): RspRoomAttentionUserList = protoMergeImpl(other)
    /**
     * Computed from the descriptor on first access and then cached; every property is a val, so
     * the cached size stays in step with the contents.
     */
    override val protoSize: Int by lazy { super.protoSize }
    override val descriptor: MessageDescriptor<RspRoomAttentionUserList>
        get() = Companion.descriptor

    companion object : Message.Companion<RspRoomAttentionUserList> {
        val defaultInstance: RspRoomAttentionUserList by lazy { RspRoomAttentionUserList() }

        override fun decodeWith(u: MessageDecoder): RspRoomAttentionUserList = decodeWithImpl(u)

        override val descriptor: MessageDescriptor<RspRoomAttentionUserList> by lazy {
            MessageDescriptor(
                messageClass = RspRoomAttentionUserList::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = ::descriptor,
                        name = "user_base",
                        number = 1,
                        type = FieldDescriptor.Type.Repeated(FieldDescriptor.Type.Message(UserBase)),
                        jsonName = "userBase",
                        value = RspRoomAttentionUserList::userBase
                    ),
                    FieldDescriptor(
                        messageDescriptor = ::descriptor,
                        name = "is_end",
                        number = 2,
                        type = FieldDescriptor.Type.Enum(Bool),
                        jsonName = "isEnd",
                        value = RspRoomAttentionUserList::isEnd
                    )
                )
            )
        }
    }
}

fun RspRoomAttentionUserList?.orDefault(): RspRoomAttentionUserList =
    this ?: RspRoomAttentionUserList.defaultInstance

/**
 * A null or differently typed argument returns this unchanged. Otherwise the result starts from
 * the other message, so its isEnd wins. The lists are joined with this message's entries first, so
 * [a] + [b, c] gives [a, b, c]. Where both have the same unknown-field number, the other's entry
 * replaces this one's.
 */
private fun RspRoomAttentionUserList.protoMergeImpl(plus: pbandk.Message?): RspRoomAttentionUserList =
    (plus as? RspRoomAttentionUserList)?.let {
        it.copy(
            userBase = userBase + plus.userBase,
            unknownFields = unknownFields + plus.unknownFields
        )
    } ?: this

private fun RspRoomAttentionUserList.Companion.decodeWithImpl(u: pbandk.MessageDecoder): RspRoomAttentionUserList {
    var userBase: pbandk.ListWithSize.Builder<UserBase>? = null
    var isEnd: Bool = Bool.fromValue(0)

    val unknownFields =
        u.readMessage(RspRoomAttentionUserList) { fieldNumber, fieldValue ->
            when (fieldNumber) {
                // Field 1 can arrive in several chunks; the builder is created on the first one
                // and each later sequence is appended, so no element is lost.
                1 -> userBase = (userBase
                    ?: pbandk.ListWithSize.Builder())
                    .apply { plusAssign(fieldValue as Sequence<UserBase>) }
                2 -> isEnd = fieldValue as Bool
            }
        }

    // fixed finishes the builder; userBase is still null here when field 1 never appeared in the
    // input.
    return RspRoomAttentionUserList(
        pbandk.ListWithSize.Builder.fixed(userBase),
        isEnd,
        unknownFields
    )
}
