/*
 * Defines a room-report request message built on pbandk. The data class holds six typed fields
 * plus unrecognised wire data. The companion's lazily built descriptor maps field numbers 1 to 6
 * to those properties, and pbandk uses that map for encoding and sizing. Decoding goes through
 * decodeWithImpl, which gathers values from a MessageDecoder and builds one immutable instance.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

data class ReqRoomReport(
    val roomId: Int = 0,
    val phoneSystem: PhoneSystem = PhoneSystem.fromValue(0),
    val toUid: Int = 0,
    val reasonId: Int = 0,
    val isAddBlack: Bool = Bool.fromValue(0),
    val reportImageKey: String = "",
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    /**
     * Computed on first access and then cached, which relies on every constructor property being a
     * val.
     */
    override val protoSize: Int by lazy { super.protoSize }
    /**
     * Delegates to protoMergeImpl, so a non-ReqRoomReport or null argument leaves this instance
     * unchanged.
     */
    override operator fun plus(other: Message?) = protoMergeImpl(other)
    override val descriptor get() = ReqRoomReport.descriptor

    companion object : Message.Companion<ReqRoomReport> {
        /**
         * Shared instance with all defaults (zeros, enum value 0, empty string), created on first
         * use and returned by orDefault for null receivers.
         */
        val defaultInstance by lazy { ReqRoomReport() }
        override fun decodeWith(u: MessageDecoder) = decodeWithImpl(u)

        /**
         * Lazy so that each FieldDescriptor's this::descriptor reference points back to the
         * finished descriptor without an initialisation cycle.
         */
        override val descriptor: MessageDescriptor<ReqRoomReport> by lazy {
            MessageDescriptor(
                ReqRoomReport::class,
                Companion,
                listOf(
                    FieldDescriptor(
                        this::descriptor,
                        "room_id",
                        1,
                        FieldDescriptor.Type.Primitive.UInt32(false),
                        ReqRoomReport::roomId,
                        false,
                        "roomId"
                    ),
                    FieldDescriptor(
                        this::descriptor,
                        "phone_system",
                        2,
                        FieldDescriptor.Type.Enum(PhoneSystem),
                        ReqRoomReport::phoneSystem,
                        false,
                        "phoneSystem"
                    ),
                    FieldDescriptor(
                        this::descriptor,
                        "to_uid",
                        3,
                        FieldDescriptor.Type.Primitive.UInt32(false),
                        ReqRoomReport::toUid,
                        false,
                        "toUid"
                    ),
                    FieldDescriptor(
                        this::descriptor,
                        "reason_id",
                        4,
                        FieldDescriptor.Type.Primitive.UInt32(false),
                        ReqRoomReport::reasonId,
                        false,
                        "reasonId"
                    ),
                    FieldDescriptor(
                        this::descriptor,
                        "is_add_black",
                        5,
                        FieldDescriptor.Type.Enum(Bool),
                        ReqRoomReport::isAddBlack,
                        false,
                        "isAddBlack"
                    ),
                    FieldDescriptor(
                        this::descriptor,
                        "report_image_key",
                        6,
                        FieldDescriptor.Type.Primitive.String(false),
                        ReqRoomReport::reportImageKey,
                        false,
                        "reportImageKey"
                    )
                )
            )
        }
    }
}

fun ReqRoomReport?.orDefault(): ReqRoomReport =
    this ?: ReqRoomReport.defaultInstance

/**
 * The result takes every field value from the other message, even where it holds defaults, and
 * keeps only this message's unknown fields. For a key in both maps, the other message's entry
 * wins, as Map plus does.
 */
private fun ReqRoomReport.protoMergeImpl(plus: pbandk.Message?): ReqRoomReport = plus?.let { it as? ReqRoomReport }?.let {
    it.copy(unknownFields = unknownFields + it.unknownFields)
} ?: this

private fun ReqRoomReport.Companion.decodeWithImpl(u: pbandk.MessageDecoder): ReqRoomReport {
    var roomId: Int = 0
    var phoneSystem: PhoneSystem = PhoneSystem.fromValue(0)
    var toUid: Int = 0
    var reasonId: Int = 0
    var isAddBlack: Bool = Bool.fromValue(0)
    var reportImageKey: String = ""

    // readMessage calls the lambda once per decoded field and returns the unrecognised ones. A
    // field number seen twice is simply reassigned, so the last value wins. Fields absent from the
    // input keep the defaults set above.
    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            // The casts rely on the descriptor having decoded each number to the declared Kotlin
            // type.
            1 -> roomId = fieldValue as Int
            2 -> phoneSystem = fieldValue as PhoneSystem
            3 -> toUid = fieldValue as Int
            4 -> reasonId = fieldValue as Int
            5 -> isAddBlack = fieldValue as Bool
            6 -> reportImageKey = fieldValue as String
        }
    }

    return ReqRoomReport(
        roomId = roomId,
        phoneSystem = phoneSystem,
        toUid = toUid,
        reasonId = reasonId,
        isAddBlack = isAddBlack,
        reportImageKey = reportImageKey,
        unknownFields = unknownFields
    )
}
