/*
 * Defines the sign-in-finish response as a pbandk protobuf message with a user base, a token, an
 * IM signature and MQTT credentials. The companion's descriptor maps wire field numbers 1 to 4 to
 * these properties. Decoding goes through decodeWithImpl, which fills local variables from the
 * decoder. Merging with plus goes through protoMergeImpl.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor

data class RspUserSignInFinish(
    val userBase: UserBase? = null,
    val token: String = "",
    val imSig: String = "",
    val mqtt: MqttAuth? = null,
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : Message {
    /**
     * Delegates to protoMergeImpl, which returns this unchanged when other is null or is not this
     * message type.
     */
    override operator fun plus(other: Message?): RspUserSignInFinish = protoMergeImpl(other)
    override val descriptor: MessageDescriptor<RspUserSignInFinish>
        get() = Companion.descriptor
    /**
     * Computed once per instance, on first access; every property is a val, so the cached size
     * stays valid.
     */
    override val protoSize: Int by lazy { super.protoSize }
    
    companion object : Message.Companion<RspUserSignInFinish> {
        /**
         * A single shared empty message, returned by orDefault for null receivers.
         */
        val defaultInstance: RspUserSignInFinish by lazy { RspUserSignInFinish() }
        override fun decodeWith(u: MessageDecoder): RspUserSignInFinish = RspUserSignInFinish.decodeWithImpl(u)
        
        /**
         * Lazy because each field descriptor refers back to this::descriptor, so the list can only
         * be built once the companion exists.
         */
        override val descriptor: MessageDescriptor<RspUserSignInFinish> by lazy {
            MessageDescriptor(
                messageClass = RspUserSignInFinish::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "user_base",
                        number = 1,
                        type = FieldDescriptor.Type.Message(messageCompanion = UserBase),
                        value = RspUserSignInFinish::userBase,
                        jsonName = "userBase"
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "token",
                        number = 2,
                        type = FieldDescriptor.Type.Primitive.String(),
                        value = RspUserSignInFinish::token,
                        jsonName = "token"
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "im_sig",
                        number = 3,
                        type = FieldDescriptor.Type.Primitive.String(),
                        value = RspUserSignInFinish::imSig,
                        jsonName = "imSig"
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "mqtt",
                        number = 4,
                        type = FieldDescriptor.Type.Message(messageCompanion = MqttAuth),
                        value = RspUserSignInFinish::mqtt,
                        jsonName = "mqtt"
                    )
                )
            )
        }
    }
}

public fun RspUserSignInFinish?.orDefault(): RspUserSignInFinish = this ?: RspUserSignInFinish.defaultInstance

/**
 * Starts from a copy of the other message, so token and imSig always come from it, empty values
 * included: with this.token "a" and other.token "", the result's token is "". Nested messages
 * merge recursively when this side is non-null. Unknown fields are joined by map plus, so the
 * other message's entries win on duplicate keys.
 */
private fun RspUserSignInFinish.protoMergeImpl(plus: pbandk.Message?): RspUserSignInFinish = (plus as? RspUserSignInFinish)?.let {
    it.copy(
        userBase = userBase?.plus(it.userBase) ?: it.userBase,
        mqtt = mqtt?.plus(it.mqtt) ?: it.mqtt,
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

/**
 * Locals start at proto3 defaults, so absent fields decode as "" or null.
 */
private fun RspUserSignInFinish.Companion.decodeWithImpl(u: pbandk.MessageDecoder): RspUserSignInFinish {
    var userBase: cn.bellevio.bibi.proto.UserBase? = null
    var token: String = ""
    var imSig: String = ""
    var mqtt: cn.bellevio.bibi.proto.MqttAuth? = null

    // The callback runs once per known field, and a repeated field number overwrites the earlier
    // value. Numbers outside 1 to 4 match no branch and come back in unknownFields.
    val unknownFields = u.readMessage<RspUserSignInFinish>(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> userBase = fieldValue as cn.bellevio.bibi.proto.UserBase
            2 -> token = fieldValue as String
            3 -> imSig = fieldValue as String
            4 -> mqtt = fieldValue as cn.bellevio.bibi.proto.MqttAuth
        }
    }
    return RspUserSignInFinish(userBase, token, imSig, mqtt, unknownFields)
}
