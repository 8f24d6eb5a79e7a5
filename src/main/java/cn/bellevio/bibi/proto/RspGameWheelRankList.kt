/*
 * Defines an immutable protobuf message made of four optional GameWheelRank submessages and an
 * unsigned countdown, built on pbandk. Bytes come in through decodeWith, which hands off to
 * decodeWithImpl; that function collects the fields by number and then builds the data class. The
 * companion's descriptor ties field numbers 1 to 5 to their properties and wire types, and the
 * library's generic code uses it for encoding and size. Merging through plus combines two
 * instances field by field, and orDefault turns a null reference into one shared empty instance.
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
 * A null submessage means that field was absent on the wire, and a countdown of 0 is also what an
 * absent field yields.
 */
data class RspGameWheelRankList(
    val userTodayRmRank: GameWheelRank? = null,
    val userTodayVmRank: GameWheelRank? = null,
    val userYesterdayRmRank: GameWheelRank? = null,
    val userYesterdayVmRank: GameWheelRank? = null,
    val countdown: Int = 0,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    /**
     * The merge goes to protoMergeImpl, where the argument's values override or combine with this
     * instance's values.
     */
    override operator fun plus(other: Message?): RspGameWheelRankList = protoMergeImpl(other)
    override val descriptor: MessageDescriptor<RspGameWheelRankList> get() = Companion.descriptor
    /**
     * The size is computed once and cached, which works because every property is a val.
     */
    override val protoSize: Int by lazy { super.protoSize }
    
    companion object : Message.Companion<RspGameWheelRankList> {
        /**
         * This is a single shared empty instance, reused by orDefault so no new object is
         * allocated.
         */
        val defaultInstance: RspGameWheelRankList by lazy { RspGameWheelRankList() }
        
        override fun decodeWith(u: MessageDecoder): RspGameWheelRankList = decodeWithImpl(u)
        
        /**
         * The descriptor is built lazily because each FieldDescriptor refers back to
         * Companion::descriptor.
         */
        override val descriptor: MessageDescriptor<RspGameWheelRankList> by lazy {
            MessageDescriptor(
                RspGameWheelRankList::class,
                this,
                listOf(
                    FieldDescriptor(
                        messageDescriptor = RspGameWheelRankList.Companion::descriptor,
                        name = "user_today_rm_rank",
                        number = 1,
                        type = FieldDescriptor.Type.Message(messageCompanion = GameWheelRank.Companion),
                        jsonName = "userTodayRmRank",
                        value = RspGameWheelRankList::userTodayRmRank
                    ),
                    FieldDescriptor(
                        messageDescriptor = RspGameWheelRankList.Companion::descriptor,
                        name = "user_today_vm_rank",
                        number = 2,
                        type = FieldDescriptor.Type.Message(messageCompanion = GameWheelRank.Companion),
                        jsonName = "userTodayVmRank",
                        value = RspGameWheelRankList::userTodayVmRank
                    ),
                    FieldDescriptor(
                        messageDescriptor = RspGameWheelRankList.Companion::descriptor,
                        name = "user_yesterday_rm_rank",
                        number = 3,
                        type = FieldDescriptor.Type.Message(messageCompanion = GameWheelRank.Companion),
                        jsonName = "userYesterdayRmRank",
                        value = RspGameWheelRankList::userYesterdayRmRank
                    ),
                    FieldDescriptor(
                        messageDescriptor = RspGameWheelRankList.Companion::descriptor,
                        name = "user_yesterday_vm_rank",
                        number = 4,
                        type = FieldDescriptor.Type.Message(messageCompanion = GameWheelRank.Companion),
                        jsonName = "userYesterdayVmRank",
                        value = RspGameWheelRankList::userYesterdayVmRank
                    ),
                    FieldDescriptor(
                        messageDescriptor = RspGameWheelRankList.Companion::descriptor,
                        name = "countdown",
                        number = 5,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "countdown",
                        value = RspGameWheelRankList::countdown
                    )
                )
            )
        }
    }
}

fun RspGameWheelRankList?.orDefault(): RspGameWheelRankList {
    return this ?: RspGameWheelRankList.defaultInstance
}

private fun RspGameWheelRankList.protoMergeImpl(plus: Message?): RspGameWheelRankList {
  // If the argument is null or a different message type, this instance is returned unchanged.
  plus as? RspGameWheelRankList ?: return this
  // The result starts as a copy of plus, so countdown always takes plus's value. A submessage
  // present on both sides is merged recursively, and one missing here falls back to plus's value.
  // In the combined unknownFields map, plus's entries win when a key appears on both sides.
  return plus.copy(
    userTodayRmRank = userTodayRmRank?.plus(plus.userTodayRmRank) ?: plus.userTodayRmRank,
    userTodayVmRank = userTodayVmRank?.plus(plus.userTodayVmRank) ?: plus.userTodayVmRank,
    userYesterdayRmRank = userYesterdayRmRank?.plus(plus.userYesterdayRmRank) ?: plus.userYesterdayRmRank,
    userYesterdayVmRank = userYesterdayVmRank?.plus(plus.userYesterdayVmRank) ?: plus.userYesterdayVmRank,
    unknownFields = unknownFields + plus.unknownFields
  )
}

@Suppress(
  "DEPRECATION",
  "INVISIBLE_MEMBER",
  "INVISIBLE_REFERENCE",
  "NOTHING_TO_INLINE",
  "RedundantVisibilityModifier")
private fun RspGameWheelRankList.Companion.decodeWithImpl(protoUnmarshal: MessageDecoder): RspGameWheelRankList {
  var userTodayRmRank: GameWheelRank? = null
  var userTodayVmRank: GameWheelRank? = null
  var userYesterdayRmRank: GameWheelRank? = null
  var userYesterdayVmRank: GameWheelRank? = null
  var countdown = 0

  // readMessage calls the lambda once per decoded field. A field number seen twice overwrites the
  // earlier local, and numbers outside 1 to 5 are left for the returned unknown-field map.
  val unknownFields = protoUnmarshal.readMessage(this) { fieldNum, value -> when (fieldNum) {
      1 -> userTodayRmRank = value as GameWheelRank
      2 -> userTodayVmRank = value as GameWheelRank
      3 -> userYesterdayRmRank = value as GameWheelRank
      4 -> userYesterdayVmRank = value as GameWheelRank
      // Field 5 is a uint32 on the wire but is held in a Kotlin Int.
      5 -> countdown = value as Int
      else -> {}
    } }

  // Any field that never appeared keeps its initial null or 0.
  return RspGameWheelRankList(userTodayRmRank, userTodayVmRank, userYesterdayRmRank, userYesterdayVmRank, countdown, unknownFields)
}
