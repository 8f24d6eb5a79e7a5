/*
 * Defines a pbandk protobuf request message with five fields, each described as an unsigned 32-bit
 * integer and held in a Kotlin Int. The companion's descriptor links each property to its field
 * number and JSON name. Decoding collects the fields into locals and then builds one immutable
 * instance. Merging takes the incoming message's values and combines unknown fields. orDefault
 * turns a null reference into a shared all-zero instance.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField
import kotlin.sequences.Sequence
import pbandk.ListWithSize

data class ReqGameWheelRankList(
    val gameId: Int = 0,
    val type: Int = 0,
    val day: Int = 0,
    val offset: Int = 0,
    val limit: Int = 0,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    /**
     * Delegates to protoMergeImpl, which returns this unchanged when other is null or a different
     * message type.
     */
    override operator fun plus(other: Message?) = protoMergeImpl(other)
    override val descriptor get() = Companion.descriptor
    /**
     * Computed on first access and then reused, since the instance's fields never change.
     */
    override val protoSize by lazy { super.protoSize }

    companion object : Message.Companion<ReqGameWheelRankList> {
        /**
         * One shared instance with every field 0 and no unknown fields, built on first use.
         */
        val defaultInstance by lazy { ReqGameWheelRankList() }

        override fun decodeWith(u: MessageDecoder) = ReqGameWheelRankList.decodeWithImpl(u)

        /**
         * Each field entry refers back through this::descriptor, and the lazy block builds the
         * whole list once.
         */
        override val descriptor: MessageDescriptor<ReqGameWheelRankList> by lazy {
            MessageDescriptor(
                messageClass = ReqGameWheelRankList::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "game_id",
                        number = 1,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        value = ReqGameWheelRankList::gameId,
                        jsonName = "gameId"
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "type",
                        number = 2,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        value = ReqGameWheelRankList::type,
                        jsonName = "type"
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "day",
                        number = 3,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        value = ReqGameWheelRankList::day,
                        jsonName = "day"
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "offset",
                        number = 4,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        value = ReqGameWheelRankList::offset,
                        jsonName = "offset"
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "limit",
                        number = 5,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        value = ReqGameWheelRankList::limit,
                        jsonName = "limit"
                    )
                )
            )
        }
    }
}

fun ReqGameWheelRankList?.orDefault(): ReqGameWheelRankList {
    return this ?: ReqGameWheelRankList.defaultInstance
}

private fun ReqGameWheelRankList.protoMergeImpl(plus: Message?): ReqGameWheelRankList {
  plus as? ReqGameWheelRankList ?: return this
  // Every field comes from plus, zeros included, so this.limit = 10 merged with plus.limit = 0
  // gives 0. Only unknownFields combine, and plus's entry wins when both hold the same field
  // number.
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
private fun ReqGameWheelRankList.Companion.decodeWithImpl(protoUnmarshal: MessageDecoder): ReqGameWheelRankList {
  // Locals start at 0, so a field missing from the input decodes as zero.
  var gameId = 0
  var type = 0
  var day = 0
  var offset = 0
  var limit = 0

  // The lambda runs once per field read, so a repeated number keeps its last value. Numbers other
  // than 1 to 5 hit the empty else branch, and readMessage's result is kept as unknownFields.
  val unknownFields = protoUnmarshal.readMessage(this) { fieldNum, value -> when (fieldNum) {
      1 -> gameId = value as Int
      2 -> type = value as Int
      3 -> day = value as Int
      4 -> offset = value as Int
      5 -> limit = value as Int
      else -> {}
    } }

  // The arguments are positional and must stay in constructor order.
  return ReqGameWheelRankList(gameId, type, day, offset, limit, unknownFields)
}
