/*
 * Defines a protobuf message that carries an optional user record and a uint32 amount, built on
 * the pbandk runtime. The companion's descriptor ties field numbers 1 and 2 to these properties
 * for the runtime. decodeWithImpl gathers decoded field values into locals and then builds one
 * immutable instance, and merging runs through protoMergeImpl.
 */
package cn.bellevio.bibi.proto

import kotlin.collections.emptyMap
import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

data class MQTTRoomGameDiceBroadcastSync(
    val userBase: UserBase? = null,
    val amount: Int = 0,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    /**
     * A null argument, or a message of another type, returns this unchanged.
     */
    override operator fun plus(other: Message?) = protoMergeImpl(other)

    /**
     * The size is computed on first read and cached, which holds because every property is a val.
     */
    override val protoSize by lazy { super.protoSize }

    override val descriptor get() = Companion.descriptor

    companion object : Message.Companion<MQTTRoomGameDiceBroadcastSync> {
        /**
         * A shared instance with userBase null and amount 0, built on first use.
         */
        val defaultInstance by lazy { MQTTRoomGameDiceBroadcastSync() }

        override fun decodeWith(u: MessageDecoder): MQTTRoomGameDiceBroadcastSync = decodeWithImpl(u)

        override val descriptor: MessageDescriptor<MQTTRoomGameDiceBroadcastSync> by lazy {
            MessageDescriptor(
                MQTTRoomGameDiceBroadcastSync::class,
                MQTTRoomGameDiceBroadcastSync,
                listOf(
                    FieldDescriptor(
                        this::descriptor,
                        "user_base",
                        1,
                        FieldDescriptor.Type.Message(UserBase),
                        MQTTRoomGameDiceBroadcastSync::userBase,
                        jsonName = "userBase"
                    ),
                    FieldDescriptor(
                        this::descriptor,
                        "amount",
                        2,
                        FieldDescriptor.Type.Primitive.UInt32(),
                        MQTTRoomGameDiceBroadcastSync::amount,
                        jsonName = "amount"
                    )
                )
            )
        }
    }
}

/**
 * Turns a null reference into the shared default instance.
 */
public fun MQTTRoomGameDiceBroadcastSync?.orDefault(): MQTTRoomGameDiceBroadcastSync = this ?: MQTTRoomGameDiceBroadcastSync.defaultInstance

private fun MQTTRoomGameDiceBroadcastSync.protoMergeImpl(plus: pbandk.Message?): MQTTRoomGameDiceBroadcastSync = (plus as? MQTTRoomGameDiceBroadcastSync)?.let {
    // Copying the other message makes its amount win. The two userBase values are merged when this
    // one is set, and where both maps share a number, the other message's unknown field replaces
    // this one's.
    it.copy(
        userBase = userBase?.plus(it.userBase) ?: it.userBase,
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

private fun MQTTRoomGameDiceBroadcastSync.Companion.decodeWithImpl(u: pbandk.MessageDecoder): MQTTRoomGameDiceBroadcastSync {
    var userBase: cn.bellevio.bibi.proto.UserBase? = null
    var amount: Int = 0

    // readMessage calls the lambda once per field it reads, so a repeated field number keeps the
    // later value, and the fields it returns become unknownFields.
    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> userBase = fieldValue as cn.bellevio.bibi.proto.UserBase
            2 -> amount = fieldValue as Int
        }
    }

    return MQTTRoomGameDiceBroadcastSync(
        userBase,
        amount,
        unknownFields
    )
}
