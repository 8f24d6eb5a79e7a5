/*
 * Models an eleven-field protobuf message as an immutable pbandk data class: an auth-type enum,
 * several identity and profile strings, a sex enum, an optional Timestamp birthday, a device id
 * and a language. The companion's lazy descriptor ties each field number to its property, wire
 * type and JSON name, which pbandk uses for encoding. Decoding goes through decodeWithImpl, which
 * collects values in local variables before building one instance. The plus operator merges
 * through protoMergeImpl, and orDefault maps a null reference to a shared default instance.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

/**
 * Every default is the proto3 zero value (empty string, enum value 0, null birthday), so a freshly
 * constructed instance equals one decoded from empty input. unknownFields keeps fields whose
 * numbers are not in the descriptor so they can be written back out.
 */
data class ReqUserSignInFinish(
    val authType: AuthType = AuthType.fromValue(0),
    val idToken: String = "",
    val firebaseUid: String = "",
    val displayName: String = "",
    val email: String = "",
    val phoneNumber: String = "",
    val photoUrl: String = "",
    val sex: Sex = Sex.fromValue(0),
    val birthday: Timestamp? = null,
    val scDeviceId: String = "",
    val language: String = "",
    override val unknownFields: Map<Int, UnknownField> = mapOf()
) : Message {
    /**
     * A merge where the right-hand message mostly wins; see protoMergeImpl for the exact rules.
     */
    override operator fun plus(other: Message?) = protoMergeImpl(other)

    /**
     * Lazy is sound because the instance is immutable, so the size is computed once per instance
     * and then reused.
     */
    override val protoSize by lazy { super.protoSize }

    /**
     * A getter so every instance points at the single companion descriptor instead of storing its
     * own copy.
     */
    override val descriptor get() = Companion.descriptor

    companion object : Message.Companion<ReqUserSignInFinish> {
        /**
         * Built once on first use and shared by every orDefault call on a null receiver.
         */
        val defaultInstance by lazy { ReqUserSignInFinish() }

        override fun decodeWith(u: MessageDecoder) = ReqUserSignInFinish.decodeWithImpl(u)

        /**
         * Each field passes this::descriptor as a property reference, which lets a field point
         * back at the descriptor while it is still being built. Field numbers 1 to 11 here must
         * agree with the branches in decodeWithImpl.
         */
        override val descriptor: MessageDescriptor<ReqUserSignInFinish> by lazy {
            MessageDescriptor(
                messageClass = ReqUserSignInFinish::class,
                messageCompanion = this,
                fields = listOf(FieldDescriptor(
                    messageDescriptor = this::descriptor,
                    name = "auth_type",
                    number = 1,
                    type = FieldDescriptor.Type.Enum(enumCompanion = AuthType.Companion),
                    jsonName = "authType",
                    value = ReqUserSignInFinish::authType
                ), FieldDescriptor(
                    messageDescriptor = this::descriptor,
                    name = "id_token",
                    number = 2,
                    type = FieldDescriptor.Type.Primitive.String(),
                    jsonName = "idToken",
                    value = ReqUserSignInFinish::idToken
                ), FieldDescriptor(
                    messageDescriptor = this::descriptor,
                    name = "firebase_uid",
                    number = 3,
                    type = FieldDescriptor.Type.Primitive.String(),
                    jsonName = "firebaseUid",
                    value = ReqUserSignInFinish::firebaseUid
                ), FieldDescriptor(
                    messageDescriptor = this::descriptor,
                    name = "display_name",
                    number = 4,
                    type = FieldDescriptor.Type.Primitive.String(),
                    jsonName = "displayName",
                    value = ReqUserSignInFinish::displayName
                ), FieldDescriptor(
                    messageDescriptor = this::descriptor,
                    name = "email",
                    number = 5,
                    type = FieldDescriptor.Type.Primitive.String(),
                    jsonName = "email",
                    value = ReqUserSignInFinish::email
                ), FieldDescriptor(
                    messageDescriptor = this::descriptor,
                    name = "phone_number",
                    number = 6,
                    type = FieldDescriptor.Type.Primitive.String(),
                    jsonName = "phoneNumber",
                    value = ReqUserSignInFinish::phoneNumber
                ), FieldDescriptor(
                    messageDescriptor = this::descriptor,
                    name = "photo_url",
                    number = 7,
                    type = FieldDescriptor.Type.Primitive.String(),
                    jsonName = "photoUrl",
                    value = ReqUserSignInFinish::photoUrl
                ), FieldDescriptor(
                    messageDescriptor = this::descriptor,
                    name = "sex",
                    number = 8,
                    type = FieldDescriptor.Type.Enum(enumCompanion = Sex.Companion),
                    jsonName = "sex",
                    value = ReqUserSignInFinish::sex
                ), FieldDescriptor(
                    messageDescriptor = this::descriptor,
                    name = "birthday",
                    number = 9,
                    type = FieldDescriptor.Type.Message(messageCompanion = Timestamp.Companion),
                    jsonName = "birthday",
                    value = ReqUserSignInFinish::birthday
                ), FieldDescriptor(
                    messageDescriptor = this::descriptor,
                    name = "sc_device_id",
                    number = 10,
                    type = FieldDescriptor.Type.Primitive.String(),
                    jsonName = "scDeviceId",
                    value = ReqUserSignInFinish::scDeviceId
                ), FieldDescriptor(
                    messageDescriptor = this::descriptor,
                    name = "language",
                    number = 11,
                    type = FieldDescriptor.Type.Primitive.String(),
                    jsonName = "language",
                    value = ReqUserSignInFinish::language
                ))
            )
        }
    }
}

