/*
 * Defines a protobuf message for the pbandk runtime that carries a target uid (wire field 1, an
 * unsigned 32-bit value held in an Int) and two strings, scene and param. The companion's
 * descriptor tells pbandk how to encode each field, and decodeWithImpl rebuilds an instance from a
 * decoder. The plus operator and orDefault provide merging and a null fallback.
 */
package cn.bellevio.bibi.proto

import pbandk.Message
import pbandk.MessageDecoder

data class ReqShareMessagePush(
	val toUid: Int = 0,
	val scene: String = "",
	val param: String = "",
	override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
	override operator fun plus(other: pbandk.Message?) = protoMergeImpl(other)
	override val descriptor get() = Companion.descriptor
	/**
	 * The size is cached on first access, which holds because every property is a val, so the
	 * encoded size cannot change afterwards.
	 */
	override val protoSize by lazy { super.protoSize }
	companion object : pbandk.Message.Companion<ReqShareMessagePush> {
		val defaultInstance by lazy { ReqShareMessagePush() }
		override fun decodeWith(u: pbandk.MessageDecoder) = ReqShareMessagePush.decodeWithImpl(u)
			/**
			 * Built lazily because each FieldDescriptor refers back to this::descriptor while the
			 * descriptor is being created.
			 */
			override val descriptor: pbandk.MessageDescriptor<ReqShareMessagePush> by lazy { pbandk.MessageDescriptor(
			messageClass = ReqShareMessagePush::class,
			messageCompanion = this,
			fields = listOf(
            pbandk.FieldDescriptor(
				messageDescriptor = this::descriptor,
				name = "to_uid",
				number = 1,
				type = pbandk.FieldDescriptor.Type.Primitive.UInt32(),
                jsonName = "toUid",
				value = ReqShareMessagePush::toUid
			),            pbandk.FieldDescriptor(
				messageDescriptor = this::descriptor,
				name = "scene",
				number = 2,
				type = pbandk.FieldDescriptor.Type.Primitive.String(),
                jsonName = "scene",
				value = ReqShareMessagePush::scene
			),            pbandk.FieldDescriptor(
				messageDescriptor = this::descriptor,
				name = "param",
				number = 3,
				type = pbandk.FieldDescriptor.Type.Primitive.String(),
                jsonName = "param",
				value = ReqShareMessagePush::param
			)
		)
		) }
	}
}

public fun ReqShareMessagePush?.orDefault(): ReqShareMessagePush = this ?: ReqShareMessagePush.defaultInstance

/**
 * The result takes every known field from the argument and joins both unknown-field maps, with the
 * argument's entry winning when a field number is in both; a null argument or another message type
 * returns this unchanged.
 */
private fun ReqShareMessagePush.protoMergeImpl(plus: Message?): ReqShareMessagePush = (plus as? ReqShareMessagePush)?.let {
    it.copy(
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

private fun ReqShareMessagePush.Companion.decodeWithImpl(u: MessageDecoder): ReqShareMessagePush {
    // A field absent from the input keeps its proto3 default of 0 or an empty string.
    var toUid = 0
    var scene = ""
    var param = ""

    // The lambda runs once per known field read, and each run overwrites the variable, so a field
    // seen twice keeps its last value; readMessage returns the unknown fields it collected.
    val unknownFields = u.readMessage(this) { fieldNum, fieldVal ->
        when (fieldNum) {
            // The uint32 arrives as an Int, so a value above Int.MAX_VALUE reads back as negative.
            1 -> toUid = fieldVal as Int
            2 -> scene = fieldVal as String
            3 -> param = fieldVal as String
            else -> Unit // no-op
        }
    }

    return ReqShareMessagePush(
        toUid = toUid,
        scene = scene,
        param = param,
        unknownFields = unknownFields
    )
}
