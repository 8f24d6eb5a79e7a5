/*
 * Defines a protobuf message that carries a single uid, encoded as unsigned 32-bit field 1, for
 * the pbandk runtime. The companion's descriptor drives encoding and size calculation, decoding
 * goes through decodeWithImpl, and merging with + goes through protoMergeImpl.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField
import pbandk.ListWithSize

data class ReqChatUserDo(
    val uid: Int = 0,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?): ReqChatUserDo = protoMergeImpl(other)

    override val descriptor: MessageDescriptor<ReqChatUserDo> get() = Companion.descriptor

    /**
     * Computed on first access and then cached for the instance, which relies on every property of
     * the data class being a val.
     */
    override val protoSize: Int by lazy { super.protoSize }

    companion object : Message.Companion<ReqChatUserDo> {
        override val descriptor: MessageDescriptor<ReqChatUserDo> by lazy {
            MessageDescriptor(
                messageClass = ReqChatUserDo::class,
                messageCompanion = Companion,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = Companion::descriptor,
                        name = "uid",
                        number = 1,
                        type = FieldDescriptor.Type.Primitive.UInt32(hasPresence = false),
                        jsonName = "uid",
                        value = ReqChatUserDo::uid)
                )
            )
        }

        val defaultInstance: ReqChatUserDo by lazy { ReqChatUserDo() }

        override fun decodeWith(u: MessageDecoder): ReqChatUserDo = decodeWithImpl(u)
    }
}

/**
 * A null receiver yields the shared, lazily built instance whose uid is 0.
 */
fun ReqChatUserDo?.orDefault() = this ?: ReqChatUserDo.defaultInstance

private fun ReqChatUserDo.Companion.decodeWithImpl(decoder: MessageDecoder): ReqChatUserDo {
	// Stays 0 when field 1 is absent; if field 1 appears more than once, each later value
	// overwrites the earlier one.
	var uid = 0
	
	val unknownFields = decoder.readMessage(this) { fieldNumber, fieldValue ->
		when (fieldNumber) {
			1 -> uid = fieldValue as Int
		}
	}
	return ReqChatUserDo(
		uid, unknownFields)
}

/**
 * The result takes the other message's uid, even when that uid is 0, and joins both unknown-field
 * maps, where the other's entry wins on a shared field number. An argument that is not a
 * ReqChatUserDo returns this unchanged.
 */
private fun ReqChatUserDo.protoMergeImpl(plus: Message?): ReqChatUserDo = (plus as? ReqChatUserDo)?.let {
	it.copy(unknownFields = unknownFields + it.unknownFields)
} ?: this
