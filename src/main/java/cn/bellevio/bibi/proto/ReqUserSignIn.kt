/*
 * Defines a protobuf sign-in request message on pbandk, with an auth type enum and four string
 * fields numbered 1 to 5. Decoding collects fields by number into local variables and then builds
 * the immutable data class. The lazy companion descriptor links each field number, wire type and
 * JSON name to its property, which pbandk uses to encode and size the message.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor

data class ReqUserSignIn(
	val authType: AuthType = AuthType.fromValue(0),
	val idToken: String = "",
	val firebaseUid: String = "",
	val email: String = "",
	val facebookUid: String = "",
	override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : Message {
	override operator fun plus(other: Message?) = protoMergeImpl(other)
	override val descriptor get() = Companion.descriptor
	/**
	 * Computed once per instance on first access; every field is a val, so the cached size does
	 * not go stale.
	 */
	override val protoSize by lazy { super.protoSize }
	companion object : Message.Companion<ReqUserSignIn> {
		/**
		 * Shared empty instance that orDefault returns for a null receiver.
		 */
		val defaultInstance: ReqUserSignIn by lazy { ReqUserSignIn() }
		override fun decodeWith(u: MessageDecoder) = ReqUserSignIn.decodeWithImpl(u)

		/**
		 * Lazy because each FieldDescriptor refers back to this descriptor through
		 * this::descriptor.
		 */
		override val descriptor: MessageDescriptor<ReqUserSignIn> by lazy {
			MessageDescriptor(
				messageClass = ReqUserSignIn::class,
				messageCompanion = this,
				fields = listOf(
					FieldDescriptor(
						messageDescriptor = this::descriptor,
						name = "auth_type",
						number = 1,
						type = FieldDescriptor.Type.Enum(enumCompanion = AuthType.Companion),
						jsonName = "authType",
						value = ReqUserSignIn::authType
					),
					FieldDescriptor(
						messageDescriptor = this::descriptor,
						name = "id_token",
						number = 2,
						type = FieldDescriptor.Type.Primitive.String(),
						jsonName = "idToken",
						value = ReqUserSignIn::idToken
					),
					FieldDescriptor(
						messageDescriptor = this::descriptor,
						name = "firebase_uid",
						number = 3,
						type = FieldDescriptor.Type.Primitive.String(),
						jsonName = "firebaseUid",
						value = ReqUserSignIn::firebaseUid
					),
					FieldDescriptor(
						messageDescriptor = this::descriptor,
						name = "email",
						number = 4,
						type = FieldDescriptor.Type.Primitive.String(),
						jsonName = "email",
						value = ReqUserSignIn::email
					),
					FieldDescriptor(
						messageDescriptor = this::descriptor,
						name = "facebook_uid",
						number = 5,
						type = FieldDescriptor.Type.Primitive.String(),
						jsonName = "facebookUid",
						value = ReqUserSignIn::facebookUid
					)
				)
			)
		}
	}
}

public fun ReqUserSignIn?.orDefault(): ReqUserSignIn = this ?: ReqUserSignIn.defaultInstance

/**
 * Known fields come from the other message, and unknown fields are combined with Map plus, so the
 * other's entry wins on a clash: keys {7,9} plus {9} keep 9 from the other. A null or
 * non-ReqUserSignIn argument returns this unchanged.
 */
private fun ReqUserSignIn.protoMergeImpl(plus: pbandk.Message?): ReqUserSignIn = (plus as? ReqUserSignIn)?.let {
    it.copy(
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

private fun ReqUserSignIn.Companion.decodeWithImpl(u: pbandk.MessageDecoder): ReqUserSignIn {
    // These starting values match the constructor defaults, so fields absent from the input decode
    // to the same values as ReqUserSignIn().
    var authType: cn.bellevio.bibi.proto.AuthType = cn.bellevio.bibi.proto.AuthType.fromValue(0)
    var idToken: String = ""
    var firebaseUid: String = ""
    var email: String = ""
    var facebookUid: String = ""

    // If a field number repeats, the later value overwrites the earlier one. Numbers outside 1 to
    // 5 match no branch, and the map that readMessage returns becomes unknownFields.
    val unknownFields = u.readMessage<ReqUserSignIn>(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> authType = fieldValue as cn.bellevio.bibi.proto.AuthType
            2 -> idToken = fieldValue as String
            3 -> firebaseUid = fieldValue as String
            4 -> email = fieldValue as String
            5 -> facebookUid = fieldValue as String
        }
    }
    return ReqUserSignIn(authType, idToken, firebaseUid, email, facebookUid, unknownFields)
}
