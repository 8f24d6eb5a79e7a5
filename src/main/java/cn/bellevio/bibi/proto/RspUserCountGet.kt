/*
 * Defines a protobuf message, built on pbandk, that wraps one optional nested UserCount as field
 * 1. The companion's decodeWith routes decoding to decodeWithImpl, which fills that field and
 * keeps the unknown fields that readMessage returns. plus routes merging to protoMergeImpl. The
 * descriptor and defaultInstance are lazy and shared by all instances.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

data class RspUserCountGet(
    val userCount: UserCount? = null,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?) = protoMergeImpl(other)
    override val descriptor get() = Companion.descriptor
    /**
     * The size is computed on first access and then cached, and every property is a val.
     */
    override val protoSize by lazy { super.protoSize }

    companion object : Message.Companion<RspUserCountGet> {
        val defaultInstance by lazy { RspUserCountGet() }

        override fun decodeWith(u: MessageDecoder) = RspUserCountGet.decodeWithImpl(u)

        override val descriptor: MessageDescriptor<RspUserCountGet> by lazy {
            MessageDescriptor(
                messageClass = RspUserCountGet::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "user_count",
                        number = 1,
                        type = FieldDescriptor.Type.Message(messageCompanion = UserCount.Companion),
                        jsonName = "userCount",
                        value = RspUserCountGet::userCount
                    )
                )
            )
        }
    }
}

/**
 * A null receiver yields the shared default instance, so callers never see null.
 */
public fun RspUserCountGet?.orDefault(): RspUserCountGet = this ?: RspUserCountGet.defaultInstance

/**
 * If the other message is not an RspUserCountGet (including null), this is returned as is.
 * Otherwise the nested counts are merged, and map addition lets the other's unknown fields replace
 * this one's on matching numbers.
 */
private fun RspUserCountGet.protoMergeImpl(plus: pbandk.Message?): RspUserCountGet = (plus as? RspUserCountGet)?.let {
	     it.copy(
	         userCount = userCount?.plus(it.userCount) ?: it.userCount,
	         unknownFields = this.unknownFields + it.unknownFields
	     )
	} ?: this

@Suppress("UNCHECKED_CAST")
private fun RspUserCountGet.Companion.decodeWithImpl(u: pbandk.MessageDecoder): RspUserCountGet {
	var userCount: UserCount? = null
	
	val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
		when (fieldNumber) {
			// Each occurrence of field 1 that the decoder reports overwrites the previous value.
			1 -> userCount = fieldValue as UserCount
			
		}
	}
	
	return RspUserCountGet(userCount, unknownFields)
}
