/*
 * Defines a pbandk protobuf message for a sign-in response holding a user record, two strings and
 * an MQTT auth record, along with its merge and decode logic. The companion's descriptor maps
 * field numbers 1 to 4 onto the properties for the pbandk runtime. decodeWithImpl reads the fields
 * into locals and builds the instance, and protoMergeImpl backs the plus operator.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

data class RspUserSignIn(
    val userBase: UserBase? = null,
    val token: String = "",
    val imSig: String = "",
    val mqtt: MqttAuth? = null,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?): RspUserSignIn = protoMergeImpl(other)
    override val descriptor: MessageDescriptor<RspUserSignIn> get() = Companion.descriptor
    /**
     * Computed once on first access; the instance is immutable, so the cached size stays valid.
     */
    override val protoSize: Int by lazy { super.protoSize }

    companion object : Message.Companion<RspUserSignIn> {
        val defaultInstance by lazy { RspUserSignIn() }
        override fun decodeWith(u: MessageDecoder): RspUserSignIn = RspUserSignIn.decodeWithImpl(u)

        override val descriptor: MessageDescriptor<RspUserSignIn> by lazy {
            MessageDescriptor(
                RspUserSignIn::class,
                this,
                listOf(
                        FieldDescriptor(this::descriptor, "user_base", 1, FieldDescriptor.Type.Message(UserBase.Companion), RspUserSignIn::userBase, jsonName = "userBase"),
                        FieldDescriptor(this::descriptor, "token", 2, FieldDescriptor.Type.Primitive.String(), RspUserSignIn::token, jsonName = "token"),
                        FieldDescriptor(this::descriptor, "im_sig", 3, FieldDescriptor.Type.Primitive.String(), RspUserSignIn::imSig, jsonName = "imSig"),
                        FieldDescriptor(this::descriptor, "mqtt", 4, FieldDescriptor.Type.Message(MqttAuth.Companion), RspUserSignIn::mqtt, jsonName = "mqtt")
                )
            )
        }
    }
}

/**
 * A null receiver gets the shared, lazily built default, which has empty strings and null nested
 * messages.
 */
public fun RspUserSignIn?.orDefault(): RspUserSignIn = this ?: RspUserSignIn.defaultInstance

/**
 * If other is null or not an RspUserSignIn, this is returned unchanged. Otherwise copy takes
 * other's strings, nested messages are merged only when this side is non-null, and on duplicate
 * unknown-field keys other's entry wins.
 */
private fun RspUserSignIn.protoMergeImpl(plus: pbandk.Message?): RspUserSignIn = (plus as? RspUserSignIn)?.let {
    it.copy(
        userBase = userBase?.plus(it.userBase) ?: it.userBase,
        mqtt = mqtt?.plus(it.mqtt) ?: it.mqtt,
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

private fun RspUserSignIn.Companion.decodeWithImpl(u: pbandk.MessageDecoder): RspUserSignIn {
    var userBase: cn.bellevio.bibi.proto.UserBase? = null
    var token: String = ""
    var imSig: String = ""
    var mqtt: cn.bellevio.bibi.proto.MqttAuth? = null

    // Field numbers the when does not match are collected by readMessage as unknown fields. A
    // repeated field number overwrites the earlier value, so the last occurrence wins.
    val unknownFields = u.readMessage<RspUserSignIn>(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> userBase = fieldValue as cn.bellevio.bibi.proto.UserBase
            2 -> token = fieldValue as String
            3 -> imSig = fieldValue as String
            4 -> mqtt = fieldValue as cn.bellevio.bibi.proto.MqttAuth
        }
    }
    return RspUserSignIn(userBase, token, imSig, mqtt, unknownFields)
}