public fun ReqUserSignInFinish?.orDefault(): ReqUserSignInFinish = this ?: ReqUserSignInFinish.defaultInstance

/**
 * If other is not a ReqUserSignInFinish (null included), this is returned unchanged. Otherwise the
 * result copies other, so its scalar values replace ours even when empty: this.email "a" plus
 * other.email "" yields "". Birthday merges both Timestamps when ours is set, else takes other's;
 * in the unknownFields map other's entries win on equal keys.
 */
private fun ReqUserSignInFinish.protoMergeImpl(plus: pbandk.Message?): ReqUserSignInFinish = (plus as? ReqUserSignInFinish)?.let {
    it.copy(
        birthday = birthday?.plus(it.birthday) ?: it.birthday,
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

private fun ReqUserSignInFinish.Companion.decodeWithImpl(u: pbandk.MessageDecoder): ReqUserSignInFinish {
    // Locals start at the constructor defaults, so a field absent from the input decodes to its
    // default.
    var authType: cn.bellevio.bibi.proto.AuthType = cn.bellevio.bibi.proto.AuthType.fromValue(0)
    var idToken: String = ""
    var firebaseUid: String = ""
    var displayName: String = ""
    var email: String = ""
    var phoneNumber: String = ""
    var photoUrl: String = ""
    var sex: cn.bellevio.bibi.proto.Sex = cn.bellevio.bibi.proto.Sex.fromValue(0)
    var birthday: cn.bellevio.bibi.proto.Timestamp? = null
    var scDeviceId: String = ""
    var language: String = ""

    // The callback runs once for each recognised field read, and readMessage returns the
    // unrecognised ones as a map.
    val unknownFields = u.readMessage<ReqUserSignInFinish>(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            // A repeated number is simply reassigned, so the last occurrence wins; a number with
            // no branch is ignored here.
            1 -> authType = fieldValue as cn.bellevio.bibi.proto.AuthType
            2 -> idToken = fieldValue as String
            3 -> firebaseUid = fieldValue as String
            4 -> displayName = fieldValue as String
            5 -> email = fieldValue as String
            6 -> phoneNumber = fieldValue as String
            7 -> photoUrl = fieldValue as String
            8 -> sex = fieldValue as cn.bellevio.bibi.proto.Sex
            // A second occurrence of field 9 replaces the earlier Timestamp rather than merging
            // with it.
            9 -> birthday = fieldValue as cn.bellevio.bibi.proto.Timestamp
            10 -> scDeviceId = fieldValue as String
            11 -> language = fieldValue as String
        }
    }
    // Positional arguments, so their order must stay in step with the constructor's parameter
    // order.
    return ReqUserSignInFinish(authType, idToken, firebaseUid, displayName, email, phoneNumber, photoUrl, sex, birthday, scDeviceId, language, unknownFields)
}
