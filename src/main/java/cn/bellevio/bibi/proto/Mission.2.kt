package cn.bellevio.bibi.proto

import pbandk.ListWithSize
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.UnknownField

/**
 * Declares no fields of its own, so everything decoded is kept in unknownFields, and merging
 * combines only those.
 */
data class ReqUserMissionRewardBoxList (
	override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
	/**
	 * Returns this unchanged when other is null or a different message type, because the safe cast
	 * in protoMergeImpl yields null.
	 */
	override operator fun plus(other: Message?) = protoMergeImpl(other)
	companion object : Message.Companion<ReqUserMissionRewardBoxList> {
		// Built on first access and then shared. Kotlin's lazy synchronizes that first creation by
		// default, so concurrent callers see one instance.
		val defaultInstance by lazy { ReqUserMissionRewardBoxList() }
		override fun decodeWith(decoder: MessageDecoder): ReqUserMissionRewardBoxList = decodeWithImpl(decoder)
	}
}

/**
 * A null receiver becomes the shared default instance, so repeated calls return the same object
 * instead of allocating a new one.
 */
fun ReqUserMissionRewardBoxList?.orDefault() = this ?: ReqUserMissionRewardBoxList.defaultInstance

private fun ReqUserMissionRewardBoxList.Companion.decodeWithImpl(decoder: MessageDecoder): ReqUserMissionRewardBoxList {
	// The empty handler claims no field numbers, so every field read goes into the decoder's
	// unknown-field map and survives a decode and re-encode.
	val unknownFields = decoder.readMessage(this) { _, _ -> }
	return ReqUserMissionRewardBoxList(unknownFields)
}

// Repeated fields are concatenated, other fields come from plus.
private fun ReqUserMissionRewardBoxList.protoMergeImpl(plus: Message?): ReqUserMissionRewardBoxList = (plus as? ReqUserMissionRewardBoxList)?.let {
	// Map plus lets the merged-in message win on equal field numbers: {5: a} + {5: b, 6: c} gives
	// {5: b, 6: c}.
	it.copy(unknownFields = unknownFields + it.unknownFields)
} ?: this

data class RspUserMissionRewardBoxList (
	val rewardBoxList: List<UserMissionRewardBox> = emptyList(), 
	override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
	override operator fun plus(other: Message?) = protoMergeImpl(other)
	companion object : Message.Companion<RspUserMissionRewardBoxList> {
		val defaultInstance by lazy { RspUserMissionRewardBoxList() }
		override fun decodeWith(decoder: MessageDecoder): RspUserMissionRewardBoxList = decodeWithImpl(decoder)
	}
}

fun RspUserMissionRewardBoxList?.orDefault() = this ?: RspUserMissionRewardBoxList.defaultInstance

/**
 * Needed because the Sequence casts below cannot be checked at runtime, so element types are not
 * verified here.
 */
@Suppress("UNCHECKED_CAST")
private fun RspUserMissionRewardBoxList.Companion.decodeWithImpl(decoder: MessageDecoder): RspUserMissionRewardBoxList {
	// Stays null until field 1 first appears; fixed turns a null builder into an empty list,
	// matching the constructor default.
	var rewardBoxList: ListWithSize.Builder<UserMissionRewardBox>? = null
	
	val unknownFields = decoder.readMessage(this) { fieldNumber, fieldValue ->
		when (fieldNumber) {
			// Field 1 may occur several times in one payload. Each occurrence appends to the same
			// builder, so [a] followed by [b, c] decodes as [a, b, c].
			1 -> rewardBoxList = (rewardBoxList ?: ListWithSize.Builder()).apply { this += fieldValue as Sequence<UserMissionRewardBox> }
		}
	}
	return RspUserMissionRewardBoxList(ListWithSize.Builder.fixed(rewardBoxList), unknownFields)
}

private fun RspUserMissionRewardBoxList.protoMergeImpl(plus: Message?): RspUserMissionRewardBoxList = (plus as? RspUserMissionRewardBoxList)?.let {
	// Lists concatenate with this first: [x] merged with [y, z] gives [x, y, z].
	it.copy(
		rewardBoxList = rewardBoxList + it.rewardBoxList,
		unknownFields = unknownFields + it.unknownFields
	)
} ?: this

