/*
 * Defines a protobuf message for a room's top user with four fields and wires it into pbandk's
 * runtime. The companion's descriptor maps field numbers 1 to 4 onto the class properties.
 * decodeWith hands parsing to decodeWithImpl, which collects each field from the decoder and keeps
 * fields it cannot match in unknownFields. The plus operator delegates to protoMergeImpl, and
 * orDefault swaps a null reference for one shared empty instance.
 */
package cn.bellevio.bibi.proto

import pbandk.ListWithSize
import pbandk.Message
import pbandk.MessageDecoder

data class RoomTopUserInfo(
    val nick: String = "",
    val uid: Int = 0,
    val avatarUrl: String = "",
    val displayUid: String = "",
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {

    override operator fun plus(other: pbandk.Message?) = protoMergeImpl(other)
    override val descriptor get() = Companion.descriptor

    /**
     * Computed on first access and then cached; the instance is immutable, so the cached size
     * cannot go stale.
     */
    override val protoSize by lazy { super.protoSize }

    companion object : pbandk.Message.Companion<RoomTopUserInfo> {

        val defaultInstance by lazy { RoomTopUserInfo() }

        override fun decodeWith(u: pbandk.MessageDecoder) = RoomTopUserInfo.decodeWithImpl(u)

        override val descriptor: pbandk.MessageDescriptor<RoomTopUserInfo> by lazy {
            // Capacity 4 matches the four fields added below; the numbers given here must agree
            // with the branches in decodeWithImpl.
            val fieldsList = ArrayList<pbandk.FieldDescriptor<RoomTopUserInfo, *>>(4)
            fieldsList.add(
                pbandk.FieldDescriptor(
                    messageDescriptor = this::descriptor,
                    name = "nick",
                    number = 1,
                    type = pbandk.FieldDescriptor.Type.Primitive.String(),
                    jsonName = "nick",
                    value = RoomTopUserInfo::nick
                )
            )
            fieldsList.add(
                pbandk.FieldDescriptor(
                    messageDescriptor = this::descriptor,
                    name = "uid",
                    number = 2,
                    type = pbandk.FieldDescriptor.Type.Primitive.UInt32(),
                    jsonName = "uid",
                    value = RoomTopUserInfo::uid
                )
            )
            fieldsList.add(
                pbandk.FieldDescriptor(
                    messageDescriptor = this::descriptor,
                    name = "avatar_url",
                    number = 3,
                    type = pbandk.FieldDescriptor.Type.Primitive.String(),
                    jsonName = "avatarUrl",
                    value = RoomTopUserInfo::avatarUrl
                )
            )
            fieldsList.add(
                pbandk.FieldDescriptor(
                    messageDescriptor = this::descriptor,
                    name = "display_uid",
                    number = 4,
                    type = pbandk.FieldDescriptor.Type.Primitive.String(),
                    jsonName = "displayUid",
                    value = RoomTopUserInfo::displayUid
                )
            )
            pbandk.MessageDescriptor(
                RoomTopUserInfo::class,
                this,
                fieldsList
            )
        }
    }
}

fun RoomTopUserInfo?.orDefault() = this ?: RoomTopUserInfo.defaultInstance

/**
 * Takes every field value from the other message and concatenates the unknown fields, with the
 * other message's entries winning on a shared field number; a null or non-RoomTopUserInfo argument
 * returns this unchanged.
 */
private fun RoomTopUserInfo.protoMergeImpl(plus: Message?): RoomTopUserInfo = (plus as? RoomTopUserInfo)?.let {
    it.copy(
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

@Suppress("MISSING_DEPENDENCY_CLASS", "UNRESOLVED_REFERENCE")
private fun RoomTopUserInfo.Companion.decodeWithImpl(u: MessageDecoder): RoomTopUserInfo {
    var nick: String = ""
    var uid: Int = 0
    var avatarUrl: String = ""
    var displayUid: String = ""
    // readMessage invokes the lambda once per field read and returns the fields it could not
    // match; if a field number repeats, the last value read wins.
    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue
        ->
        when (fieldNumber) {
            1 -> nick = fieldValue as String
            // The uint32 wire value arrives as a signed Int, matching the descriptor's UInt32
            // type.
            2 -> uid = fieldValue as Int
            3 -> avatarUrl = fieldValue as String
            4 -> displayUid = fieldValue as String
        }
    }
    return RoomTopUserInfo(
        nick,
        uid,
        avatarUrl,
        displayUid,
        unknownFields
    )
}
