/*
 * Defines a protobuf message, on the pbandk runtime, that holds ten Bool flags, one unsigned count
 * and an optional Timestamp for a user. The companion's descriptor gives each field's name,
 * number, type and property so the runtime can encode instances. decodeWith sends incoming data
 * through decodeWithImpl, which collects values by field number and then builds an instance. plus
 * merges two messages through protoMergeImpl, and orDefault replaces null with one shared empty
 * instance. Field numbers 1 to 11 must match between the descriptor and the decoder's when
 * branches.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField
import pbandk.MessageMap

@Suppress(
    "DEPRECATION", "unused", "NAME_SHADOWING",
    "EXPERIMENTAL_API_USAGE", "EXPERIMENTAL_UNSIGNED_LITERALS"
)
/**
 * Every field defaults to its zero value, and lastGetDecorationTime defaults to null, so an
 * instance decoded from empty input equals UserStatus().
 */
data class UserStatus(
    val isFirstTop: Bool = Bool.fromValue(0),
    val isRechargeSixRmb: Bool = Bool.fromValue(0),
    val isRechargeTwelveRmb: Bool = Bool.fromValue(0),
    val vipGiveVmNum: Int = 0,
    val isNewTask: Bool = Bool.fromValue(0),
    val isNewRoomTask: Bool = Bool.fromValue(0),
    val lastGetDecorationTime: Timestamp? = null,
    val isNew: Bool = Bool.fromValue(0),
    val isForbid: Bool = Bool.fromValue(0),
    val canUploadAvatar: Bool = Bool.fromValue(0),
    val isFirstTimeUse: Bool = Bool.fromValue(0),
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    /**
     * A non-UserStatus or null argument leaves this instance unchanged; see protoMergeImpl.
     */
    override fun plus(other: Message?): UserStatus = protoMergeImpl(other)
    override val descriptor get() = Companion.descriptor
    /**
     * Computed on first access and then cached per instance, which holds because every property is
     * a val.
     */
    override val protoSize by lazy { super.protoSize }

    companion object : Message.Companion<UserStatus> {
        /**
         * One shared empty instance, created lazily and returned by orDefault for null receivers.
         */
        val defaultInstance by lazy { UserStatus() }
        override fun decodeWith(u: MessageDecoder): UserStatus = decodeWithImpl(u)

        /**
         * Field 4 is declared UInt32 but held in a Kotlin Int. The decoder therefore casts its
         * value to Int, and values above Int.MAX_VALUE come out negative.
         */
        override val descriptor: MessageDescriptor<UserStatus> by lazy {
            MessageDescriptor(
                UserStatus::class,
                this,
                listOf(
                    FieldDescriptor(
                        this::descriptor,
                        "is_first_top", 1, FieldDescriptor.Type.Enum(Bool), UserStatus::isFirstTop,
                        jsonName = "isFirstTop"
                    ),
                    FieldDescriptor(
                        this::descriptor,
                        "is_recharge_six_rmb", 2, FieldDescriptor.Type.Enum(Bool), UserStatus::isRechargeSixRmb,
                        jsonName = "isRechargeSixRmb"
                    ),
                    FieldDescriptor(
                        this::descriptor,
                        "is_recharge_twelve_rmb", 3, FieldDescriptor.Type.Enum(Bool), UserStatus::isRechargeTwelveRmb,
                        jsonName = "isRechargeTwelveRmb"
                    ),
                    FieldDescriptor(
                        this::descriptor,
                        "vip_give_vm_num", 4, FieldDescriptor.Type.Primitive.UInt32(), UserStatus::vipGiveVmNum,
                        jsonName = "vipGiveVmNum"
                    ),
                    FieldDescriptor(
                        this::descriptor,
                        "is_new_task", 5, FieldDescriptor.Type.Enum(Bool), UserStatus::isNewTask,
                        jsonName = "isNewTask"
                    ),
                    FieldDescriptor(
                        this::descriptor,
                        "is_new_room_task", 6, FieldDescriptor.Type.Enum(Bool), UserStatus::isNewRoomTask,
                        jsonName = "isNewRoomTask"
                    ),
                    FieldDescriptor(
                        this::descriptor,
                        "last_get_decoration_time",
                        7,
                        FieldDescriptor.Type.Message(Timestamp),
                        UserStatus::lastGetDecorationTime,
                        jsonName = "lastGetDecorationTime"
                    ),
                    FieldDescriptor(
                        this::descriptor,
                        "is_new", 8, FieldDescriptor.Type.Enum(Bool), UserStatus::isNew,
                        jsonName = "isNew"
                    ),
                    FieldDescriptor(
                        this::descriptor,
                        "is_forbid", 9, FieldDescriptor.Type.Enum(Bool), UserStatus::isForbid,
                        jsonName = "isForbid"
                    ),
                    FieldDescriptor(
                        this::descriptor,
                        "can_upload_avatar", 10, FieldDescriptor.Type.Enum(Bool), UserStatus::canUploadAvatar,
                        jsonName = "canUploadAvatar"
                    ),
                    FieldDescriptor(
                        this::descriptor,
                        "is_first_time_use", 11, FieldDescriptor.Type.Enum(Bool), UserStatus::isFirstTimeUse,
                        jsonName = "isFirstTimeUse"
                    )
                )
            )
        }

    }
}

