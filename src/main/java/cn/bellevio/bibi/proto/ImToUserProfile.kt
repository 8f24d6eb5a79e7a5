package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

/**
 * uid is uint32 on the wire but held in a signed Int, so ids above 2147483647 read as negative.
 */
data class ImToUserProfile(
    val uid: Int = 0,
    val imUserName: String = "",
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message<ImToUserProfile> {
    override operator fun plus(other: Message<ImToUserProfile>?): ImToUserProfile = protoMergeImpl(other)
    /**
     * Computed once, since the immutable message cannot change size.
     */
    override val protoSize by lazy { super.protoSize }
    override val descriptor get() = ImToUserProfile.descriptor
    override fun equals(other: Any?) = other is ImToUserProfile &&
        uid == other.uid &&
        imUserName == other.imUserName &&
        unknownFields == other.unknownFields
    /**
     * Must cover the same three fields as equals, or equal messages could hash differently.
     */
    override fun hashCode() = ((uid.hashCode() * 31) +
        imUserName.hashCode()) * 31 +
        unknownFields.hashCode()
    override fun toString() = "ImToUserProfile(uid=$uid, imUserName=$imUserName, unknownFields=$unknownFields)"

    companion object : Message.Companion<ImToUserProfile> {
        val defaultInstance by lazy { ImToUserProfile() }
        override fun decodeWith(u: MessageDecoder) = ImToUserProfile.decodeWithImpl(u)

        override val descriptor: MessageDescriptor<ImToUserProfile> by lazy {
            // With presence off, a zero uid or empty name is not written, so a decoded default
            // cannot be told apart from an unset field.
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
