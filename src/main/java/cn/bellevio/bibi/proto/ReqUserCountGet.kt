/*
 * Defines a protobuf request message with one uint32 field, uid (number 1), plus its descriptor,
 * decoder, merge and null-default helpers. decodeWith hands off to decodeWithImpl and plus hands
 * off to protoMergeImpl.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

data class ReqUserCountGet(
    val uid: Int = 0,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?): ReqUserCountGet = protoMergeImpl(other)

    override val protoSize: Int by lazy { super.protoSize }
    override val descriptor: MessageDescriptor<ReqUserCountGet> get() = Companion.descriptor

    companion object : Message.Companion<ReqUserCountGet> {
        /**
         * This instance is built once, on first access, and then shared. orDefault returns it when
         * the receiver is null, so callers get uid 0 instead of null.
         */
        val defaultInstance: ReqUserCountGet by lazy { ReqUserCountGet() }

        override fun decodeWith(u: MessageDecoder): ReqUserCountGet = decodeWithImpl(u)

        override val descriptor: MessageDescriptor<ReqUserCountGet> by lazy {
            MessageDescriptor(
                messageClass = ReqUserCountGet::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "uid",
                        number = 1,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "uid",
                        value = ReqUserCountGet::uid
                    )
                )
            )
        }
    }
}

public fun ReqUserCountGet?.orDefault(): ReqUserCountGet = this ?: ReqUserCountGet.defaultInstance

/**
 * The result takes the argument's uid and both unknown-field maps, with the argument's entries
 * winning on equal keys. An argument that is null or not a ReqUserCountGet yields this unchanged.
 */
private fun ReqUserCountGet.protoMergeImpl(plus: pbandk.Message?): ReqUserCountGet = (plus as? ReqUserCountGet)?.let {
	     it.copy(unknownFields = this.unknownFields + it.unknownFields) 
	} ?: this

@Suppress("UNCHECKED_CAST")
private fun ReqUserCountGet.Companion.decodeWithImpl(u: pbandk.MessageDecoder): ReqUserCountGet {
	var uid: Int = 0
	
	// Field numbers other than 1 fall through the when and come back in the returned unknown-field
	// map. A repeated field 1 ends with its last value, and an absent one leaves 0.
	val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
		when (fieldNumber) {
			1 -> uid = fieldValue as Int
			
		}
	}
	
	return ReqUserCountGet(uid, unknownFields)
}
