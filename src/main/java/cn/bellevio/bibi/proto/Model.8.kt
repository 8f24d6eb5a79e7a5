package cn.bellevio.bibi.proto

import pbandk.ListWithSize
import pbandk.Message
import pbandk.MessageDecoder

/**
 * The result is built from plus, with this message's unknown fields placed before plus's. A null
 * plus or one of another type returns this unchanged.
 */
private fun RoomQuickMessage.protoMergeImpl(plus: Message?): RoomQuickMessage = (plus as? RoomQuickMessage)?.let {
	it.copy(unknownFields = unknownFields + plus.unknownFields)
} ?: this

@Suppress("UNCHECKED_CAST")
private fun RoomQuickMessage.Companion.decodeWithImpl(decoder: MessageDecoder): RoomQuickMessage {
	// These are the proto3 zero values. A field absent from the wire keeps its default.
	var id = 0L
	var content = ""
	var sort = 0

	// The decoder hands back every field number this when does not match, so they survive
	// re-encoding.
	val unknownFields = decoder.readMessage(this) { fieldNum: Int, _fieldValue: Any ->

		when (fieldNum) {
			// Each cast assumes the wire type declared for that field number. A value of another
			// type throws ClassCastException.
			1 -> id = _fieldValue as Long
			2 -> content = _fieldValue as String
			3 -> sort = _fieldValue as Int

		}
	}

	return RoomQuickMessage(id, content, sort, unknownFields)
}

/**
 * A null receiver maps to the shared default instance, so callers never see null.
 */
fun RoomBroadcastContentGift?.orDefault(): RoomBroadcastContentGift = this ?: RoomBroadcastContentGift.defaultInstance

private fun RoomBroadcastContentGift.protoMergeImpl(plus: Message?): RoomBroadcastContentGift = (plus as? RoomBroadcastContentGift)?.let {
	// Scalars come from plus, so later values win. Nested messages merge recursively, and a null
	// side yields the other side. Lists concatenate with this message's items first.
	it.copy(fromUserBase = fromUserBase?.plus(plus.fromUserBase) ?: plus.fromUserBase, toUserBaseList = toUserBaseList + plus.toUserBaseList, giftInfo = giftInfo?.plus(plus.giftInfo) ?: plus.giftInfo, unknownFields = unknownFields + plus.unknownFields)
} ?: this

@Suppress("UNCHECKED_CAST")
private fun RoomBroadcastContentGift.Companion.decodeWithImpl(decoder: MessageDecoder): RoomBroadcastContentGift {
	var roomId = 0
	var fromUserBase: UserBase? = null
	// This stays null until field 3 appears.
	var toUserBaseList: ListWithSize.Builder<UserBase>? = null
	var giftInfo: Gift? = null
	var giftCount = 0

	val unknownFields = decoder.readMessage(this) { fieldNum: Int, _fieldValue: Any ->

		when (fieldNum) {
			1 -> roomId = _fieldValue as Int
			// Plain assignment means a repeated occurrence of field 2 replaces the earlier one
			// here.
			2 -> fromUserBase = _fieldValue as UserBase
			// Each occurrence of field 3 yields a sequence. Entries are appended, so repeated or
			// split occurrences keep their wire order.
			3 -> toUserBaseList = (toUserBaseList ?: ListWithSize.Builder()).apply { this += (_fieldValue as Sequence<UserBase>) }
			4 -> giftInfo = _fieldValue as Gift
			5 -> giftCount = _fieldValue as Int

		}
	}

	// An absent field 3 yields an empty list.
	return RoomBroadcastContentGift(roomId, fromUserBase, ListWithSize.Builder.fixed(toUserBaseList), giftInfo, giftCount, unknownFields)
}

fun RoomBroadcastContentGameDiceWin?.orDefault(): RoomBroadcastContentGameDiceWin = this ?: RoomBroadcastContentGameDiceWin.defaultInstance

private fun RoomBroadcastContentGameDiceWin.protoMergeImpl(plus: Message?): RoomBroadcastContentGameDiceWin = (plus as? RoomBroadcastContentGameDiceWin)?.let {
	it.copy(userBase = userBase?.plus(plus.userBase) ?: plus.userBase, unknownFields = unknownFields + plus.unknownFields)
} ?: this

