package cn.bellevio.bibi.proto

/**
 * passwordExpire is a signed Kotlin Int holding a uint32 field, so a wire value of 3000000000
 * reads as -1294967296. Empty strings and zero are the proto3 defaults, so an absent field decodes
 * the same as one set to "" or 0. unknownFields keeps field numbers not listed in the descriptor,
 * so they survive re-encoding.
 */
data class MqttAuth(
    val brokerUrl: String = "",
    val clientId: String = "",
    val username: String = "",
    val password: String = "",
    val passwordExpire: Int = 0,
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
    override operator fun plus(other: pbandk.Message?) = protoMergeImpl(other)
    /**
     * Computed once per instance; this holds only because every property is a val.
     */
    override val protoSize by lazy { super<pbandk.Message>.protoSize }
    companion object : pbandk.Message.Companion<MqttAuth> {
        val defaultInstance by lazy { MqttAuth() }
        override fun decodeWith(u: pbandk.MessageDecoder) = MqttAuth.decodeWithImpl(u)

        /**
         * Lazy because each field descriptor refers back to this property. Field numbers 1–5
         * identify fields on the wire and must not be renumbered.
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
