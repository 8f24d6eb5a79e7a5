/*
 * Defines a protobuf response message, built on pbandk, that carries one relationship value and
 * three status enums. The companion's lazily built descriptor ties proto field numbers 1 to 4 to
 * the properties. Decoding goes through decodeWith into decodeWithImpl, which fills local defaults
 * from a MessageDecoder and then builds the message. Merging with plus only combines unknown
 * fields, and orDefault replaces null with a shared default instance.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

/**
 * 获取用户关系信息的响应
 */
data class RspUserRelationInfoGet(
    /**
     * 亲密度值
     */
    val intimacyValue: Int = 0,
    /**
     * 关注状态
     */
    val attentionStatus: UserAttentionStatus = UserAttentionStatus.fromValue(0),
    /**
     * 门槛礼物状态
     */
    val thresholdGiftStatus: ThresholdGiftStatus = ThresholdGiftStatus.fromValue(0),
    /**
     * 拉黑状态
     */
    val blackStatus: UserBlackStatus = UserBlackStatus.fromValue(0),
    override val unknownFields: Map<Int, UnknownField> = mapOf()
) : Message {
    override operator fun plus(other: Message?) = protoMergeImpl(other)
    override val descriptor: MessageDescriptor<RspUserRelationInfoGet>
        get() = RspUserRelationInfoGet.descriptor

    companion object : Message.Companion<RspUserRelationInfoGet> {
        /**
         * Built once on first access with every field at its default, so each null passed to
         * orDefault resolves to this same object.
         */
        val defaultInstance: RspUserRelationInfoGet by lazy { RspUserRelationInfoGet() }
        override fun decodeWith(u: MessageDecoder): RspUserRelationInfoGet =
            RspUserRelationInfoGet.decodeWithImpl(u)

        /**
         * Lazy because each FieldDescriptor refers back through this::descriptor, and that
         * reference must not be resolved while the list is still being built.
         */
        override val descriptor: MessageDescriptor<RspUserRelationInfoGet> by lazy {
            MessageDescriptor(
                RspUserRelationInfoGet::class, RspUserRelationInfoGet, listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "intimacy_value",
                        number = 1,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "intimacyValue",
                        value = RspUserRelationInfoGet::intimacyValue
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "attention_status",
                        number = 2,
                        type = FieldDescriptor.Type.Enum(enumCompanion = UserAttentionStatus),
                        jsonName = "attentionStatus",
                        value = RspUserRelationInfoGet::attentionStatus
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "threshold_gift_status",
                        number = 3,
                        type = FieldDescriptor.Type.Enum(enumCompanion = ThresholdGiftStatus),
                        jsonName = "thresholdGiftStatus",
                        value = RspUserRelationInfoGet::thresholdGiftStatus
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "black_status",
                        number = 4,
                        type = FieldDescriptor.Type.Enum(enumCompanion = UserBlackStatus),
                        jsonName = "blackStatus",
                        value = RspUserRelationInfoGet::blackStatus
                    )
                )
            )
        }
    }
}

public fun RspUserRelationInfoGet?.orDefault(): RspUserRelationInfoGet = this ?: RspUserRelationInfoGet.defaultInstance

/**
 * A null or differently typed argument returns this unchanged. Otherwise the known fields come
 * from the argument, and unknown fields are combined with Map plus, so on a shared key the
 * argument's entry wins.
 */
private fun RspUserRelationInfoGet.protoMergeImpl(plus: pbandk.Message?): RspUserRelationInfoGet = (plus as? RspUserRelationInfoGet)?.let {
	     it.copy(unknownFields = this.unknownFields + it.unknownFields) 
	} ?: this

@Suppress("UNCHECKED_CAST")
private fun RspUserRelationInfoGet.Companion.decodeWithImpl(u: pbandk.MessageDecoder): RspUserRelationInfoGet {
	// These start values match the constructor defaults, so a field missing from the input decodes
	// the same as in defaultInstance.
	var intimacyValue: Int = 0
	var attentionStatus: UserAttentionStatus = UserAttentionStatus.fromValue(0)
	var thresholdGiftStatus: ThresholdGiftStatus = ThresholdGiftStatus.fromValue(0)
	var blackStatus: UserBlackStatus = UserBlackStatus.fromValue(0)
	
	// The callback runs once for each field number the descriptor declares. readMessage returns
	// the fields it did not recognize, and these are kept in unknownFields.
	val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
		when (fieldNumber) {
			// If a field number appears more than once, each later value overwrites the earlier
			// one.
			1 -> intimacyValue = fieldValue as Int
			
			2 -> attentionStatus = fieldValue as UserAttentionStatus
			
			3 -> thresholdGiftStatus = fieldValue as ThresholdGiftStatus
			
			4 -> blackStatus = fieldValue as UserBlackStatus
			
		}
	}
	
	// The arguments are positional and must follow the constructor's parameter order.
	return RspUserRelationInfoGet(intimacyValue, attentionStatus, thresholdGiftStatus, blackStatus, unknownFields)
}
