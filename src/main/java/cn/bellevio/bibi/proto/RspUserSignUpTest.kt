package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

/**
 * Fields hold proto3 defaults when absent: empty strings, and null for the nested messages.
 * unknownFields keeps fields whose numbers are not 1 to 4, so they are kept when the message is
 * encoded again.
 */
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
     * Computed once per instance. This holds because every property is a val and cannot change
     * afterwards.
     */
    override val protoSize: Int by lazy { super.protoSize }

    companion object : Message.Companion<RspUserSignUpTest> {
        /**
         * One shared instance with every field at its default.
         */
        val defaultInstance: RspUserSignUpTest by lazy { RspUserSignUpTest() }
        override fun decodeWith(u: MessageDecoder): RspUserSignUpTest = RspUserSignUpTest.decodeWithImpl(u)

        /**
         * Lazy because each field descriptor refers back to this descriptor. The numbers are the
         * wire tags, so changing one breaks already encoded data. jsonName is the key used in
         * JSON.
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