data class ReqUserMissionRewardBoxOpen (
	val rewardBoxId: Long = 0L, 
	override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
	override operator fun plus(other: Message?) = protoMergeImpl(other)
	companion object : Message.Companion<ReqUserMissionRewardBoxOpen> {
		val defaultInstance by lazy { ReqUserMissionRewardBoxOpen() }
		override fun decodeWith(decoder: MessageDecoder): ReqUserMissionRewardBoxOpen = decodeWithImpl(decoder)
	}
}

fun ReqUserMissionRewardBoxOpen?.orDefault() = this ?: ReqUserMissionRewardBoxOpen.defaultInstance

private fun ReqUserMissionRewardBoxOpen.Companion.decodeWithImpl(decoder: MessageDecoder): ReqUserMissionRewardBoxOpen {
	// Starts at the same 0L the constructor uses, so a payload without field 1 decodes equal to
	// defaultInstance.
	var rewardBoxId = 0L
	
	val unknownFields = decoder.readMessage(this) { fieldNumber, fieldValue ->
		when (fieldNumber) {
			// If field 1 repeats, the last value read wins. The cast throws ClassCastException
			// unless the decoder produced a Long.
			1 -> rewardBoxId = fieldValue as Long
		}
	}
	return ReqUserMissionRewardBoxOpen(
		rewardBoxId, unknownFields)
}

private fun ReqUserMissionRewardBoxOpen.protoMergeImpl(plus: Message?): ReqUserMissionRewardBoxOpen = (plus as? ReqUserMissionRewardBoxOpen)?.let {
	// rewardBoxId is taken from plus even when plus holds 0L; only the unknown fields are
	// combined.
	it.copy(unknownFields = unknownFields + it.unknownFields)
} ?: this

data class RspUserMissionRewardBoxOpen (
	override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
	override operator fun plus(other: Message?) = protoMergeImpl(other)
	companion object : Message.Companion<RspUserMissionRewardBoxOpen> {
		val defaultInstance by lazy { RspUserMissionRewardBoxOpen() }
		override fun decodeWith(decoder: MessageDecoder): RspUserMissionRewardBoxOpen = decodeWithImpl(decoder)
	}
}

fun RspUserMissionRewardBoxOpen?.orDefault() = this ?: RspUserMissionRewardBoxOpen.defaultInstance

private fun RspUserMissionRewardBoxOpen.Companion.decodeWithImpl(decoder: MessageDecoder): RspUserMissionRewardBoxOpen {
	val unknownFields = decoder.readMessage(this) { _, _ -> }
	return RspUserMissionRewardBoxOpen(unknownFields)
}

private fun RspUserMissionRewardBoxOpen.protoMergeImpl(plus: Message?): RspUserMissionRewardBoxOpen = (plus as? RspUserMissionRewardBoxOpen)?.let {
	it.copy(unknownFields = unknownFields + it.unknownFields)
} ?: this

data class ReqUserMissionList (
	override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
	override operator fun plus(other: Message?) = protoMergeImpl(other)
	companion object : Message.Companion<ReqUserMissionList> {
		val defaultInstance by lazy { ReqUserMissionList() }
		override fun decodeWith(decoder: MessageDecoder): ReqUserMissionList = decodeWithImpl(decoder)
	}
}

fun ReqUserMissionList?.orDefault() = this ?: ReqUserMissionList.defaultInstance

private fun ReqUserMissionList.Companion.decodeWithImpl(decoder: MessageDecoder): ReqUserMissionList {
	val unknownFields = decoder.readMessage(this) { _, _ -> }
	return ReqUserMissionList(unknownFields)
}

private fun ReqUserMissionList.protoMergeImpl(plus: Message?): ReqUserMissionList = (plus as? ReqUserMissionList)?.let {
	it.copy(unknownFields = unknownFields + it.unknownFields)
} ?: this

data class RspUserMissionList (
	val dailyMissionList: List<Mission> = emptyList(), 
	val newbeeMissionList: List<Mission> = emptyList(), 
	override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
	override operator fun plus(other: Message?) = protoMergeImpl(other)
	companion object : Message.Companion<RspUserMissionList> {
		val defaultInstance by lazy { RspUserMissionList() }
		override fun decodeWith(decoder: MessageDecoder): RspUserMissionList = decodeWithImpl(decoder)
	}
}

fun RspUserMissionList?.orDefault() = this ?: RspUserMissionList.defaultInstance

