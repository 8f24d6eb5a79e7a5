/*
 * Defines a protobuf sign-in request message for the pbandk library, with an auth type enum and
 * seven string fields. The companion's descriptor maps each Kotlin property to its wire field
 * number and JSON name, and pbandk uses it to encode the message and compute its size. Decoding
 * runs through decodeWithImpl, which gathers field values into locals and then builds one
 * immutable instance. Merging with plus combines only the unknown fields.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

/**
 * Each default is the proto3 default, so a field missing from the input decodes to these same
 * values.
 */
data class ReqUserSignInTest(
    val authType: AuthType = AuthType.fromValue(0),
    val email: String = "",
    val facebookId: String = "",
    val phoneNumber: String = "",
    val password: String = "",
    val verifyCode: String = "",
    val openId: String = "",
    val scDeviceId: String = "",
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?) = protoMergeImpl(other)
    override val descriptor get() = Companion.descriptor
    /**
     * Computed once per instance on first access; the data class is immutable, so the cached size
     * stays correct.
     */
    override val protoSize by lazy { super.protoSize }

    companion object : Message.Companion<ReqUserSignInTest> {
        val defaultInstance by lazy { ReqUserSignInTest() }

        override fun decodeWith(u: MessageDecoder) = ReqUserSignInTest.decodeWithImpl(u)

        /**
         * Built lazily because each field refers back to this descriptor through this::descriptor.
         * The numbers here must match the cases in decodeWithImpl, or decoded values would go to
         * the wrong property.
         */
        override val descriptor: MessageDescriptor<ReqUserSignInTest> by lazy {
            MessageDescriptor(
                messageClass = ReqUserSignInTest::class, messageCompanion = this, fields = listOf(
                    FieldDescriptor(messageDescriptor = this::descriptor, name = "auth_type", number = 1, type = FieldDescriptor.Type.Enum(
                        enumCompanion = AuthType), jsonName = "authType", value = ReqUserSignInTest::authType),
                    FieldDescriptor(messageDescriptor = this::descriptor, name = "email", number = 2, type = FieldDescriptor.Type.Primitive.String(), jsonName =
                        "email", value = ReqUserSignInTest::email),
                    FieldDescriptor(messageDescriptor = this::descriptor, name = "facebook_id", number = 3, type =
                        FieldDescriptor.Type.Primitive.String(), jsonName = "facebookId", value = ReqUserSignInTest::facebookId),
                    FieldDescriptor(messageDescriptor = this::descriptor, name = "phone_number", number = 4, type =
                        FieldDescriptor.Type.Primitive.String(), jsonName = "phoneNumber", value = ReqUserSignInTest::phoneNumber),
                    FieldDescriptor(messageDescriptor = this::descriptor, name = "password", number = 5, type =
                        FieldDescriptor.Type.Primitive.String(), jsonName = "password", value = ReqUserSignInTest::password),
                    FieldDescriptor(messageDescriptor = this::descriptor, name = "verify_code", number = 6, type =
                        FieldDescriptor.Type.Primitive.String(), jsonName = "verifyCode", value = ReqUserSignInTest::verifyCode),
                    FieldDescriptor(messageDescriptor = this::descriptor, name = "open_id", number = 7, type =
                        FieldDescriptor.Type.Primitive.String(), jsonName = "openId", value = ReqUserSignInTest::openId),
                    FieldDescriptor(messageDescriptor = this::descriptor, name = "sc_device_id", number = 8, type =
                        FieldDescriptor.Type.Primitive.String(), jsonName = "scDeviceId", value = ReqUserSignInTest::scDeviceId)
                )
            )
        }
    }
}

/**
 * Turns a null reference into the shared all-default instance, so callers can read fields without
 * null checks.
 */
public fun ReqUserSignInTest?.orDefault(): ReqUserSignInTest = this ?: ReqUserSignInTest.defaultInstance

/**
 * Only unknown fields are merged: the result keeps this message's known fields. Map plus lets the
 * other message's entry win when both hold the same field number. A null argument or a different
 * message type returns this unchanged.
 */
private fun ReqUserSignInTest.protoMergeImpl(plus: pbandk.Message?): ReqUserSignInTest = (plus as? ReqUserSignInTest)?.let {
    it.copy(
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

private fun ReqUserSignInTest.Companion.decodeWithImpl(u: pbandk.MessageDecoder): ReqUserSignInTest {
    var authType: cn.bellevio.bibi.proto.AuthType = cn.bellevio.bibi.proto.AuthType.fromValue(0)
    var email: String = ""
    var facebookId: String = ""
    var phoneNumber: String = ""
    var password: String = ""
    var verifyCode: String = ""
    var openId: String = ""
    var scDeviceId: String = ""

    // The callback runs once per decoded known field. If a field number repeats, the later
    // assignment overwrites the earlier one, so the last value wins. Numbers with no case here
    // come back in the returned unknown-field map.
    val unknownFields = u.readMessage<ReqUserSignInTest>(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> authType = fieldValue as cn.bellevio.bibi.proto.AuthType
            2 -> email = fieldValue as String
            3 -> facebookId = fieldValue as String
            4 -> phoneNumber = fieldValue as String
            5 -> password = fieldValue as String
            6 -> verifyCode = fieldValue as String
            7 -> openId = fieldValue as String
            8 -> scDeviceId = fieldValue as String
        }
    }
    // Positional arguments must follow the constructor's property order.
    return ReqUserSignInTest(authType, email, facebookId, phoneNumber, password, verifyCode, openId, scDeviceId, unknownFields)
}
