/*
 * Models a protobuf response that holds an optional nested user-detail message and an enum flag,
 * which pbandk reads and writes through the descriptor built in the companion. Decoding goes from
 * decodeWith to decodeWithImpl, which collects the two known fields and keeps whatever pbandk
 * returns as unknown fields. Merging through plus goes through protoMergeImpl. orDefault maps null
 * to a single shared empty instance.
 */
package cn.bellevio.bibi.proto

import pbandk.ListWithSize
import pbandk.Message
import pbandk.MessageDecoder

data class RspUserDetailModify(
    val userDetail: UserDetail? = null,
    val success: cn.bellevio.bibi.proto.Bool = cn.bellevio.bibi.proto.Bool.fromValue(0),
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
    override operator fun plus(other: pbandk.Message?) = protoMergeImpl(other)
    override val protoSize by lazy { super.protoSize }
    override val descriptor: pbandk.MessageDescriptor<RspUserDetailModify>
        get() = Companion.descriptor
    companion object : pbandk.Message.Companion<RspUserDetailModify> {
        val defaultInstance by lazy { RspUserDetailModify() }
        override fun decodeWith(u: pbandk.MessageDecoder) = RspUserDetailModify.decodeWithImpl(u)
        /**
         * Built once on first access, and each instance's descriptor getter returns this same
         * object.
         */
        override val descriptor: pbandk.MessageDescriptor<RspUserDetailModify> by lazy {
            pbandk.MessageDescriptor(
                RspUserDetailModify::class,
                RspUserDetailModify.Companion,
                listOf(
                    pbandk.FieldDescriptor(
                        messageDescriptor = this@Companion::descriptor,
                        name = "user_detail",
                        number = 1,
                        type = pbandk.FieldDescriptor.Type.Message(UserDetail.Companion),
                        jsonName = "userDetail",
                        value = RspUserDetailModify::userDetail
                    ),
                    pbandk.FieldDescriptor(
                        messageDescriptor = this@Companion::descriptor,
                        name = "success",
                        number = 2,
                        type = pbandk.FieldDescriptor.Type.Enum(cn.bellevio.bibi.proto.Bool.Companion),
                        jsonName = "success",
                        value = RspUserDetailModify::success
                    )
                )
            )
        }
    }
}

fun RspUserDetailModify?.orDefault(): RspUserDetailModify = this ?: RspUserDetailModify.defaultInstance

/**
 * Copies from the other message, so its success value always wins. User detail is merged only when
 * this side has one and is otherwise taken from the other. For example, if this side is null and
 * the other is set, the result takes the other's.
 */
private fun RspUserDetailModify.protoMergeImpl(plus: Message?): RspUserDetailModify = (plus as? RspUserDetailModify)?.let {
    it.copy(
        userDetail = userDetail?.plus(plus.userDetail) ?: plus.userDetail,
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

@Suppress("UNCHECKED_CAST")
private fun RspUserDetailModify.Companion.decodeWithImpl(u: MessageDecoder): RspUserDetailModify {
    var userDetail: UserDetail? = null
    var success: Bool = Bool.fromValue(0)

    // Numbers other than 1 and 2 fall through the when, and pbandk leaves them to the returned
    // unknown-field map.
    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            1 -> userDetail = _fieldValue as UserDetail
            2 -> success = _fieldValue as Bool
        }
    }
    // Positional arguments must follow the constructor order: userDetail, success, then
    // unknownFields.
    return RspUserDetailModify(userDetail, success, unknownFields)
}
