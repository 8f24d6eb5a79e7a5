/*
 * Defines one protobuf message for a room seat, built on pbandk, along with its decoding, merging
 * and null-default helpers. Decoding runs from the companion's decodeWith into decodeWithImpl.
 * That function collects each wire field into local variables and then builds an instance. Merging
 * through plus runs into protoMergeImpl. The companion's lazy descriptor maps field numbers 1 to 9
 * to properties and is shared by every instance. The field numbers and types in decodeWithImpl
 * must match that descriptor.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

/**
 * Defaults are the proto3 zero values: 0 for ints, fromValue(0) for enums and null for the nested
 * message. Bool is a generated enum here, declared with FieldDescriptor.Type.Enum, not Kotlin's
 * Boolean.
 */
data class RoomSeatInfo(
    val roomId: Int = 0,
    val seatId: RoomSeatId = RoomSeatId.fromValue(0),
    val voiceId: Int = 0,
    val roleType: RoomRole = RoomRole.fromValue(0),
    val userBase: UserBase? = null,
    val isSeatForbid: Bool = Bool.fromValue(0),
    val isSeatForbidWords: Bool = Bool.fromValue(0),
    val isUserForbidWords: Bool = Bool.fromValue(0),
    val isAllowPlayMusic: Bool = Bool.fromValue(0),
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {

    /**
     * The size is computed on first access and then cached. This stays correct because every
     * constructor property is a val.
     */
    override val protoSize: Int by lazy { super.protoSize }

    override fun plus(other: Message?): RoomSeatInfo = protoMergeImpl(other)

    /**
     * unknownFields takes part in the comparison, so two messages whose known fields match but
     * whose unknown fields differ are not equal.
     */
    override fun equals(other: Any?): Boolean = other is RoomSeatInfo &&
        roomId == other.roomId &&
        seatId == other.seatId &&
        voiceId == other.voiceId &&
        roleType == other.roleType &&
        userBase == other.userBase &&
        isSeatForbid == other.isSeatForbid &&
        isSeatForbidWords == other.isSeatForbidWords &&
        isUserForbidWords == other.isUserForbidWords &&
        isAllowPlayMusic == other.isAllowPlayMusic &&
        unknownFields == other.unknownFields

    override fun toString(): String = "RoomSeatInfo(roomId=$roomId, seatId=$seatId, voiceId=$voiceId, roleType=$roleType, userBase=$userBase, isSeatForbid=$isSeatForbid, isSeatForbidWords=$isSeatForbidWords, isUserForbidWords=$isUserForbidWords, isAllowPlayMusic=$isAllowPlayMusic, unknownFields=$unknownFields)"

    companion object : Message.Companion<RoomSeatInfo> {
        /**
         * This instance is built on first use with every default and is returned by orDefault in
         * place of null.
         */
        val defaultInstance: RoomSeatInfo by lazy { RoomSeatInfo() }

        override fun decodeWith(u: MessageDecoder): RoomSeatInfo = decodeWithImpl(u)

        /**
         * Each field descriptor receives the property reference this::descriptor rather than its
         * value, so building the list never reads the descriptor that is still being constructed.
         */
        override val descriptor: MessageDescriptor<RoomSeatInfo> by lazy {
            MessageDescriptor(
                RoomSeatInfo::class,
                this,
                listOf(
                    FieldDescriptor(
                        this::descriptor,
                        "room_id",
                        1,
                        FieldDescriptor.Type.Primitive.UInt32(),
                        RoomSeatInfo::roomId,
                        jsonName = "roomId"
                    ),
                    FieldDescriptor(
                        this::descriptor,
                        "seat_id",
                        2,
                        FieldDescriptor.Type.Enum(RoomSeatId),
                        RoomSeatInfo::seatId,
                        jsonName = "seatId"
                    ),
                    FieldDescriptor(
                        this::descriptor,
                        "voice_id",
                        3,
                        FieldDescriptor.Type.Primitive.UInt32(),
                        RoomSeatInfo::voiceId,
                        jsonName = "voiceId"
                    ),
                    FieldDescriptor(
                        this::descriptor,
                        "role_type",
                        4,
                        FieldDescriptor.Type.Enum(RoomRole),
                        RoomSeatInfo::roleType,
                        jsonName = "roleType"
                    ),
                    FieldDescriptor(
                        this::descriptor,
                        "user_base",
                        5,
                        FieldDescriptor.Type.Message(UserBase),
                        RoomSeatInfo::userBase,
                        jsonName = "userBase"
                    ),
                    FieldDescriptor(
                        this::descriptor,
                        "is_seat_forbid",
                        6,
                        FieldDescriptor.Type.Enum(Bool),
                        RoomSeatInfo::isSeatForbid,
                        jsonName = "isSeatForbid"
                    ),
                    FieldDescriptor(
                        this::descriptor,
                        "is_seat_forbid_words",
                        7,
                        FieldDescriptor.Type.Enum(Bool),
                        RoomSeatInfo::isSeatForbidWords,
                        jsonName = "isSeatForbidWords"
                    ),
                    FieldDescriptor(
                        this::descriptor,
                        "is_user_forbid_words",
                        8,
                        FieldDescriptor.Type.Enum(Bool),
                        RoomSeatInfo::isUserForbidWords,
                        jsonName = "isUserForbidWords"
                    ),
                    FieldDescriptor(
                        this::descriptor,
                        "is_allow_play_music",
                        9,
                        FieldDescriptor.Type.Enum(Bool),
                        RoomSeatInfo::isAllowPlayMusic,
                        jsonName = "isAllowPlayMusic"
                    )
                )
            )
        }
    }

    /**
     * The instance property returns the companion's descriptor, so all instances share a single
     * descriptor object.
     */
    override val descriptor: MessageDescriptor<RoomSeatInfo> get() = Companion.descriptor
}

@Suppress("NOTHING_TO_INLINE")
inline fun RoomSeatInfo?.orDefault() = this ?: RoomSeatInfo.defaultInstance

/**
 * A null argument or one that is not a RoomSeatInfo returns this unchanged. Otherwise the result
 * is a copy of the argument, so every scalar and enum field takes the argument's value even when
 * that value is a default. For example, this.roomId=5 merged with other.roomId=0 gives 0. Only
 * userBase is merged through its own plus when this side has one. In unknownFields, entries from
 * the argument replace entries with the same key.
 */
private fun RoomSeatInfo.protoMergeImpl(plus: pbandk.Message?): RoomSeatInfo = (plus as? RoomSeatInfo)?.let {
    it.copy(
        userBase = userBase?.plus(plus.userBase) ?: plus.userBase,
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

/**
 * Each local starts at the same default as the constructor, so a field missing from the input
 * keeps its zero value.
 */
private fun RoomSeatInfo.Companion.decodeWithImpl(u: MessageDecoder): RoomSeatInfo {
    var roomId = 0
    var seatId = RoomSeatId.fromValue(0)
    var voiceId = 0
    var roleType = RoomRole.fromValue(0)
    var userBase: UserBase? = null
    var isSeatForbid = Bool.fromValue(0)
    var isSeatForbidWords = Bool.fromValue(0)
    var isUserForbidWords = Bool.fromValue(0)
    var isAllowPlayMusic = Bool.fromValue(0)

    // readMessage calls this lambda once per known field and returns the fields it does not
    // recognize. A field that appears more than once is overwritten by each call, so the last
    // value passed wins.
    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            // These casts hold only while each descriptor's type yields the matching Kotlin type.
            1 -> roomId = _fieldValue as Int
            2 -> seatId = _fieldValue as RoomSeatId
            3 -> voiceId = _fieldValue as Int
            4 -> roleType = _fieldValue as RoomRole
            5 -> userBase = _fieldValue as UserBase
            6 -> isSeatForbid = _fieldValue as Bool
            7 -> isSeatForbidWords = _fieldValue as Bool
            8 -> isUserForbidWords = _fieldValue as Bool
            9 -> isAllowPlayMusic = _fieldValue as Bool
        }
    }
    // The arguments are positional and must follow the constructor's parameter order exactly.
    return RoomSeatInfo(roomId, seatId, voiceId, roleType, userBase, isSeatForbid, isSeatForbidWords, isUserForbidWords, isAllowPlayMusic, unknownFields)
}