@Suppress("UNCHECKED_CAST")
private fun RspUserMissionList.Companion.decodeWithImpl(decoder: MessageDecoder): RspUserMissionList {
	// Each list gets its own builder, so one field appearing never creates the other's list.
	var dailyMissionList: ListWithSize.Builder<Mission>? = null
	var newbeeMissionList: ListWithSize.Builder<Mission>? = null
	
	val unknownFields = decoder.readMessage(this) { fieldNumber, fieldValue ->
		when (fieldNumber) {
			// Occurrences of fields 1 and 2 may interleave; each keeps its own arrival order, and
			// the two lists never mix.
			1 -> dailyMissionList = (dailyMissionList ?: ListWithSize.Builder()).apply { this += fieldValue as Sequence<Mission> }
			2 -> newbeeMissionList = (newbeeMissionList ?: ListWithSize.Builder()).apply { this += fieldValue as Sequence<Mission> }
		}
	}
	return RspUserMissionList(ListWithSize.Builder.fixed(dailyMissionList), ListWithSize.Builder.fixed(newbeeMissionList), unknownFields)
}

private fun RspUserMissionList.protoMergeImpl(plus: Message?): RspUserMissionList = (plus as? RspUserMissionList)?.let {
	// Both lists concatenate independently, this before plus, while unknown fields follow the same
	// plus-wins rule on equal numbers.
	it.copy(
		dailyMissionList = dailyMissionList + it.dailyMissionList,
		newbeeMissionList = newbeeMissionList + it.newbeeMissionList,
		unknownFields = unknownFields + it.unknownFields
	)
} ?: this

data class ReqUserMissionRewardFetch (
	val missionId: Int = 0, 
	override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
	override operator fun plus(other: Message?) = protoMergeImpl(other)
	companion object : Message.Companion<ReqUserMissionRewardFetch> {
		val defaultInstance by lazy { ReqUserMissionRewardFetch() }
		override fun decodeWith(decoder: MessageDecoder): ReqUserMissionRewardFetch = decodeWithImpl(decoder)
	}
}

fun ReqUserMissionRewardFetch?.orDefault() = this ?: ReqUserMissionRewardFetch.defaultInstance

private fun ReqUserMissionRewardFetch.Companion.decodeWithImpl(decoder: MessageDecoder): ReqUserMissionRewardFetch {
	var missionId = 0
	
	val unknownFields = decoder.readMessage(this) { fieldNumber, fieldValue ->
		when (fieldNumber) {
			// Last value of field 1 wins; the cast throws ClassCastException unless the decoder
			// produced an Int.
			1 -> missionId = fieldValue as Int
		}
	}
	return ReqUserMissionRewardFetch(
		missionId, unknownFields)
}

private fun ReqUserMissionRewardFetch.protoMergeImpl(plus: Message?): ReqUserMissionRewardFetch = (plus as? ReqUserMissionRewardFetch)?.let {
	// missionId comes from plus even when plus holds 0.
	it.copy(unknownFields = unknownFields + it.unknownFields)
} ?: this

data class RspUserMissionRewardFetch (
	override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
	override operator fun plus(other: Message?) = protoMergeImpl(other)
	companion object : Message.Companion<RspUserMissionRewardFetch> {
		val defaultInstance by lazy { RspUserMissionRewardFetch() }
		override fun decodeWith(decoder: MessageDecoder): RspUserMissionRewardFetch = decodeWithImpl(decoder)
	}
}

fun RspUserMissionRewardFetch?.orDefault() = this ?: RspUserMissionRewardFetch.defaultInstance

private fun RspUserMissionRewardFetch.Companion.decodeWithImpl(decoder: MessageDecoder): RspUserMissionRewardFetch {
	val unknownFields = decoder.readMessage(this) { _, _ -> }
	return RspUserMissionRewardFetch(unknownFields)
}

private fun RspUserMissionRewardFetch.protoMergeImpl(plus: Message?): RspUserMissionRewardFetch = (plus as? RspUserMissionRewardFetch)?.let {
	it.copy(unknownFields = unknownFields + it.unknownFields)
} ?: this

data class ReqNewMissionAwardGet (
	val missionId: Int = 0, 
	override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
	override operator fun plus(other: Message?) = protoMergeImpl(other)
	companion object : Message.Companion<ReqNewMissionAwardGet> {
		val defaultInstance by lazy { ReqNewMissionAwardGet() }
		override fun decodeWith(decoder: MessageDecoder): ReqNewMissionAwardGet = decodeWithImpl(decoder)
	}
}

fun ReqNewMissionAwardGet?.orDefault() = this ?: ReqNewMissionAwardGet.defaultInstance

