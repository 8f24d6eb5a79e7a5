/*
 * Defines a protobuf message, handled by the pbandk runtime, that carries MQTT broker credentials:
 * a broker URL, client id, username, password and a password expiry number. Decoding runs from the
 * companion's decodeWith into decodeWithImpl, which fills local defaults field by field. Merging
 * with plus runs through protoMergeImpl. The lazy descriptor maps each property to its wire field
 * number and JSON name.
 */
package cn.bellevio.bibi.proto

data class MqttAuth(
    val brokerUrl: String = "",
    val clientId: String = "",
    val username: String = "",
    val password: String = "",
    val passwordExpire: Int = 0,
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
    /**
     * Delegates to protoMergeImpl. When other is an MqttAuth, its field values replace all of this
     * instance's, empty ones included, and only unknown fields are combined. Null or any other
     * message type returns this unchanged.
     */
    override operator fun plus(other: pbandk.Message?) = protoMergeImpl(this, other)
    /**
     * Computed once on first access, which holds because every property is a val and cannot change
     * afterwards.
     */
    override val protoSize by lazy { super<pbandk.Message>.protoSize }
    companion object : pbandk.Message.Companion<MqttAuth> {
        /**
         * Shared all-defaults instance, returned by orDefault for a null receiver.
         */
        val defaultInstance by lazy { MqttAuth() }
        override fun decodeWith(u: pbandk.MessageDecoder) = decodeWithImpl(this, u)

        /**
         * Field numbers here must match the when branches in decodeWithImpl, or encoding and
         * decoding would put values in different fields.
         */
        override val descriptor: pbandk.MessageDescriptor<MqttAuth> by lazy {
            pbandk.MessageDescriptor(
                messageClass = MqttAuth::class,
                messageCompanion = this,
                fields = listOf(
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "broker_url",
                        number = 1,
                        type = pbandk.FieldDescriptor.Type.Primitive.String(),
                        jsonName = "brokerUrl",
                        value = MqttAuth::brokerUrl
                    ),
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "client_id",
                        number = 2,
                        type = pbandk.FieldDescriptor.Type.Primitive.String(),
                        jsonName = "clientId",
                        value = MqttAuth::clientId
                    ),
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "username",
                        number = 3,
                        type = pbandk.FieldDescriptor.Type.Primitive.String(),
                        jsonName = "username",
                        value = MqttAuth::username
                    ),
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "password",
                        number = 4,
                        type = pbandk.FieldDescriptor.Type.Primitive.String(),
                        jsonName = "password",
                        value = MqttAuth::password
                    ),
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "password_expire",
                        number = 5,
                        type = pbandk.FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "passwordExpire",
                        value = MqttAuth::passwordExpire
                    )
                )
            )
        }
    }
}

fun MqttAuth?.orDefault() = this ?: MqttAuth.defaultInstance

/**
 * Map addition keeps the right-hand entry when keys clash, so for a field number present in both
 * maps, the other message's unknown field wins.
 */
private fun protoMergeImpl(value: MqttAuth, plus: pbandk.Message?): MqttAuth = (plus as? MqttAuth)?.let {
    it.copy(
        unknownFields = value.unknownFields + plus.unknownFields
    )
} ?: value

private fun decodeWithImpl(companion: MqttAuth.Companion, u: pbandk.MessageDecoder): MqttAuth {
    var brokerUrl: String = ""
    var clientId: String = ""
    var username: String = ""
    var password: String = ""
    var passwordExpire: Int = 0
    // The lambda runs for each decoded field. A number seen twice keeps its last value, and a
    // field never seen keeps the default set above. The map that readMessage returns is kept as
    // unknownFields.
    val unknownFields = u.readMessage(companion) { fieldNumber: Int, fieldValue: Any ->
        when (fieldNumber) {
            1 -> brokerUrl = fieldValue as String
            2 -> clientId = fieldValue as String
            3 -> username = fieldValue as String
            4 -> password = fieldValue as String
            5 -> passwordExpire = fieldValue as Int
        }
    }
    return MqttAuth(brokerUrl, clientId, username, password, passwordExpire, unknownFields)
}
