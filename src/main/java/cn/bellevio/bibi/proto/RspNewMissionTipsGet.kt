/*
 * Models a protobuf response that holds a single Bool enum field, is_show, as field number 1,
 * using the pbandk runtime. decodeWith reads the fields through decodeWithImpl, and plus merges
 * two instances. orDefault replaces null with a shared default whose isShow is Bool.fromValue(0).
 */
package cn.bellevio.bibi.proto

import pbandk.ListWithSize
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.UnknownField

data class RspNewMissionTipsGet(
    val isShow: Bool = cn.bellevio.bibi.proto.Bool.fromValue(0),
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
    override operator fun plus(other: pbandk.Message?): RspNewMissionTipsGet = protoMergeImpl(other)
    override val protoSize: Int by lazy { super.protoSize }

    companion object : pbandk.Message.Companion<RspNewMissionTipsGet> {
        val defaultInstance: RspNewMissionTipsGet by lazy { RspNewMissionTipsGet() }
        override fun decodeWith(u: pbandk.MessageDecoder): RspNewMissionTipsGet = RspNewMissionTipsGet.decodeWithImpl(u)

        override val descriptor: pbandk.MessageDescriptor<RspNewMissionTipsGet> by lazy {
            pbandk.MessageDescriptor(
                messageClass = RspNewMissionTipsGet::class,
                messageCompanion = this,
                fields = listOf(
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "is_show",
                        number = 1,
                        type = pbandk.FieldDescriptor.Type.Enum(cn.bellevio.bibi.proto.Bool),
                        jsonName = "isShow",
                        value = RspNewMissionTipsGet::isShow
                    )
                )
            )
        }
    }
}

fun RspNewMissionTipsGet?.orDefault() = this ?: RspNewMissionTipsGet.defaultInstance

private fun RspNewMissionTipsGet.Companion.decodeWithImpl(decoder: MessageDecoder): RspNewMissionTipsGet {
	// Matches the constructor default, so a message without field 1 keeps this value.
	var isShow = Bool.fromValue(0)
	
	val unknownFields = decoder.readMessage(this) { fieldNumber, fieldValue ->
		when (fieldNumber) {
			// If field 1 appears more than once, the last occurrence wins, because each one
			// overwrites isShow.
			1 -> isShow = fieldValue as Bool
		}
	}
	return RspNewMissionTipsGet(
		isShow, unknownFields)
}

/**
 * Copies from the other message, so its isShow replaces this one even when it holds the default.
 * Only the unknown fields are combined, and the other message's entries win on equal numbers.
 */
private fun RspNewMissionTipsGet.protoMergeImpl(plus: Message?): RspNewMissionTipsGet = (plus as? RspNewMissionTipsGet)?.let {
	it.copy(unknownFields = unknownFields + it.unknownFields)
} ?: this
