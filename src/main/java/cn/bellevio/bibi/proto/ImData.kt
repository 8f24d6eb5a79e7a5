package cn.bellevio.bibi.proto

import pbandk.ByteArr
import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

/**
 * Enum fields default to value 0, as proto3 does for unset enums.
 */
data class ImData(
    val imChatType: ImChatType = ImChatType.fromValue(0),
    val imBizType: ImBizType = ImBizType.fromValue(0),
    val imBizData: ByteArr = ByteArr.empty,
    val fromImUserProfile: ImUserProfile? = null,
    val toProfile: ToProfile<*>? = null,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    /**
     * Reads the oneof and is null unless it holds the UserProfile case; the field-100 descriptor
     * uses this getter, so field 100 is encoded only when that case is set.
     */
    val userProfile: ImToUserProfile?
        get() = ((toProfile as? ToProfile.UserProfile)?.value)

    /**
     * Computed once per instance; the constructor properties are all vals, so the cached size
     * stays valid.
     */
    override val protoSize by lazy { super.protoSize }

    override val descriptor: MessageDescriptor<ImData>
        get() = Companion.descriptor

    override fun plus(other: Message?): ImData = protoMergeImpl(other)

    /**
     * A oneof holds at most one case. A new case needs its own subclass, a getter like userProfile
     * and a descriptor marked oneofMember.
     */
    sealed class ToProfile<V>(value: V) : Message.OneOf<V>(value) {
        class UserProfile(userProfile: ImToUserProfile) : ToProfile<ImToUserProfile>(userProfile)
    }

    companion object : Message.Companion<ImData> {
        val defaultInstance: ImData by lazy { ImData() }

        override fun decodeWith(u: MessageDecoder): ImData = ImData.decodeWithImpl(u)

        override val descriptor: MessageDescriptor<ImData> by lazy {
            // The field numbers are the wire tags and must match the peer's schema; user_profile
            // is tag 100, not 5.
            MessageDescriptor(
                messageClass = ImData::class,
                messageCompanion = this,
                fields =
                    listOf(
                        FieldDescriptor(
                            messageDescriptor = this::descriptor,
                            name = "im_chat_type",
                            number = 1,
                            type = FieldDescriptor.Type.Enum(enumCompanion = ImChatType),
                            jsonName = "imChatType",
                            value = ImData::imChatType
                        ),
                        FieldDescriptor(
                            messageDescriptor = this::descriptor,
                            name = "im_biz_type",
                            number = 2,
                            type = FieldDescriptor.Type.Enum(enumCompanion = ImBizType),
                            jsonName = "imBizType",
                            value = ImData::imBizType
                        ),
                        FieldDescriptor(
                            messageDescriptor = this::descriptor,
                            name = "im_biz_data",
                            number = 3,
                            type = FieldDescriptor.Type.Primitive.Bytes(),
                            jsonName = "imBizData",
                            value = ImData::imBizData
                        ),
                        FieldDescriptor(
                            messageDescriptor = this::descriptor,
                            name = "from_im_user_profile",
                            number = 4,
                            type = FieldDescriptor.Type.Message(messageCompanion = ImUserProfile),
                            jsonName = "fromImUserProfile",
                            value = ImData::fromImUserProfile,
                        ),
                        FieldDescriptor(
                            messageDescriptor = this::descriptor,
                            name = "user_profile",
                            number = 100,
                            type = FieldDescriptor.Type.Message(messageCompanion = ImToUserProfile),
                            oneofMember = true,
                            jsonName = "userProfile",
                            value = ImData::userProfile,
                        ),
                    )
            )
        }
    }
}
