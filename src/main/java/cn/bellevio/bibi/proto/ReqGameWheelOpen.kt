/*
 * Defines an immutable pbandk protobuf message carrying seven numbered fields: four 32-bit counts
 * or ids, one 64-bit id and two enum values. The companion's lazily built descriptor maps each
 * wire field number to its name, type and property. Decoding runs through decodeWithImpl, which
 * collects field values into locals and then builds one instance. Merging with plus runs through
 * protoMergeImpl, and orDefault swaps null for a shared empty instance.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField
import kotlin.sequences.Sequence
import pbandk.ListWithSize

/**
 * Each field defaults to zero or the enum entry for 0, and unknownFields keeps any wire fields
 * whose numbers are not described below.
 */
data class ReqGameWheelOpen(
    val gameId: Int = 0,
    val winTarget: GameWheelWinTarget = GameWheelWinTarget.fromValue(0),
    val joinFee: Int = 0,
    val maxPlayerCount: Int = 0,
    val giftId: Long = 0L,
    val giftCount: Int = 0,
    val selfJoin: Bool = Bool.fromValue(0),
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?) = protoMergeImpl(other)
    /**
     * Computed once on first access; the instance never changes, so the cached size stays valid.
     */
    override val protoSize by lazy { super.protoSize }
    override val descriptor: MessageDescriptor<ReqGameWheelOpen>
        get() = Companion.descriptor

    companion object : Message.Companion<ReqGameWheelOpen> {
        val defaultInstance by lazy { ReqGameWheelOpen() }
        override fun decodeWith(u: MessageDecoder): ReqGameWheelOpen = ReqGameWheelOpen.decodeWithImpl(u)

        /**
         * Each FieldDescriptor points back through ::descriptor, so the list is built only when
         * first read. The four UInt32 fields are stored as Kotlin Int, so wire values above
         * 2147483647 read back as negative numbers.
         */
        override val descriptor: MessageDescriptor<ReqGameWheelOpen> by lazy {
            MessageDescriptor(
                messageClass = ReqGameWheelOpen::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = ::descriptor,
                        name = "game_id",
                        number = 1,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "gameId",
                        value = ReqGameWheelOpen::gameId
                    ),
                    FieldDescriptor(
                        messageDescriptor = ::descriptor,
                        name = "win_target",
                        number = 2,
                        type = FieldDescriptor.Type.Enum(enumCompanion = GameWheelWinTarget),
                        jsonName = "winTarget",
                        value = ReqGameWheelOpen::winTarget
                    ),
                    FieldDescriptor(
                        messageDescriptor = ::descriptor,
                        name = "join_fee",
                        number = 3,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "joinFee",
                        value = ReqGameWheelOpen::joinFee
                    ),
                    FieldDescriptor(
                        messageDescriptor = ::descriptor,
                        name = "max_player_count",
                        number = 4,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "maxPlayerCount",
                        value = ReqGameWheelOpen::maxPlayerCount
                    ),
                    FieldDescriptor(
                        messageDescriptor = ::descriptor,
                        name = "gift_id",
                        number = 5,
                        type = FieldDescriptor.Type.Primitive.UInt64(),
                        jsonName = "giftId",
                        value = ReqGameWheelOpen::giftId
                    ),
                    FieldDescriptor(
                        messageDescriptor = ::descriptor,
                        name = "gift_count",
                        number = 6,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "giftCount",
                        value = ReqGameWheelOpen::giftCount
                    ),
                    FieldDescriptor(
                        messageDescriptor = ::descriptor,
                        name = "self_join",
                        number = 7,
                        type = FieldDescriptor.Type.Enum(enumCompanion = Bool),
                        jsonName = "selfJoin",
                        value = ReqGameWheelOpen::selfJoin
                    )
                )
            )
        }
    }
}

/**
 * A null receiver yields the one shared defaultInstance, not a new object.
 */
fun ReqGameWheelOpen?.orDefault(): ReqGameWheelOpen {
    return this ?: ReqGameWheelOpen.defaultInstance
}

private fun ReqGameWheelOpen.protoMergeImpl(plus: Message?): ReqGameWheelOpen {
  // A null argument or a different message type leaves this instance unchanged.
  plus as? ReqGameWheelOpen ?: return this
  // Every known field comes from plus, even where it holds zero: merging gameId 5 with gameId 0
  // gives 0. Only the unknown-field maps are combined, and plus's entry wins when both have the
  // same number.
  return plus.copy(
    unknownFields = unknownFields + plus.unknownFields
  )
}

@Suppress(
  "DEPRECATION",
  "INVISIBLE_MEMBER",
  "INVISIBLE_REFERENCE",
  "NOTHING_TO_INLINE",
  "RedundantVisibilityModifier")
private fun ReqGameWheelOpen.Companion.decodeWithImpl(protoUnmarshal: MessageDecoder): ReqGameWheelOpen {
  var gameId = 0
  var winTarget: GameWheelWinTarget = GameWheelWinTarget.fromValue(0)
  var joinFee = 0
  var maxPlayerCount = 0
  var giftId = 0L
  var giftCount = 0
  var selfJoin: Bool = Bool.fromValue(0)

  // The lambda gets values already converted to each field's descriptor type, so the casts match
  // that table. If a field number appears twice, the later value overwrites the earlier one.
  val unknownFields = protoUnmarshal.readMessage(this) { fieldNum, value -> when (fieldNum) {
      1 -> gameId = value as Int
      2 -> winTarget = value as GameWheelWinTarget
      3 -> joinFee = value as Int
      4 -> maxPlayerCount = value as Int
      5 -> giftId = value as Long
      6 -> giftCount = value as Int
      7 -> selfJoin = value as Bool
      else -> {}
    } }

  // Arguments are positional and must stay in the constructor's declared order; fields missing
  // from the input keep the defaults set above.
  return ReqGameWheelOpen(gameId, winTarget, joinFee, maxPlayerCount, giftId, giftCount, selfJoin, unknownFields)
}