private fun ReqNewMissionAwardGet.Companion.decodeWithImpl(decoder: MessageDecoder): ReqNewMissionAwardGet {
	var missionId = 0
	
	val unknownFields = decoder.readMessage(this) { fieldNumber, fieldValue ->
		when (fieldNumber) {
			// As with the other Int fields, a repeated field 1 keeps its last value and a non-Int
			// value fails the cast.
			1 -> missionId = fieldValue as Int
		}
	}
	return ReqNewMissionAwardGet(
		missionId, unknownFields)
}

private fun ReqNewMissionAwardGet.protoMergeImpl(plus: Message?): ReqNewMissionAwardGet = (plus as? ReqNewMissionAwardGet)?.let {
	// missionId is replaced by plus's value, including 0.
	it.copy(unknownFields = unknownFields + it.unknownFields)
} ?: this

data class RspNewMissionAwardGet (
	val awardVal: Int = 0, 
	val imgUrl: String = "", 
	override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
	override operator fun plus(other: Message?) = protoMergeImpl(other)
	companion object : Message.Companion<RspNewMissionAwardGet> {
		val defaultInstance by lazy { RspNewMissionAwardGet() }
		override fun decodeWith(decoder: MessageDecoder): RspNewMissionAwardGet = decodeWithImpl(decoder)
	}
}

fun RspNewMissionAwardGet?.orDefault() = this ?: RspNewMissionAwardGet.defaultInstance

private fun RspNewMissionAwardGet.Companion.decodeWithImpl(decoder: MessageDecoder): RspNewMissionAwardGet {
	// Both start at the constructor defaults, so an empty payload decodes equal to
	// defaultInstance.
	var awardVal = 0
	var imgUrl = ""
	
	val unknownFields = decoder.readMessage(this) { fieldNumber, fieldValue ->
		when (fieldNumber) {
			// Field 1 must decode as Int and field 2 as String; a mismatch throws
			// ClassCastException.
			1 -> awardVal = fieldValue as Int
			2 -> imgUrl = fieldValue as String
		}
	}
	return RspNewMissionAwardGet(
		awardVal, imgUrl, unknownFields)
}

private fun RspNewMissionAwardGet.protoMergeImpl(plus: Message?): RspNewMissionAwardGet = (plus as? RspNewMissionAwardGet)?.let {
	// awardVal and imgUrl both come from plus, so merging with a default instance resets them to
	// their defaults.
	it.copy(unknownFields = unknownFields + it.unknownFields)
} ?: this

data class ReqNewMissionList (
	override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
	override operator fun plus(other: Message?) = protoMergeImpl(other)
	companion object : Message.Companion<ReqNewMissionList> {
		val defaultInstance by lazy { ReqNewMissionList() }
		override fun decodeWith(decoder: MessageDecoder): ReqNewMissionList = decodeWithImpl(decoder)
	}
}

fun ReqNewMissionList?.orDefault() = this ?: ReqNewMissionList.defaultInstance

private fun ReqNewMissionList.Companion.decodeWithImpl(decoder: MessageDecoder): ReqNewMissionList {
	val unknownFields = decoder.readMessage(this) { _, _ -> }
	return ReqNewMissionList(unknownFields)
}

private fun ReqNewMissionList.protoMergeImpl(plus: Message?): ReqNewMissionList = (plus as? ReqNewMissionList)?.let {
	it.copy(unknownFields = unknownFields + it.unknownFields)
} ?: this

data class RspNewMissionList (
	val dailyMissionList: List<Mission> = emptyList(), 
	val newbieMissionList: List<Mission> = emptyList(), 
	override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
	override operator fun plus(other: Message?) = protoMergeImpl(other)
	companion object : Message.Companion<RspNewMissionList> {
		val defaultInstance by lazy { RspNewMissionList() }
		override fun decodeWith(decoder: MessageDecoder): RspNewMissionList = decodeWithImpl(decoder)
	}
}

fun RspNewMissionList?.orDefault() = this ?: RspNewMissionList.defaultInstance

