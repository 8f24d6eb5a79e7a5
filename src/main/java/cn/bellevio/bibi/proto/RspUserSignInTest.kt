/*
 * Models a sign-in reply for the pbandk protobuf runtime: a user record, two strings, an MQTT auth
 * record, and any fields it does not recognize. To decode, the companion's decodeWith hands off to
 * decodeWithImpl. That function fills local variables as the decoder reports each field number,
 * then builds one immutable instance. The lazy descriptor ties field numbers 1 to 4 to their proto
 * names, JSON names and property getters. The plus operator merges through protoMergeImpl.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

data class RspUserSignInTest(
    val userBase: UserBase? = null,
    val token: String = "",
    val imSig: String = "",
    val mqtt: MqttAuth? = null,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?) = protoMergeImpl(other)
    /**
     * Computed once on first read; every property is a val, so the encoded size cannot change
     * afterwards.
     */
    override val protoSize by lazy { super.protoSize }
    override val descriptor: MessageDescriptor<RspUserSignInTest>
        get() = Companion.descriptor
    companion object : Message.Companion<RspUserSignInTest> {
        val defaultInstance by lazy { RspUserSignInTest() }
        override fun decodeWith(u: MessageDecoder) = RspUserSignInTest.decodeWithImpl(u)

        override val descriptor: MessageDescriptor<RspUserSignInTest> by lazy {
            MessageDescriptor(
                messageClass = RspUserSignInTest::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "user_base",
                        number = 1,
                        type = FieldDescriptor.Type.Message(UserBase),
                        jsonName = "userBase",
                        value = RspUserSignInTest::userBase
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "token",
                        number = 2,
                        type = FieldDescriptor.Type.Primitive.String(),
                        jsonName = "token",
                        value = RspUserSignInTest::token
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "im_sig",
                        number = 3,
                        type = FieldDescriptor.Type.Primitive.String(),
                        jsonName = "imSig",
                        value = RspUserSignInTest::imSig
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "mqtt",
                        number = 4,
                        type = FieldDescriptor.Type.Message(MqttAuth),
                        jsonName = "mqtt",
                        value = RspUserSignInTest::mqtt
                    )
                )
            )
        }
    }
}

/**
 * A null receiver yields the one shared, lazily built empty instance rather than a new object.
 */
public fun RspUserSignInTest?.orDefault(): RspUserSignInTest = this ?: RspUserSignInTest.defaultInstance

/**
 * Returns this unchanged when plus is null or a different message type. Otherwise starts from
 * plus's copy, so token and imSig always come from plus. Nested messages merge this's value with
 * plus's when this has one. Unknown fields combine, with plus's entry winning on a shared number.
 */
private fun RspUserSignInTest.protoMergeImpl(plus: pbandk.Message?): RspUserSignInTest = (plus as? RspUserSignInTest)?.let {
    it.copy(
        userBase = userBase?.plus(it.userBase) ?: it.userBase,
        mqtt = mqtt?.plus(it.mqtt) ?: it.mqtt,
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

private fun RspUserSignInTest.Companion.decodeWithImpl(u: pbandk.MessageDecoder): RspUserSignInTest {
    var userBase: cn.bellevio.bibi.proto.UserBase? = null
    var token: String = ""
    var imSig: String = ""
    var mqtt: cn.bellevio.bibi.proto.MqttAuth? = null

    // Fields that never appear keep the defaults above; if a number appears twice, the later value
    // replaces the earlier one. The casts rely on the types declared for each number in the
    // descriptor.
    val unknownFields = u.readMessage<RspUserSignInTest>(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> userBase = fieldValue as cn.bellevio.bibi.proto.UserBase
            2 -> token = fieldValue as String
            3 -> imSig = fieldValue as String
            4 -> mqtt = fieldValue as cn.bellevio.bibi.proto.MqttAuth
        }
    }
    return RspUserSignInTest(userBase, token, imSig, mqtt, unknownFields)
}
