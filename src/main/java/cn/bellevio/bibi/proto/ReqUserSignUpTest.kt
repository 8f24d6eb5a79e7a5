/*
 * Defines a protobuf message for a sign-up request with twelve fields, built on the pbandk
 * runtime. The data class holds the field values. Its companion lazily builds a descriptor that
 * ties each wire number and JSON name to a property, which pbandk uses to encode and to size the
 * message. Decoding goes from `decodeWith` to `decodeWithImpl`, which fills local variables from
 * the decoder and then calls the constructor once. Merging with `plus` goes through
 * `protoMergeImpl`.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

/**
 * Each default matches the value that `decodeWithImpl` starts from: enums from `fromValue(0)`,
 * empty strings, and a null `birthday`. So a decoded message with no fields equals
 * `ReqUserSignUpTest()`. `unknownFields` holds whatever `readMessage` reports for fields that are
 * not described here.
 */
data class ReqUserSignUpTest(
    val authType: AuthType = AuthType.fromValue(0),
    val email: String = "",
    val facebookId: String = "",
    val phoneNumber: String = "",
    val password: String = "",
    val verifyCode: String = "",
    val nick: String = "",
    val birthday: Timestamp? = null,
    val sex: Sex = Sex.fromValue(0),
    val avatarKey: String = "",
    val scDeviceId: String = "",
    val language: String = "",
    override val unknownFields: Map<Int, UnknownField> = mapOf()
) : Message {
    /**
     * If `other` is null or is not a `ReqUserSignUpTest`, the safe cast in `protoMergeImpl` fails
     * and this instance is returned unchanged.
     */
    override operator fun plus(other: Message?): ReqUserSignUpTest = protoMergeImpl(other)
    override val descriptor: MessageDescriptor<ReqUserSignUpTest> get() = Companion.descriptor
    /**
     * The size is computed only on first access and then cached. This works because every property
     * is a `val`. A `copy` creates a new instance, which gets its own cache.
     */
    override val protoSize by lazy { super.protoSize }

    companion object : Message.Companion<ReqUserSignUpTest> {
        /**
         * This shared empty instance is what `orDefault` returns for a null receiver.
         */
        val defaultInstance by lazy { ReqUserSignUpTest() }
        override fun decodeWith(u: MessageDecoder): ReqUserSignUpTest = ReqUserSignUpTest.decodeWithImpl(u)

        /**
         * Each field passes a reference to `descriptor` rather than its value, because the
         * descriptor is still being built inside this lazy block. The field numbers 1 to 12 here
         * must stay in step with the `when` branches in `decodeWithImpl`.
         */
        override val descriptor: MessageDescriptor<ReqUserSignUpTest> by lazy {
            MessageDescriptor(
                messageClass = ReqUserSignUpTest::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = this@Companion::descriptor,
                        name = "auth_type",
                        number = 1,
                        type = FieldDescriptor.Type.Enum(enumCompanion = AuthType.Companion),
                        value = ReqUserSignUpTest::authType,
                        jsonName = "authType"
                    ),
                    FieldDescriptor(
                        messageDescriptor = this@Companion::descriptor,
                        name = "email",
                        number = 2,
                        type = FieldDescriptor.Type.Primitive.String(),
                        value = ReqUserSignUpTest::email,
                        jsonName = "email"
                    ),
                    FieldDescriptor(
                        messageDescriptor = this@Companion::descriptor,
                        name = "facebook_id",
                        number = 3,
                        type = FieldDescriptor.Type.Primitive.String(),
                        value = ReqUserSignUpTest::facebookId,
                        jsonName = "facebookId"
                    ),
                    FieldDescriptor(
                        messageDescriptor = this@Companion::descriptor,
                        name = "phone_number",
                        number = 4,
                        type = FieldDescriptor.Type.Primitive.String(),
                        value = ReqUserSignUpTest::phoneNumber,
                        jsonName = "phoneNumber"
                    ),
                    FieldDescriptor(
                        messageDescriptor = this@Companion::descriptor,
                        name = "password",
                        number = 5,
                        type = FieldDescriptor.Type.Primitive.String(),
                        value = ReqUserSignUpTest::password,
                        jsonName = "password"
                    ),
                    FieldDescriptor(
                        messageDescriptor = this@Companion::descriptor,
                        name = "verify_code",
                        number = 6,
                        type = FieldDescriptor.Type.Primitive.String(),
                        value = ReqUserSignUpTest::verifyCode,
                        jsonName = "verifyCode"
                    ),
                    FieldDescriptor(
                        messageDescriptor = this@Companion::descriptor,
                        name = "nick",
                        number = 7,
                        type = FieldDescriptor.Type.Primitive.String(),
                        value = ReqUserSignUpTest::nick,
                        jsonName = "nick"
                    ),
                    FieldDescriptor(
                        messageDescriptor = this@Companion::descriptor,
                        name = "birthday",
                        number = 8,
                        type = FieldDescriptor.Type.Message(messageCompanion = Timestamp.Companion),
                        value = ReqUserSignUpTest::birthday,
                        jsonName = "birthday"
                    ),
                    FieldDescriptor(
                        messageDescriptor = this@Companion::descriptor,
                        name = "sex",
                        number = 9,
                        type = FieldDescriptor.Type.Enum(enumCompanion = Sex.Companion),
                        value = ReqUserSignUpTest::sex,
                        jsonName = "sex"
                    ),
                    FieldDescriptor(
                        messageDescriptor = this@Companion::descriptor,
                        name = "avatar_key",
                        number = 10,
                        type = FieldDescriptor.Type.Primitive.String(),
                        value = ReqUserSignUpTest::avatarKey,
                        jsonName = "avatarKey"
                    ),
                    FieldDescriptor(
                        messageDescriptor = this@Companion::descriptor,
                        name = "sc_device_id",
                        number = 11,
                        type = FieldDescriptor.Type.Primitive.String(),
                        value = ReqUserSignUpTest::scDeviceId,
                        jsonName = "scDeviceId"
                    ),
                    FieldDescriptor(
                        messageDescriptor = this@Companion::descriptor,
                        name = "language",
                        number = 12,
                        type = FieldDescriptor.Type.Primitive.String(),
                        value = ReqUserSignUpTest::language,
                        jsonName = "language"
                    )
                )
            )
        }
    }
}