@Suppress("UNCHECKED_CAST")
private fun RspNewMissionList.Companion.decodeWithImpl(decoder: MessageDecoder): RspNewMissionList {
	var dailyMissionList: ListWithSize.Builder<Mission>? = null
	var newbieMissionList: ListWithSize.Builder<Mission>? = null
	
	val unknownFields = decoder.readMessage(this) { fieldNumber, fieldValue ->
		when (fieldNumber) {
			// Same accumulation as above: repeated occurrences of field 1 or field 2 append to
			// their own list in arrival order.
			1 -> dailyMissionList = (dailyMissionList ?: ListWithSize.Builder()).apply { this += fieldValue as Sequence<Mission> }
			2 -> newbieMissionList = (newbieMissionList ?: ListWithSize.Builder()).apply { this += fieldValue as Sequence<Mission> }
		}
	}
	return RspNewMissionList(ListWithSize.Builder.fixed(dailyMissionList), ListWithSize.Builder.fixed(newbieMissionList), unknownFields)
}

private fun RspNewMissionList.protoMergeImpl(plus: Message?): RspNewMissionList = (plus as? RspNewMissionList)?.let {
	// Each list concatenates separately, this before plus.
	it.copy(
		dailyMissionList = dailyMissionList + it.dailyMissionList,
		newbieMissionList = newbieMissionList + it.newbieMissionList,
		unknownFields = unknownFields + it.unknownFields
	)
} ?: this

data class ReqTreasureBoxGet (
	override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
	override operator fun plus(other: Message?) = protoMergeImpl(other)
	companion object : Message.Companion<ReqTreasureBoxGet> {
		val defaultInstance by lazy { ReqTreasureBoxGet() }
		override fun decodeWith(decoder: MessageDecoder): ReqTreasureBoxGet = decodeWithImpl(decoder)
	}
}

fun ReqTreasureBoxGet?.orDefault() = this ?: ReqTreasureBoxGet.defaultInstance

private fun ReqTreasureBoxGet.Companion.decodeWithImpl(decoder: MessageDecoder): ReqTreasureBoxGet {
	val unknownFields = decoder.readMessage(this) { _, _ -> }
	return ReqTreasureBoxGet(unknownFields)
}

private fun ReqTreasureBoxGet.protoMergeImpl(plus: Message?): ReqTreasureBoxGet = (plus as? ReqTreasureBoxGet)?.let {
	it.copy(unknownFields = unknownFields + it.unknownFields)
} ?: this

data class RspTreasureBoxGet (
	val treasureBoxList: List<TreasureBox> = emptyList(), 
	val activeVal: Int = 0, 
	val fullVal: Int = 0, 
	override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
	override operator fun plus(other: Message?) = protoMergeImpl(other)
	companion object : Message.Companion<RspTreasureBoxGet> {
		val defaultInstance by lazy { RspTreasureBoxGet() }
		override fun decodeWith(decoder: MessageDecoder): RspTreasureBoxGet = decodeWithImpl(decoder)
	}
}

fun RspTreasureBoxGet?.orDefault() = this ?: RspTreasureBoxGet.defaultInstance

@Suppress("UNCHECKED_CAST")
private fun RspTreasureBoxGet.Companion.decodeWithImpl(decoder: MessageDecoder): RspTreasureBoxGet {
	// Only the list accumulates across occurrences; fields 2 and 3 keep the last value read.
	var treasureBoxList: ListWithSize.Builder<TreasureBox>? = null
	var activeVal = 0
	var fullVal = 0
	
	val unknownFields = decoder.readMessage(this) { fieldNumber, fieldValue ->
		when (fieldNumber) {
			1 -> treasureBoxList = (treasureBoxList ?: ListWithSize.Builder()).apply { this += fieldValue as Sequence<TreasureBox> }
			2 -> activeVal = fieldValue as Int
			3 -> fullVal = fieldValue as Int
		}
	}
	// A payload without field 1 yields an empty treasureBoxList.
	return RspTreasureBoxGet(ListWithSize.Builder.fixed(treasureBoxList), activeVal, fullVal, unknownFields)
}

private fun RspTreasureBoxGet.protoMergeImpl(plus: Message?): RspTreasureBoxGet = (plus as? RspTreasureBoxGet)?.let {
	// activeVal and fullVal come from plus while the lists concatenate: {[a], 3, 10} merged with
	// {[b], 5, 10} gives {[a, b], 5, 10}.
	it.copy(
		treasureBoxList = treasureBoxList + it.treasureBoxList,
		unknownFields = unknownFields + it.unknownFields
	)
} ?: this

data class ReqChatUserDo (
	val uid: Int = 0, 
	override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
	override operator fun plus(other: Message?) = protoMergeImpl(other)
	companion object : Message.Companion<ReqChatUserDo> {
		val defaultInstance by lazy { ReqChatUserDo() }
		override fun decodeWith(decoder: MessageDecoder): ReqChatUserDo = decodeWithImpl(decoder)
	}
}

