/*
 * A protobuf message holding a game id and an optional wheel config, built on the pbandk runtime.
 * The companion's descriptor maps field 1 (uint32) and field 2 (a nested message) to the two
 * properties. Decoding reads both into locals and then builds one instance. The plus operator
 * merges a second message into this one.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

data class MQTTGameWheelConfigSync(val gameId: Int = 0, val config: GameWheelConfig? = null, override val unknownFields: Map<Int, UnknownField> = emptyMap()) : Message {
  override val descriptor: MessageDescriptor<MQTTGameWheelConfigSync> get() = Companion.descriptor
  override operator fun plus(other: Message?): MQTTGameWheelConfigSync = protoMergeImpl(other)
  /**
   * The size is computed once on first use, which holds because every property is read-only.
   */
  override val protoSize: Int by lazy { super.protoSize }

  companion object : Message.Companion<MQTTGameWheelConfigSync> {
    val defaultInstance: MQTTGameWheelConfigSync by lazy { MQTTGameWheelConfigSync() }
    override fun decodeWith(u: MessageDecoder): MQTTGameWheelConfigSync = decodeWithImpl(u)

    override val descriptor: MessageDescriptor<MQTTGameWheelConfigSync> by lazy {
      MessageDescriptor(
        messageClass = MQTTGameWheelConfigSync::class,
        messageCompanion = this,
        fields = listOf(
          FieldDescriptor(
            messageDescriptor = this::descriptor,
            name = "game_id",
            number = 1,
            type = FieldDescriptor.Type.Primitive.UInt32(),
            jsonName = "gameId",
            value = MQTTGameWheelConfigSync::gameId
          ),
          FieldDescriptor(
            messageDescriptor = this::descriptor,
            name = "config",
            number = 2,
            type = FieldDescriptor.Type.Message(messageCompanion = GameWheelConfig),
            jsonName = "config",
            value = MQTTGameWheelConfigSync::config
          )
        )
      )
    }
  }
}

/**
 * A null receiver gets the single shared default instance rather than a new object.
 */
public fun MQTTGameWheelConfigSync?.orDefault(): MQTTGameWheelConfigSync = this ?: MQTTGameWheelConfigSync.defaultInstance

/**
 * A null argument or another message type returns this unchanged. Otherwise the other's gameId
 * wins, two configs are merged (or the other's is used when this has none), and unknown fields are
 * combined, with the other's entries replacing those that share a key.
 */
private fun MQTTGameWheelConfigSync.protoMergeImpl(plus: pbandk.Message?): MQTTGameWheelConfigSync = (plus as? MQTTGameWheelConfigSync)?.let {
    it.copy(
        config = config?.plus(it.config) ?: it.config,
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

private fun MQTTGameWheelConfigSync.Companion.decodeWithImpl(u: pbandk.MessageDecoder): MQTTGameWheelConfigSync {
    // Fields missing from the input keep these defaults.
    var gameId: Int = 0
    var config: cn.bellevio.bibi.proto.GameWheelConfig? = null

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            // A repeated field overwrites the earlier value, so the last one read is kept.
            1 -> gameId = fieldValue as Int
            2 -> config = fieldValue as cn.bellevio.bibi.proto.GameWheelConfig
        }
    }

    return MQTTGameWheelConfigSync(
        gameId,
        config,
        unknownFields
    )
}
