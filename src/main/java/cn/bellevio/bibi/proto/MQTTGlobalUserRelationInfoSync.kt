/*
 * Models a protobuf message, built on the pbandk runtime, that syncs relation data between two
 * user ids: an intimacy count plus attention, threshold-gift and block states. The companion
 * lazily builds a descriptor that lists six fields by wire number, and pbandk uses it for encoding
 * and for the inherited protoSize. Decoding goes through decodeWithImpl, which fills local
 * variables from a MessageDecoder callback and then builds the immutable instance. Merging with
 * plus and null handling with orDefault are thin extension helpers at file level.
 */
package cn.bellevio.bibi.proto

import pbandk.Message

/**
 * Every property defaults to its proto3 zero value, so a no-argument instance equals
 * defaultInstance, and a field absent from the wire reads back as 0 or as the enum value for 0.
 */
data class MQTTGlobalUserRelationInfoSync(
    val fromUid: Int = 0,
    val toUid: Int = 0,
    val intimacyValue: Int = 0,
    val attentionStatus: UserAttentionStatus = UserAttentionStatus.fromValue(
        0
    ),
    val thresholdGiftStatus: ThresholdGiftStatus =
        ThresholdGiftStatus.fromValue(0),
    val blackStatus: UserBlackStatus = UserBlackStatus.fromValue(
        0
    ),
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : Message {
    /**
     * Delegates to protoMergeImpl, which returns this unchanged when other is null or a different
     * message type.
     */
    override operator fun plus(other: Message?): MQTTGlobalUserRelationInfoSync =
            protoMergeImpl(other)
    override val descriptor: pbandk.MessageDescriptor<MQTTGlobalUserRelationInfoSync> get() = Companion.descriptor
    /**
     * Computed once per instance; all properties are vals, so the cached size keeps matching the
     * contents.
     */
    override val protoSize: Int by lazy { super.protoSize }

    companion object : Message.Companion<MQTTGlobalUserRelationInfoSync> {
        /**
         * One shared empty instance, which orDefault hands back for null receivers.
         */
        val defaultInstance: MQTTGlobalUserRelationInfoSync by lazy {
            MQTTGlobalUserRelationInfoSync()
        }
        override fun decodeWith(u: pbandk.MessageDecoder): MQTTGlobalUserRelationInfoSync =
            MQTTGlobalUserRelationInfoSync.decodeWithImpl(u)

        /**
         * Built once on first use. Each field gets this::descriptor as a property reference rather
         * than a value, so fields can point back to a descriptor that is still being built.
         */
        override val descriptor: pbandk.MessageDescriptor<MQTTGlobalUserRelationInfoSync> by lazy {
            val fieldsList = ArrayList<pbandk.FieldDescriptor<MQTTGlobalUserRelationInfoSync, *>>(6)
            // The wire type is uint32 but the Kotlin type is signed Int, so uint32 values above
            // 2147483647 cannot be held as positive Ints.
            fieldsList.add(
                pbandk.FieldDescriptor(
                    messageDescriptor = this::descriptor,
                    name = "from_uid",
                    number = 1,
                    type = pbandk.FieldDescriptor.Type.Primitive.UInt32(),
                    jsonName = "fromUid",
                    value = MQTTGlobalUserRelationInfoSync::fromUid
                )
            )
            fieldsList.add(
                pbandk.FieldDescriptor(
                    messageDescriptor = this::descriptor,
                    name = "to_uid",
                    number = 2,
                    type = pbandk.FieldDescriptor.Type.Primitive.UInt32(),
                    jsonName = "toUid",
                    value = MQTTGlobalUserRelationInfoSync::toUid
                )
            )
            fieldsList.add(
                pbandk.FieldDescriptor(
                    messageDescriptor = this::descriptor,
                    name = "intimacy_value",
                    number = 3,
                    type = pbandk.FieldDescriptor.Type.Primitive.UInt32(),
                    jsonName = "intimacyValue",
                    value = MQTTGlobalUserRelationInfoSync::intimacyValue
                )
            )
            // Enum fields carry their companion so that pbandk can map wire integers to enum
            // values through it.
            fieldsList.add(
                pbandk.FieldDescriptor(
                    messageDescriptor = this::descriptor,
                    name = "attention_status",
                    number = 4,
                    type = pbandk.FieldDescriptor.Type.Enum(
                        enumCompanion = UserAttentionStatus.Companion
                    ),
                    jsonName = "attentionStatus",
                    value = MQTTGlobalUserRelationInfoSync::attentionStatus
                )
            )
            fieldsList.add(
                pbandk.FieldDescriptor(
                    messageDescriptor = this::descriptor,
                    name = "threshold_gift_status",
                    number = 5,
                    type = pbandk.FieldDescriptor.Type.Enum(
                        enumCompanion = ThresholdGiftStatus.Companion
                    ),
                    jsonName = "thresholdGiftStatus",
                    value = MQTTGlobalUserRelationInfoSync::thresholdGiftStatus
                )
            )
            fieldsList.add(
                pbandk.FieldDescriptor(
                    messageDescriptor = this::descriptor,
                    name = "black_status",
                    number = 6,
                    type = pbandk.FieldDescriptor.Type.Enum(
                        enumCompanion = UserBlackStatus.Companion
                    ),
                    jsonName = "blackStatus",
                    value = MQTTGlobalUserRelationInfoSync::blackStatus
                )
            )
            pbandk.MessageDescriptor(
                messageClass = MQTTGlobalUserRelationInfoSync::class,
                messageCompanion = this,
                fields = fieldsList
            )
        }
    }
}

/**
 * A null receiver yields the shared defaultInstance instead of a new object on each call.
 */
public fun MQTTGlobalUserRelationInfoSync?.orDefault(): MQTTGlobalUserRelationInfoSync = this ?: MQTTGlobalUserRelationInfoSync.defaultInstance

/**
 * All six fields come from the other message. Unknown fields are joined with Map plus, so on a
 * shared key the other's entry wins. For example, this {7:a} plus other {7:b, 9:c} gives {7:b,
 * 9:c}.
 */
private fun MQTTGlobalUserRelationInfoSync.protoMergeImpl(plus: pbandk.Message?): MQTTGlobalUserRelationInfoSync = (plus as? MQTTGlobalUserRelationInfoSync)?.let {
    it.copy(
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

/**
 * Each local starts at the same default as the constructor, so fields missing from the input keep
 * zero values.
 */
private fun MQTTGlobalUserRelationInfoSync.Companion.decodeWithImpl(u: pbandk.MessageDecoder): MQTTGlobalUserRelationInfoSync {
    var fromUid: Int = 0
    var toUid: Int = 0
    var intimacyValue: Int = 0
    var attentionStatus: cn.bellevio.bibi.proto.UserAttentionStatus = cn.bellevio.bibi.proto.UserAttentionStatus.fromValue(0)
    var thresholdGiftStatus: cn.bellevio.bibi.proto.ThresholdGiftStatus = cn.bellevio.bibi.proto.ThresholdGiftStatus.fromValue(0)
    var blackStatus: cn.bellevio.bibi.proto.UserBlackStatus = cn.bellevio.bibi.proto.UserBlackStatus.fromValue(0)

    // The callback runs once per field read. Numbers outside 1 to 6 are ignored here and come back
    // in the map that readMessage returns. A repeated number is assigned again, so its last
    // occurrence wins.
    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> fromUid = fieldValue as Int
            2 -> toUid = fieldValue as Int
            3 -> intimacyValue = fieldValue as Int
            // The cast assumes the decoder produced the enum type that the descriptor declares for
            // field 4; any other type throws ClassCastException.
            4 -> attentionStatus = fieldValue as cn.bellevio.bibi.proto.UserAttentionStatus
            5 -> thresholdGiftStatus = fieldValue as cn.bellevio.bibi.proto.ThresholdGiftStatus
            6 -> blackStatus = fieldValue as cn.bellevio.bibi.proto.UserBlackStatus
        }
    }

    // The arguments are positional, so their order must match the constructor's parameter order.
    return MQTTGlobalUserRelationInfoSync(
        fromUid,
        toUid,
        intimacyValue,
        attentionStatus,
        thresholdGiftStatus,
        blackStatus,
        unknownFields
    )
}
