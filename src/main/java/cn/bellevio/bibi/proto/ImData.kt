/*
 * Defines a pbandk protobuf message for an IM payload: chat type, business type, raw business
 * bytes, a sender profile and a one-of recipient profile. The companion descriptor ties wire field
 * numbers 1–4 and 100 to the properties. decodeWithImpl collects decoded fields into locals before
 * building one instance. protoMergeImpl combines two instances. Unknown fields are carried through
 * both decode and merge.
 */
package cn.bellevio.bibi.proto

import pbandk.ByteArr
import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

data class ImData(
    val imChatType: ImChatType = ImChatType.fromValue(0),
    val imBizType: ImBizType = ImBizType.fromValue(0),
    val imBizData: ByteArr = ByteArr.empty,
    val fromImUserProfile: ImUserProfile? = null,
    val toProfile: ToProfile<*>? = null,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    /**
     * Yields the wrapped value only when the one-of holds the UserProfile case, otherwise null;
     * the field-100 descriptor reads through this getter.
     */
    val userProfile: ImToUserProfile?
        get() = ((toProfile as? ToProfile.UserProfile)?.value)

    /**
     * Computed once per instance, which is sound because every property is a val.
     */
    override val protoSize by lazy { super.protoSize }

    override val descriptor: MessageDescriptor<ImData>
        get() = Companion.descriptor

    override fun plus(other: Message?): ImData = protoMergeImpl(other)

    /**
     * One-of holder for field 100; UserProfile is its only case, so merge and decode handle just
     * that one.
     */
    sealed class ToProfile<V>(value: V) : Message.OneOf<V>(value) {
        class UserProfile(userProfile: ImToUserProfile) : ToProfile<ImToUserProfile>(userProfile)
    }

    companion object : Message.Companion<ImData> {
        /**
         * Built lazily and shared by orDefault.
         */
        val defaultInstance: ImData by lazy { ImData() }

        override fun decodeWith(u: MessageDecoder): ImData = ImData.decodeWithImpl(u)

        override val descriptor: MessageDescriptor<ImData> by lazy {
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

fun ImData?.orDefault() = this ?: ImData.defaultInstance

/**
 * If other is null or not ImData, this is returned unchanged. Otherwise the result starts as a
 * copy of other, so its enums and bytes replace this one's, even when they are defaults. Only the
 * fields listed below are combined.
 */
private fun ImData.protoMergeImpl(plus: pbandk.Message?): ImData = (plus as? ImData)?.let {
    it.copy(
            fromImUserProfile = fromImUserProfile?.plus(it.fromImUserProfile) ?: it.fromImUserProfile,
            toProfile = when {
                // When both sides hold UserProfile, the values are merged. Otherwise other's
                // choice wins if set, else this one's is kept.
                toProfile is ImData.ToProfile.UserProfile && it.toProfile is ImData.ToProfile.UserProfile ->
                    ImData.ToProfile.UserProfile((toProfile as ImData.ToProfile.UserProfile).value.plus((it.toProfile as ImData.ToProfile.UserProfile).value))
                else -> it.toProfile ?: toProfile
            },
            unknownFields = unknownFields + it.unknownFields
    )
} ?: this

/**
 * The locals start at the constructor defaults, so fields missing from the input keep their
 * default values.
 */
private fun ImData.Companion.decodeWithImpl(u: pbandk.MessageDecoder): ImData {
    var imChatType: cn.bellevio.bibi.proto.ImChatType = cn.bellevio.bibi.proto.ImChatType.fromValue(0)
    var imBizType: cn.bellevio.bibi.proto.ImBizType = cn.bellevio.bibi.proto.ImBizType.fromValue(0)
    var imBizData: pbandk.ByteArr = pbandk.ByteArr.empty
    var fromImUserProfile: cn.bellevio.bibi.proto.ImUserProfile? = null
    var toProfile: ImData.ToProfile<*>? = null

    // The lambda runs once per recognised field, and readMessage returns the fields it did not
    // recognise. If a field number repeats, the last value overwrites the earlier one, and message
    // fields are not merged here.
    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            1 -> imChatType = _fieldValue as cn.bellevio.bibi.proto.ImChatType
            2 -> imBizType = _fieldValue as cn.bellevio.bibi.proto.ImBizType
            3 -> imBizData = _fieldValue as pbandk.ByteArr
            4 -> fromImUserProfile = _fieldValue as cn.bellevio.bibi.proto.ImUserProfile
            // Wraps the raw message in the one-of case so that toProfile records which case was
            // set.
            100 -> toProfile = ImData.ToProfile.UserProfile(_fieldValue as cn.bellevio.bibi.proto.ImToUserProfile)
        }
    }
    // The arguments are positional and must follow the constructor's parameter order.
    return ImData(imChatType, imBizType, imBizData, fromImUserProfile, toProfile, unknownFields)
}
