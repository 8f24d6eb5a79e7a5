/*
 * Defines an immutable protobuf message holding nine Bool flags and one 64-bit id, built on the
 * pbandk runtime. The companion's lazily built descriptor maps each property to a field number,
 * wire type and JSON name. Decoding runs through decodeWithImpl and merging through
 * protoMergeImpl. Field numbers in the descriptor, the branches in decodeWithImpl and the
 * positional constructor call in that function must stay in step.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

/**
 * Every flag defaults to Bool.fromValue(0) and the id to 0L, the same starting values
 * decodeWithImpl uses, so decoding an empty message yields an instance equal to UserSetting().
 */
data class UserSetting(
    val isHideVisit: Bool = Bool.fromValue(0),
    val thresholdGiftId: Long = 0L,
    val isDisturb: Bool = Bool.fromValue(0),
    val isHideHot: Bool = Bool.fromValue(0),
    val isHideDistance: Bool = Bool.fromValue(0),
    val isFilterUser: Bool = Bool.fromValue(0),
    val isOpenMatch: Bool = Bool.fromValue(0),
    val isHideVisitRoom: Bool = Bool.fromValue(0),
    val isOpenNobleSeat: Bool = Bool.fromValue(0),
    val isOpenGiftNotification: Bool = Bool.fromValue(0),
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    /**
     * Delegates to protoMergeImpl, so merging follows that function's rules rather than a
     * field-by-field combine.
     */
    override operator fun plus(other: Message?): UserSetting = protoMergeImpl(this, other)
    override val descriptor: MessageDescriptor<UserSetting> get() = Companion.descriptor
    /**
     * Computing this lazily is sound only because every property is a val; the size is worked out
     * once per instance and then reused.
     */
    override val protoSize by lazy { super.protoSize }

    companion object : Message.Companion<UserSetting> {
        /**
         * One shared instance, which orDefault hands out for a null receiver.
         */
        val defaultInstance by lazy { UserSetting() }
        override fun decodeWith(u: MessageDecoder): UserSetting = decodeWithImpl(this, u)

        /**
         * Each FieldDescriptor is given this::descriptor as a property reference, not its value,
         * so building the list never reads this lazy property while it is still being initialized.
         */
        override val descriptor: MessageDescriptor<UserSetting> by lazy {
            MessageDescriptor(
                messageClass = UserSetting::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "is_hide_visit",
                        number = 1,
                        type = FieldDescriptor.Type.Enum(enumCompanion = Bool),
                        jsonName = "isHideVisit",
                        value = UserSetting::isHideVisit
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "threshold_gift_id",
                        number = 2,
                        type = FieldDescriptor.Type.Primitive.Int64(),
                        jsonName = "thresholdGiftId",
                        value = UserSetting::thresholdGiftId
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "is_disturb",
                        number = 3,
                        type = FieldDescriptor.Type.Enum(enumCompanion = Bool),
                        jsonName = "isDisturb",
                        value = UserSetting::isDisturb
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "is_hide_hot",
                        number = 4,
                        type = FieldDescriptor.Type.Enum(enumCompanion = Bool),
                        jsonName = "isHideHot",
                        value = UserSetting::isHideHot
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "is_hide_distance",
                        number = 5,
                        type = FieldDescriptor.Type.Enum(enumCompanion = Bool),
                        jsonName = "isHideDistance",
                        value = UserSetting::isHideDistance
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "is_filter_user",
                        number = 6,
                        type = FieldDescriptor.Type.Enum(enumCompanion = Bool),
                        jsonName = "isFilterUser",
                        value = UserSetting::isFilterUser
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "is_open_match",
                        number = 7,
                        type = FieldDescriptor.Type.Enum(enumCompanion = Bool),
                        jsonName = "isOpenMatch",
                        value = UserSetting::isOpenMatch
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "is_hide_visit_room",
                        number = 8,
                        type = FieldDescriptor.Type.Enum(enumCompanion = Bool),
                        jsonName = "isHideVisitRoom",
                        value = UserSetting::isHideVisitRoom
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "is_open_noble_seat",
                        number = 9,
                        type = FieldDescriptor.Type.Enum(enumCompanion = Bool),
                        jsonName = "isOpenNobleSeat",
                        value = UserSetting::isOpenNobleSeat
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "is_open_gift_notification",
                        number = 10,
                        type = FieldDescriptor.Type.Enum(enumCompanion = Bool),
                        jsonName = "isOpenGiftNotification",
                        value = UserSetting::isOpenGiftNotification
                    )
                )
            )
        }
    }
}

/**
 * A null receiver gets the shared defaultInstance; a non-null receiver is returned as is.
 */
fun UserSetting?.orDefault() = this ?: UserSetting.defaultInstance

/**
 * When plus is a UserSetting, the result takes every field from plus, zero values included, and
 * only the unknown fields are combined. Entries from plus replace those from value on the same
 * field number. For example, value with thresholdGiftId 5 merged with plus holding 0 gives 0. A
 * null plus or a different message type returns value unchanged.
 */
private fun protoMergeImpl(value: UserSetting, plus: pbandk.Message?): UserSetting = (plus as? UserSetting)?.let {
    it.copy(
        unknownFields = value.unknownFields + plus.unknownFields
    )
} ?: value

private fun decodeWithImpl(companion: UserSetting.Companion, u: pbandk.MessageDecoder): UserSetting {
    var isHideVisit: Bool = Bool.fromValue(0)
    var thresholdGiftId: Long = 0L
    var isDisturb: Bool = Bool.fromValue(0)
    var isHideHot: Bool = Bool.fromValue(0)
    var isHideDistance: Bool = Bool.fromValue(0)
    var isFilterUser: Bool = Bool.fromValue(0)
    var isOpenMatch: Bool = Bool.fromValue(0)
    var isHideVisitRoom: Bool = Bool.fromValue(0)
    var isOpenNobleSeat: Bool = Bool.fromValue(0)
    var isOpenGiftNotification: Bool = Bool.fromValue(0)
    // readMessage invokes the lambda once for each field it reads. If a field number appears
    // twice, the later assignment wins, and any field that never appears keeps its default.
    // Numbers not listed in the when are skipped here, and the map readMessage returns is kept as
    // unknownFields.
    val unknownFields = u.readMessage(companion) { fieldNumber: Int, fieldValue: Any ->
        when (fieldNumber) {
            1 -> isHideVisit = fieldValue as Bool
            // The value arrives as a Long because the descriptor declares field 2 as Int64. If
            // that type changes, this cast must change with it.
            2 -> thresholdGiftId = fieldValue as Long
            3 -> isDisturb = fieldValue as Bool
            4 -> isHideHot = fieldValue as Bool
            5 -> isHideDistance = fieldValue as Bool
            6 -> isFilterUser = fieldValue as Bool
            7 -> isOpenMatch = fieldValue as Bool
            8 -> isHideVisitRoom = fieldValue as Bool
            9 -> isOpenNobleSeat = fieldValue as Bool
            10 -> isOpenGiftNotification = fieldValue as Bool
        }
    }
    // Arguments are passed by position, so their order must match the constructor's parameter
    // order, with unknownFields last.
    return UserSetting(isHideVisit, thresholdGiftId, isDisturb, isHideHot, isHideDistance, isFilterUser, isOpenMatch, isHideVisitRoom, isOpenNobleSeat, isOpenGiftNotification, unknownFields)
}
