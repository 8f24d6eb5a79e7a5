/*
 * Defines a protobuf message with a user base, a token, an IM signature and MQTT auth, on top of
 * pbandk. The companion's lazily built descriptor ties field numbers 1 to 4 to the properties.
 * Decoding collects values by field number and then builds an immutable instance. Merging through
 * plus combines nested messages and unknown fields.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

data class RspUserSignUpTest(
    val userBase: UserBase? = null,
    val token: String = "",
    val imSig: String = "",
    val mqtt: MqttAuth? = null,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?): RspUserSignUpTest = protoMergeImpl(other)
    override val descriptor: MessageDescriptor<RspUserSignUpTest> get() = Companion.descriptor
    /**
     * Computed once from the superclass's field walk on first access, then cached; this holds only
     * because every property is a read-only val.
     */
    override val protoSize: Int by lazy { super.protoSize }

    companion object : Message.Companion<RspUserSignUpTest> {
        /**
         * A single shared empty message, handed out by orDefault when the receiver is null.
         */
        val defaultInstance: RspUserSignUpTest by lazy { RspUserSignUpTest() }
        override fun decodeWith(u: MessageDecoder): RspUserSignUpTest = RspUserSignUpTest.decodeWithImpl(u)

        /**
         * Field numbers and types here must match the branches and casts in decodeWithImpl, or
         * decoded values land in the wrong property or fail their cast.
         */
        override val descriptor: MessageDescriptor<RspUserSignUpTest> by lazy {
            MessageDescriptor(
                RspUserSignUpTest::class, RspUserSignUpTest.Companion, listOf(
                    FieldDescriptor(
                        messageDescriptor = RspUserSignUpTest.Companion::descriptor,
                        name = "user_base",
                        number = 1,
                        type = FieldDescriptor.Type.Message(messageCompanion =  UserBase),
                        value = RspUserSignUpTest::userBase,
                        jsonName = "userBase"
                    ),
                    FieldDescriptor(
                        messageDescriptor = RspUserSignUpTest.Companion::descriptor,
                        name = "token",
                        number = 2,
                        type = FieldDescriptor.Type.Primitive.String(),
                        value = RspUserSignUpTest::token,
                        jsonName = "token"
                    ),
                    FieldDescriptor(
                        messageDescriptor = RspUserSignUpTest.Companion::descriptor,
                        name = "im_sig",
                        number = 3,
                        type = FieldDescriptor.Type.Primitive.String(),
                        value = RspUserSignUpTest::imSig,
                        jsonName = "imSig"
                    ),
                    FieldDescriptor(
                        messageDescriptor = RspUserSignUpTest.Companion::descriptor,
                        name = "mqtt",
                        number = 4,
                        type = FieldDescriptor.Type.Message(messageCompanion =  MqttAuth),
                        value = RspUserSignUpTest::mqtt,
                        jsonName = "mqtt"
                    )
                )
            )
        }
    }
}

public fun RspUserSignUpTest?.orDefault(): RspUserSignUpTest = this ?: RspUserSignUpTest.defaultInstance

/**
 * A null or non-matching argument returns this unchanged. Otherwise token and imSig come from the
 * argument as they stand. Each nested message merges recursively when this side has one, and takes
 * the argument's value when it does not. Unknown fields are combined, with the argument's entries
 * winning on equal keys.
 */
private fun RspUserSignUpTest.protoMergeImpl(plus: pbandk.Message?): RspUserSignUpTest = (plus as? RspUserSignUpTest)?.let {
    it.copy(
        userBase = userBase?.plus(it.userBase) ?: it.userBase,
        mqtt = mqtt?.plus(it.mqtt) ?: it.mqtt,
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

private fun RspUserSignUpTest.Companion.decodeWithImpl(u: pbandk.MessageDecoder): RspUserSignUpTest {
    var userBase: cn.bellevio.bibi.proto.UserBase? = null
    var token: String = ""
    var imSig: String = ""
    var mqtt: cn.bellevio.bibi.proto.MqttAuth? = null

    // The lambda runs per recognised field, so a repeated field number keeps only its last value;
    // numbers without a descriptor end up in the returned map.
    val unknownFields = u.readMessage<RspUserSignUpTest>(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> userBase = fieldValue as cn.bellevio.bibi.proto.UserBase
            2 -> token = fieldValue as String
            3 -> imSig = fieldValue as String
            4 -> mqtt = fieldValue as cn.bellevio.bibi.proto.MqttAuth
        }
    }
    // Fields absent from the input keep their defaults: null for the two messages and an empty
    // string for token and imSig.
    return RspUserSignUpTest(userBase, token, imSig, mqtt, unknownFields)
}
