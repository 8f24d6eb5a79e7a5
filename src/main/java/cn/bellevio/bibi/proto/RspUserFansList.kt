/*
 * Represents a response holding a list of UserFansInfo entries and an isEnd flag as an immutable
 * pbandk protobuf message. The companion's descriptor maps field 1 to the repeated entries and
 * field 2 to the Bool enum. decodeWith passes parsing to decodeWithImpl, and plus passes merging
 * to protoMergeImpl. Both of these must use the same field numbers as the descriptor.
 */
package cn.bellevio.bibi.proto

import pbandk.ListWithSize
import pbandk.Message
import pbandk.MessageDecoder

public data class RspUserFansList(
    public val userFansInfo: List<UserFansInfo> = emptyList(),
    public val isEnd: Bool = Bool.fromValue(0),
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
    /**
     * Merging with null, or with a message of another type, returns this message unchanged.
     */
    override operator fun plus(other: pbandk.Message?): RspUserFansList = protoMergeImpl(other)
    override val protoSize: Int by lazy { super.protoSize }
    override val descriptor: pbandk.MessageDescriptor<RspUserFansList> get() = Companion.descriptor
    public companion object : pbandk.Message.Companion<RspUserFansList> {
        public val defaultInstance: RspUserFansList by lazy { RspUserFansList() }
        override fun decodeWith(u: pbandk.MessageDecoder): RspUserFansList = RspUserFansList.decodeWithImpl(u)

        override val descriptor: pbandk.MessageDescriptor<RspUserFansList> by lazy {
            pbandk.MessageDescriptor(
                messageClass = RspUserFansList::class,
                messageCompanion = this,
                fields = listOf(
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "user_fans_info",
                        number = 1,
                        type = pbandk.FieldDescriptor.Type.Repeated(pbandk.FieldDescriptor.Type.Message(UserFansInfo.Companion)),
                        jsonName = "userFansInfo",
                        value = RspUserFansList::userFansInfo
                    ),
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "is_end",
                        number = 2,
                        type = pbandk.FieldDescriptor.Type.Enum(Bool.Companion),
                        jsonName = "isEnd",
                        value = RspUserFansList::isEnd
                    )
                )
            )
        }
    }
}

/**
 * A null receiver yields the shared, lazily built defaultInstance, so callers get empty fields
 * instead of null.
 */
fun RspUserFansList?.orDefault(): RspUserFansList = this ?: RspUserFansList.defaultInstance

private fun RspUserFansList.protoMergeImpl(plus: Message?): RspUserFansList = (plus as? RspUserFansList)?.let {
    // Copying the other message keeps its isEnd value, and this message's entries come first in
    // the combined list; for [a] and [b] the result is [a, b]. On equal keys, unknown fields from
    // the other message replace this one's.
    it.copy(
        userFansInfo = userFansInfo + plus.userFansInfo,
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

@Suppress("UNCHECKED_CAST")
private fun RspUserFansList.Companion.decodeWithImpl(u: MessageDecoder): RspUserFansList {
    // Stays null until field 1 is read, so no builder is created for a message without entries.
    var userFansInfo: ListWithSize.Builder<UserFansInfo>? = null
    var isEnd: Bool = Bool.fromValue(0)

    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            // Field 1 can arrive in several chunks, and each chunk is appended to the same builder
            // instead of replacing it.
            1 -> userFansInfo = (userFansInfo ?: ListWithSize.Builder()).apply { this += _fieldValue as Sequence<UserFansInfo> }
            // If field 2 appears more than once, each value overwrites the last, so the final one
            // wins.
            2 -> isEnd = _fieldValue as Bool
        }
    }
    // readMessage returns any field numbers not matched above as unknownFields, and the result
    // keeps them.
    return RspUserFansList(ListWithSize.Builder.fixed(userFansInfo), isEnd, unknownFields)
}
