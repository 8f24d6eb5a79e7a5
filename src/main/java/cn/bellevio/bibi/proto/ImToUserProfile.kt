/*
 * Holds a protobuf message with a uid (uint32, field 1), an IM user name (string, field 2) and any
 * unrecognized fields. Decoding fills locals through a field-number callback, plus merges another
 * message in, and the companion's lazy descriptor maps field numbers to properties.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

data class ImToUserProfile(
    val uid: Int = 0,
    val imUserName: String = "",
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?): ImToUserProfile = protoMergeImpl(other)
    /**
     * Cached on first use, which holds because every property is a val.
     */
    override val protoSize by lazy { super.protoSize }
    override val descriptor get() = ImToUserProfile.descriptor
    /**
     * Unknown fields count toward equality, so messages with equal uid and name but different
     * unrecognized data are not equal.
     */
    override fun equals(other: Any?) = other is ImToUserProfile &&
        uid == other.uid &&
        imUserName == other.imUserName &&
        unknownFields == other.unknownFields
    override fun hashCode() = ((uid.hashCode() * 31) +
        imUserName.hashCode()) * 31 +
        unknownFields.hashCode()
    override fun toString() = "ImToUserProfile(uid=$uid, imUserName=$imUserName, unknownFields=$unknownFields)"

    companion object : Message.Companion<ImToUserProfile> {
        val defaultInstance by lazy { ImToUserProfile() }
        override fun decodeWith(u: MessageDecoder) = ImToUserProfile.decodeWithImpl(u)

        override val descriptor: MessageDescriptor<ImToUserProfile> by lazy {
            MessageDescriptor(
                ImToUserProfile::class,
                ImToUserProfile,
                listOf(
					FieldDescriptor(
						this::descriptor,
						"uid",
						1,
						FieldDescriptor.Type.Primitive.UInt32(hasPresence = false),
						ImToUserProfile::uid,
						false,
						jsonName = "uid"
					),
					FieldDescriptor(
						this::descriptor,
						"im_user_name",
						2,
						FieldDescriptor.Type.Primitive.String(hasPresence = false),
						ImToUserProfile::imUserName,
						false,
						jsonName = "imUserName"
					)
                )
            )
        }
    }

}

fun ImToUserProfile?.orDefault() = this ?: ImToUserProfile.defaultInstance

/**
 * With another ImToUserProfile, the result takes that message's uid and imUserName, even default
 * ones, and joins both unknown-field maps with the other's entries winning on a shared number;
 * null or another message type returns this unchanged.
 */
private fun ImToUserProfile.protoMergeImpl(plus: pbandk.Message?): ImToUserProfile = (plus as? ImToUserProfile)?.let {
    it.copy(
            unknownFields = unknownFields + it.unknownFields
    )
} ?: this

private fun ImToUserProfile.Companion.decodeWithImpl(u: pbandk.MessageDecoder): ImToUserProfile {
    var uid: kotlin.Int = 0
    var imUserName: kotlin.String = ""

    // Absent fields keep 0 and the empty string, a repeated field number overwrites so the last
    // value wins, and numbers other than 1 and 2 land in the returned unknown-field map.
    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            1 -> uid = _fieldValue as kotlin.Int
            2 -> imUserName = _fieldValue as kotlin.String
        }
    }
    return ImToUserProfile(uid, imUserName, unknownFields)
}
