/*
 * Carries a repeated list of DiceUserWinAmountBroadcast entries as a pbandk protobuf message under
 * field number 1. The companion descriptor declares that field as repeated messages. The
 * companion's decodeWith goes through decodeWithImpl, which collects entries into a builder. The
 * plus operator goes through protoMergeImpl to merge two instances. orDefault swaps a null
 * reference for one shared empty instance.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

data class MQTTGameDiceBroadcastSync(
    val broadcastContent: List<DiceUserWinAmountBroadcast> = emptyList(),
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {

    // Message implementation

    override val protoSize: Int by lazy { super.protoSize }

    override operator fun plus(other: Message?) = protoMergeImpl(other)

    override val descriptor: MessageDescriptor<MQTTGameDiceBroadcastSync> get() = Companion.descriptor

    companion object : Message.Companion<MQTTGameDiceBroadcastSync> {
        val defaultInstance: MQTTGameDiceBroadcastSync by lazy { MQTTGameDiceBroadcastSync() }

        override fun decodeWith(u: MessageDecoder): MQTTGameDiceBroadcastSync = decodeWithImpl(u)

        override val descriptor: MessageDescriptor<MQTTGameDiceBroadcastSync> by lazy {
            MessageDescriptor(
                messageClass = MQTTGameDiceBroadcastSync::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "broadcast_content",
                        number = 1,
                        type = FieldDescriptor.Type.Repeated(
                            valueType = FieldDescriptor.Type.Message(messageCompanion = DiceUserWinAmountBroadcast.Companion)
                        ),
                        jsonName = "broadcastContent",
                        value = MQTTGameDiceBroadcastSync::broadcastContent
                    )
                )
            )
        }
    }
}

public fun MQTTGameDiceBroadcastSync?.orDefault(): MQTTGameDiceBroadcastSync = this ?: MQTTGameDiceBroadcastSync.defaultInstance

/**
 * A null or differently typed argument returns this unchanged. Otherwise the lists are
 * concatenated with this side first: [a] merged with [b, c] gives [a, b, c].
 */
private fun MQTTGameDiceBroadcastSync.protoMergeImpl(plus: pbandk.Message?): MQTTGameDiceBroadcastSync = (plus as? MQTTGameDiceBroadcastSync)?.let {
    it.copy(
        broadcastContent = broadcastContent + it.broadcastContent,
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

private fun MQTTGameDiceBroadcastSync.Companion.decodeWithImpl(u: pbandk.MessageDecoder): MQTTGameDiceBroadcastSync {
    // Stays null until the first field 1 arrives, so a message without that field allocates no
    // builder.
    var broadcastContent: pbandk.ListWithSize.Builder<cn.bellevio.bibi.proto.DiceUserWinAmountBroadcast>? = null

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            // Each occurrence of field 1 appends its entries to the same builder in arrival order.
            // Chunks [a] then [b, c] give [a, b, c].
            1 -> broadcastContent = (broadcastContent ?: pbandk.ListWithSize.Builder()).apply { this.addAll(fieldValue as Sequence<cn.bellevio.bibi.proto.DiceUserWinAmountBroadcast>) }
        }
    }

    // fixed receives the builder, which is still null when no field 1 was read.
    return MQTTGameDiceBroadcastSync(
        pbandk.ListWithSize.Builder.fixed(broadcastContent),
        unknownFields
    )
}
