package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

/**
 * Defaults are the protobuf zero values: empty strings, enum value 0, and a null birthday meaning
 * no timestamp was sent. unknownFields holds field numbers that the descriptor below does not
 * list.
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
     * Every property is a val, so merging cannot change this instance; the result comes back as
     * the return value. The parameter type also admits null.
     */
    override operator fun plus(other: Message?) = protoMergeImpl(other)

    /**
     * Computed once on first access and then cached. This holds only because every property is a
     * val, so the encoded size cannot change after construction.
     */
    override val protoSize by lazy { super.protoSize }

    override val descriptor get() = Companion.descriptor

    companion object : Message.Companion<ReqUserSignInFinish> {
        /**
         * A shared instance with all default values, created on first use.
         */
        val defaultInstance by lazy { ReqUserSignInFinish() }

        /**
         * Decoding is delegated to decodeWithImpl, which builds instances of this class.
         */
        override fun decodeWith(u: MessageDecoder) = ReqUserSignInFinish.decodeWithImpl(u)

        /**
         * Field numbers and types here fix the wire format, so renumbering or retyping a field
         * breaks decoding of data written with the old layout. Each field refers back through
         * this::descriptor, so the list is built lazily rather than during companion
         * initialisation.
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