/**
 * Lets callers treat a missing message as the all-default one without a null check.
 */
public fun ReqUserSignUpTest?.orDefault(): ReqUserSignUpTest = this ?: ReqUserSignUpTest.defaultInstance

/**
 * The result starts as a copy of `other`, so each string and enum field takes other's value even
 * when that value is the default. For example, `email` "a" merged with `email` "" gives "". Only
 * `birthday` is merged: if both are set, they are combined with `Timestamp.plus`; otherwise
 * other's value is used. Unknown fields are combined with map `+`, so other's entry wins when both
 * have the same number.
 */
private fun ReqUserSignUpTest.protoMergeImpl(plus: pbandk.Message?): ReqUserSignUpTest = (plus as? ReqUserSignUpTest)?.let {
    it.copy(
        birthday = birthday?.plus(it.birthday) ?: it.birthday,
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

/**
 * Each local starts at the same default as the constructor, so a field absent from the input keeps
 * its default.
 */
private fun ReqUserSignUpTest.Companion.decodeWithImpl(u: pbandk.MessageDecoder): ReqUserSignUpTest {
    var authType: cn.bellevio.bibi.proto.AuthType = cn.bellevio.bibi.proto.AuthType.fromValue(0)
    var email: String = ""
    var facebookId: String = ""
    var phoneNumber: String = ""
    var password: String = ""
    var verifyCode: String = ""
    var nick: String = ""
    var birthday: cn.bellevio.bibi.proto.Timestamp? = null
    var sex: cn.bellevio.bibi.proto.Sex = cn.bellevio.bibi.proto.Sex.fromValue(0)
    var avatarKey: String = ""
    var scDeviceId: String = ""
    var language: String = ""

    // The lambda runs for each decoded field, and `readMessage` returns the unknown fields. If a
    // number appears more than once, the last assignment wins. Each cast relies on the
    // descriptor's type for that number, for example a String for 2.
    val unknownFields = u.readMessage<ReqUserSignUpTest>(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> authType = fieldValue as cn.bellevio.bibi.proto.AuthType
            2 -> email = fieldValue as String
            3 -> facebookId = fieldValue as String
            4 -> phoneNumber = fieldValue as String
            5 -> password = fieldValue as String
            6 -> verifyCode = fieldValue as String
            7 -> nick = fieldValue as String
            // A repeated `birthday` field replaces the earlier value here instead of merging with
            // it.
            8 -> birthday = fieldValue as cn.bellevio.bibi.proto.Timestamp
            9 -> sex = fieldValue as cn.bellevio.bibi.proto.Sex
            10 -> avatarKey = fieldValue as String
            11 -> scDeviceId = fieldValue as String
            12 -> language = fieldValue as String
        }
    }
    // The arguments are positional, so their order must match the constructor's parameter order.
    // Most of them are Strings, so swapping two would still compile but would put values in the
    // wrong fields.
    return ReqUserSignUpTest(authType, email, facebookId, phoneNumber, password, verifyCode, nick, birthday, sex, avatarKey, scDeviceId, language, unknownFields)
}
