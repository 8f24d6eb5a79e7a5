/*
 * Defines request and response message pairs for missions, mission reward boxes, treasure boxes,
 * mission tips and a chat action, as immutable pbandk messages. Each class holds constructor
 * fields with defaults and a companion that decodes it from a MessageDecoder, while plus merges
 * another message into it. Fields the decoder does not recognise are kept in unknownFields rather
 * than dropped, so they survive decoding and merging. Several requests carry no fields of their
 * own, so the type alone is their content.
 */
package cn.bellevio.bibi.proto

import pbandk.ListWithSize
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.UnknownField

/**
 * Carries no fields besides unknownFields, so every instance built with defaults is equal to
 * defaultInstance under data-class equality.
 */
data class ReqUserMissionRewardBoxList (
	override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
	/**
	 * Delegates merging to protoMergeImpl, and the receiver is left unchanged because all its
	 * properties are vals.
	 */
	override operator fun plus(other: Message?) = protoMergeImpl(other)
	companion object : Message.Companion<ReqUserMissionRewardBoxList> {
		// Built on first access and reused after that; lazy's default mode synchronizes that first
		// build, so concurrent readers share one instance.
		val defaultInstance by lazy { ReqUserMissionRewardBoxList() }
		override fun decodeWith(decoder: MessageDecoder): ReqUserMissionRewardBoxList = decodeWithImpl(decoder)
	}
}

/**
 * An empty rewardBoxList is both the default and what a reply without boxes decodes to, so callers
 * cannot tell the two apart.
 */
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

/**
 * rewardBoxId is a Long that defaults to 0L, so a request built without an id sends zero, and the
 * constructor accepts it.
 */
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

/**
 * Holds only unknownFields, so any data that a peer places in this reply is kept there untouched.
 */
data class RspUserMissionRewardBoxOpen (
	override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
	override operator fun plus(other: Message?) = protoMergeImpl(other)
	companion object : Message.Companion<RspUserMissionRewardBoxOpen> {
		val defaultInstance by lazy { RspUserMissionRewardBoxOpen() }
		override fun decodeWith(decoder: MessageDecoder): RspUserMissionRewardBoxOpen = decodeWithImpl(decoder)
	}
}

data class ReqUserMissionList (
	override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
	override operator fun plus(other: Message?) = protoMergeImpl(other)
	companion object : Message.Companion<ReqUserMissionList> {
		val defaultInstance by lazy { ReqUserMissionList() }
		override fun decodeWith(decoder: MessageDecoder): ReqUserMissionList = decodeWithImpl(decoder)
	}
}

/**
 * The daily and newbee lists are separate fields, so a Mission that appears in both is held twice.
 */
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

/**
 * missionId is an Int that defaults to 0, unlike the Long id in ReqUserMissionRewardBoxOpen, so
 * ids cannot pass between the two without conversion.
 */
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

data class RspUserMissionRewardFetch (
	override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
	override operator fun plus(other: Message?) = protoMergeImpl(other)
	companion object : Message.Companion<RspUserMissionRewardFetch> {
		val defaultInstance by lazy { RspUserMissionRewardFetch() }
		override fun decodeWith(decoder: MessageDecoder): RspUserMissionRewardFetch = decodeWithImpl(decoder)
	}
}

/**
 * Has the same shape as ReqUserMissionRewardFetch but is a distinct class, so data-class equals
 * between the two is always false, even for an equal missionId.
 */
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

/**
 * awardVal defaults to 0, so a decoded reply without that field reads as zero.
 */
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

data class ReqNewMissionList (
	override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
	override operator fun plus(other: Message?) = protoMergeImpl(other)
	companion object : Message.Companion<ReqNewMissionList> {
		val defaultInstance by lazy { ReqNewMissionList() }
		override fun decodeWith(decoder: MessageDecoder): ReqNewMissionList = decodeWithImpl(decoder)
	}
}

/**
 * Has the list layout of RspUserMissionList but different property names, so copying between the
 * two types needs an explicit field-by-field mapping.
 */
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

data class ReqTreasureBoxGet (
	override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
	override operator fun plus(other: Message?) = protoMergeImpl(other)
	companion object : Message.Companion<ReqTreasureBoxGet> {
		val defaultInstance by lazy { ReqTreasureBoxGet() }
		override fun decodeWith(decoder: MessageDecoder): ReqTreasureBoxGet = decodeWithImpl(decoder)
	}
}

/**
 * activeVal and fullVal are plain Ints, and nothing here ties them to each other or to
 * treasureBoxList, so callers must make any check between them, including for a zero fullVal.
 */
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

/**
 * uid is the only payload and defaults to 0, which the constructor accepts like any other value.
 */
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

data class ReqNewMissionTipsGet (
	override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
	override operator fun plus(other: Message?) = protoMergeImpl(other)
	companion object : Message.Companion<ReqNewMissionTipsGet> {
		val defaultInstance by lazy { ReqNewMissionTipsGet() }
		override fun decodeWith(decoder: MessageDecoder): ReqNewMissionTipsGet = decodeWithImpl(decoder)
	}
}

/**
 * The default Bool.fromValue(0) is evaluated again for each construction, so equality between two
 * default instances depends on Bool's own equals.
 */
data class RspNewMissionTipsGet (
	val isShow: Bool = Bool.fromValue(0), 
	override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
	override operator fun plus(other: Message?) = protoMergeImpl(other)
	companion object : Message.Companion<RspNewMissionTipsGet> {
		val defaultInstance by lazy { RspNewMissionTipsGet() }
		// Like every companion here, decodeWith hands the whole decode to decodeWithImpl and
		// returns its result as this concrete type.
		override fun decodeWith(decoder: MessageDecoder): RspNewMissionTipsGet = decodeWithImpl(decoder)
	}
}