/**
 * Gives callers a non-null instance without allocating, because every null maps to the same
 * defaultInstance.
 */
fun UserStatus?.orDefault() = this ?: UserStatus.defaultInstance

/**
 * The other message's scalar and enum values always overwrite this one's, even when they are
 * defaults. For example, 5 merged with 0 gives vipGiveVmNum 0. Only the Timestamp is merged
 * recursively, and it falls back to the other's value when this one's is null. On duplicate keys
 * in unknownFields, the entry from plus wins.
 */
private fun UserStatus.protoMergeImpl(plus: Message?): UserStatus = (plus as? UserStatus)?.copy(
    isFirstTop = plus.isFirstTop,
    isRechargeSixRmb = plus.isRechargeSixRmb,
    isRechargeTwelveRmb = plus.isRechargeTwelveRmb,
    vipGiveVmNum = plus.vipGiveVmNum,
    isNewTask = plus.isNewTask,
    isNewRoomTask = plus.isNewRoomTask,
    lastGetDecorationTime = lastGetDecorationTime?.plus(plus.lastGetDecorationTime) ?: plus.lastGetDecorationTime,
    isNew = plus.isNew,
    isForbid = plus.isForbid,
    canUploadAvatar = plus.canUploadAvatar,
    isFirstTimeUse = plus.isFirstTimeUse,
    unknownFields = this.unknownFields + plus.unknownFields
) ?: this

/**
 * Each local starts at the same default as the constructor parameter, so a field that is absent
 * from the input keeps its default.
 */
private fun UserStatus.Companion.decodeWithImpl(u: MessageDecoder): UserStatus {
    var isFirstTop = Bool.fromValue(0)
    var isRechargeSixRmb = Bool.fromValue(0)
    var isRechargeTwelveRmb = Bool.fromValue(0)
    var vipGiveVmNum = 0
    var isNewTask = Bool.fromValue(0)
    var isNewRoomTask = Bool.fromValue(0)
    var lastGetDecorationTime: Timestamp? = null
    var isNew = Bool.fromValue(0)
    var isForbid = Bool.fromValue(0)
    var canUploadAvatar = Bool.fromValue(0)
    var isFirstTimeUse = Bool.fromValue(0)

    // readMessage calls the lambda once for each known field it reads, in input order. It returns
    // the unrecognised fields as the map that is kept on the result.
    val unknownFields = u.readMessage(UserStatus) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            // If a field number repeats, the later assignment replaces the earlier one. Numbers
            // outside 1 to 11 match no branch here.
            1 -> isFirstTop = fieldValue as Bool
            2 -> isRechargeSixRmb = fieldValue as Bool
            3 -> isRechargeTwelveRmb = fieldValue as Bool
            4 -> vipGiveVmNum = fieldValue as Int
            5 -> isNewTask = fieldValue as Bool
            6 -> isNewRoomTask = fieldValue as Bool
            // A second occurrence of field 7 replaces the earlier Timestamp rather than merging
            // with it.
            7 -> lastGetDecorationTime = fieldValue as Timestamp
            8 -> isNew = fieldValue as Bool
            9 -> isForbid = fieldValue as Bool
            10 -> canUploadAvatar = fieldValue as Bool
            11 -> isFirstTimeUse = fieldValue as Bool
        }
    }

    // The arguments are positional, so their order must follow the constructor's parameter order
    // exactly.
    return UserStatus(
        isFirstTop,
        isRechargeSixRmb,
        isRechargeTwelveRmb,
        vipGiveVmNum,
        isNewTask,
        isNewRoomTask,
        lastGetDecorationTime,
        isNew,
        isForbid,
        canUploadAvatar,
        isFirstTimeUse,
        unknownFields
    )
}
