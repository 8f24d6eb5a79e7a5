/*
 * Carries an offset and a limit as a pbandk protobuf message. The companion's descriptor declares
 * them as uint32 fields 1 and 2. decodeWith parses instances through decodeWithImpl, and plus
 * merges two instances.
 */
package cn.bellevio.bibi.proto

import pbandk.Message
import pbandk.MessageDecoder

data class ReqPropsList(
	val offset: Int = 0,
	val limit: Int = 0,
	override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
	override operator fun plus(other: pbandk.Message?): ReqPropsList = protoMergeImpl(other)
	/**
	 * Computed once on first use and then reused, which relies on every field being a val.
	 */
	override val protoSize: Int by lazy { super.protoSize }
	
	companion object : pbandk.Message.Companion<ReqPropsList> {
		val defaultInstance: ReqPropsList by lazy { ReqPropsList() }
		override fun decodeWith(u: pbandk.MessageDecoder): ReqPropsList = ReqPropsList.decodeWithImpl(u)
		
		override val descriptor: pbandk.MessageDescriptor<ReqPropsList> by lazy {
			val fieldsList = ArrayList<pbandk.FieldDescriptor<ReqPropsList, *>>()
			fieldsList += pbandk.FieldDescriptor(
				messageDescriptor = this::descriptor,
				name = "offset",
				number = 1,
				type = pbandk.FieldDescriptor.Type.Primitive.UInt32(hasPresence = false),
				jsonName = "offset",
				value = ReqPropsList::offset
			)
			fieldsList += pbandk.FieldDescriptor(
				messageDescriptor = this::descriptor,
				name = "limit",
				number = 2,
				type = pbandk.FieldDescriptor.Type.Primitive.UInt32(hasPresence = false),
				jsonName = "limit",
				value = ReqPropsList::limit
			)
			pbandk.MessageDescriptor(
				messageClass = ReqPropsList::class,
				fields = fieldsList,
				messageCompanion = this
			)
		}
	}
	override val descriptor: pbandk.MessageDescriptor<ReqPropsList>
		get() = ReqPropsList.descriptor
}

/**
 * A null receiver yields the shared default instance, where offset and limit are both 0.
 */
fun ReqPropsList?.orDefault() = this ?: ReqPropsList.defaultInstance

/**
 * A ReqPropsList argument supplies its own offset and limit. Its unknown fields win over this
 * one's on a shared field number. Null or any other message type returns this unchanged.
 */
private fun ReqPropsList.protoMergeImpl(plus: Message?): ReqPropsList = (plus as? ReqPropsList)?.let { it.copy(unknownFields = unknownFields + plus.unknownFields) } ?: this

private fun ReqPropsList.Companion.decodeWithImpl(u: MessageDecoder): ReqPropsList {
    var offset = 0
    var limit = 0

    // readMessage calls the lambda for each field it reads and returns the unknown ones. Any field
    // missing from the input leaves its variable at 0.
    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> offset = fieldValue as Int
            2 -> limit = fieldValue as Int
        }
    }

    return ReqPropsList(offset, limit, unknownFields)
}