fun ReqChatUserDo?.orDefault() = this ?: ReqChatUserDo.defaultInstance

private fun ReqChatUserDo.Companion.decodeWithImpl(decoder: MessageDecoder): ReqChatUserDo {
	var uid = 0
	
	val unknownFields = decoder.readMessage(this) { fieldNumber, fieldValue ->
		when (fieldNumber) {
			// Last value of field 1 wins; the cast requires an Int.
			1 -> uid = fieldValue as Int
		}
	}
	return ReqChatUserDo(
		uid, unknownFields)
}

private fun ReqChatUserDo.protoMergeImpl(plus: Message?): ReqChatUserDo = (plus as? ReqChatUserDo)?.let {
	// uid is replaced by plus's value, including 0.
	it.copy(unknownFields = unknownFields + it.unknownFields)
} ?: this

data class RspChatUserDo (
	override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
	override operator fun plus(other: Message?) = protoMergeImpl(other)
	companion object : Message.Companion<RspChatUserDo> {
		val defaultInstance by lazy { RspChatUserDo() }
		override fun decodeWith(decoder: MessageDecoder): RspChatUserDo = decodeWithImpl(decoder)
	}
}

fun RspChatUserDo?.orDefault() = this ?: RspChatUserDo.defaultInstance

private fun RspChatUserDo.Companion.decodeWithImpl(decoder: MessageDecoder): RspChatUserDo {
	val unknownFields = decoder.readMessage(this) { _, _ -> }
	return RspChatUserDo(unknownFields)
}

private fun RspChatUserDo.protoMergeImpl(plus: Message?): RspChatUserDo = (plus as? RspChatUserDo)?.let {
	it.copy(unknownFields = unknownFields + it.unknownFields)
} ?: this

data class ReqNewMissionTipsGet (
	override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
	override operator fun plus(other: Message?) = protoMergeImpl(other)
	companion object : Message.Companion<ReqNewMissionTipsGet> {
		val defaultInstance by lazy { ReqNewMissionTipsGet() }
		override fun decodeWith(decoder: MessageDecoder): ReqNewMissionTipsGet = decodeWithImpl(decoder)
	}
}

fun ReqNewMissionTipsGet?.orDefault() = this ?: ReqNewMissionTipsGet.defaultInstance

private fun ReqNewMissionTipsGet.Companion.decodeWithImpl(decoder: MessageDecoder): ReqNewMissionTipsGet {
	val unknownFields = decoder.readMessage(this) { _, _ -> }
	return ReqNewMissionTipsGet(unknownFields)
}

private fun ReqNewMissionTipsGet.protoMergeImpl(plus: Message?): ReqNewMissionTipsGet = (plus as? ReqNewMissionTipsGet)?.let {
	it.copy(unknownFields = unknownFields + it.unknownFields)
} ?: this

data class RspNewMissionTipsGet (
	val isShow: Bool = Bool.fromValue(0), 
	override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
	override operator fun plus(other: Message?) = protoMergeImpl(other)
	companion object : Message.Companion<RspNewMissionTipsGet> {
		val defaultInstance by lazy { RspNewMissionTipsGet() }
		override fun decodeWith(decoder: MessageDecoder): RspNewMissionTipsGet = decodeWithImpl(decoder)
	}
}

fun RspNewMissionTipsGet?.orDefault() = this ?: RspNewMissionTipsGet.defaultInstance

private fun RspNewMissionTipsGet.Companion.decodeWithImpl(decoder: MessageDecoder): RspNewMissionTipsGet {
	// Starts at Bool.fromValue(0), the same value the constructor default uses, so an absent field
	// 1 decodes equal to defaultInstance.
	var isShow = Bool.fromValue(0)
	
	val unknownFields = decoder.readMessage(this) { fieldNumber, fieldValue ->
		when (fieldNumber) {
			// The cast requires the decoder to produce a Bool for field 1; a repeated field keeps
			// the last value.
			1 -> isShow = fieldValue as Bool
		}
	}
	return RspNewMissionTipsGet(
		isShow, unknownFields)
}

private fun RspNewMissionTipsGet.protoMergeImpl(plus: Message?): RspNewMissionTipsGet = (plus as? RspNewMissionTipsGet)?.let {
	// isShow is taken from plus; only unknown fields are combined.
	it.copy(unknownFields = unknownFields + it.unknownFields)
} ?: this