@Suppress("UNCHECKED_CAST")
private fun RoomBroadcastContentGameDiceWin.Companion.decodeWithImpl(decoder: MessageDecoder): RoomBroadcastContentGameDiceWin {
	var userBase: UserBase? = null
	var amount = 0

	val unknownFields = decoder.readMessage(this) { fieldNum: Int, _fieldValue: Any ->

		when (fieldNum) {
			1 -> userBase = _fieldValue as UserBase
			2 -> amount = _fieldValue as Int

		}
	}

	return RoomBroadcastContentGameDiceWin(userBase, amount, unknownFields)
}

fun RoomBroadcastContentActivity?.orDefault(): RoomBroadcastContentActivity = this ?: RoomBroadcastContentActivity.defaultInstance

private fun RoomBroadcastContentActivity.protoMergeImpl(plus: Message?): RoomBroadcastContentActivity = (plus as? RoomBroadcastContentActivity)?.let {
	it.copy(userBase = userBase?.plus(plus.userBase) ?: plus.userBase, unknownFields = unknownFields + plus.unknownFields)
} ?: this

@Suppress("UNCHECKED_CAST")
private fun RoomBroadcastContentActivity.Companion.decodeWithImpl(decoder: MessageDecoder): RoomBroadcastContentActivity {
	var userBase: UserBase? = null

	val unknownFields = decoder.readMessage(this) { fieldNum: Int, _fieldValue: Any ->

		when (fieldNum) {
			1 -> userBase = _fieldValue as UserBase

		}
	}

	return RoomBroadcastContentActivity(userBase, unknownFields)
}

fun RoomActivityAdvertise?.orDefault(): RoomActivityAdvertise = this ?: RoomActivityAdvertise.defaultInstance

private fun RoomActivityAdvertise.protoMergeImpl(plus: Message?): RoomActivityAdvertise = (plus as? RoomActivityAdvertise)?.let {
	// Both timestamps merge the same way as nested messages in RoomBroadcastContentGift.
	it.copy(startTime = startTime?.plus(plus.startTime) ?: plus.startTime, endTime = endTime?.plus(plus.endTime) ?: plus.endTime, unknownFields = unknownFields + plus.unknownFields)
} ?: this

@Suppress("UNCHECKED_CAST")
private fun RoomActivityAdvertise.Companion.decodeWithImpl(decoder: MessageDecoder): RoomActivityAdvertise {
	var id = 0
	var imageUrl = ""
	var redirectUrl = ""
	var sort = 0
	var startTime: Timestamp? = null
	var endTime: Timestamp? = null

	val unknownFields = decoder.readMessage(this) { fieldNum: Int, _fieldValue: Any ->

		when (fieldNum) {
			1 -> id = _fieldValue as Int
			2 -> imageUrl = _fieldValue as String
			3 -> redirectUrl = _fieldValue as String
			4 -> sort = _fieldValue as Int
			5 -> startTime = _fieldValue as Timestamp
			6 -> endTime = _fieldValue as Timestamp

			else -> {}
		}
	}

	return RoomActivityAdvertise(id, imageUrl, redirectUrl, sort, startTime, endTime, unknownFields)
}

fun Props?.orDefault(): Props = this ?: Props.defaultInstance

private fun Props.protoMergeImpl(plus: Message?): Props = (plus as? Props)?.let {
	it.copy(unknownFields = unknownFields + plus.unknownFields)
} ?: this

@Suppress("UNCHECKED_CAST")
private fun Props.Companion.decodeWithImpl(decoder: MessageDecoder): Props {
	var id = 0
	var name = ""
	var imageKey = ""
	var desc = ""
	var useTime = 0
	var payType = 0
	var price = 0
	var useCountPerDay = 0
	var status = 0

	val unknownFields = decoder.readMessage(this) { fieldNum: Int, _fieldValue: Any ->

		when (fieldNum) {
			1 -> id = _fieldValue as Int
			2 -> name = _fieldValue as String
			3 -> imageKey = _fieldValue as String
			4 -> desc = _fieldValue as String
			5 -> useTime = _fieldValue as Int
			6 -> payType = _fieldValue as Int
			7 -> price = _fieldValue as Int
			8 -> useCountPerDay = _fieldValue as Int
			9 -> status = _fieldValue as Int

			else -> {}
		}
	}

	return Props(id, name, imageKey, desc, useTime, payType, price, useCountPerDay, status, unknownFields)
}

fun UserProps?.orDefault(): UserProps = this ?: UserProps.defaultInstance
