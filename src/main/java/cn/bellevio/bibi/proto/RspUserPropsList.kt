/*
 * Holds a protobuf response carrying a list of UserProps, an end flag and a count, and converts it
 * to and from the wire format through pbandk. The companion's descriptor maps field numbers 1 to 3
 * onto the properties. Decoding goes through decodeWithImpl, and plus goes through protoMergeImpl.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

data class RspUserPropsList(
	val userPropsList: List<UserProps> = emptyList(),
	val isEnd: Bool = Bool.fromValue(0),
	val count: Int = 0,
	override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
	override operator fun plus(other: Message?): RspUserPropsList = protoMergeImpl(other)
	override val descriptor: MessageDescriptor<RspUserPropsList> get() = Companion.descriptor
	/**
	 * The size is computed once and cached, since the immutable fields cannot change it
	 * afterwards.
	 */
	override val protoSize: Int by lazy { super.protoSize }
	companion object : Message.Companion<RspUserPropsList> {
		val defaultInstance: RspUserPropsList by lazy { RspUserPropsList() }
		override val descriptor: MessageDescriptor<RspUserPropsList> by lazy {
			MessageDescriptor(
				messageClass = RspUserPropsList::class,
				messageCompanion = this,
				fields = listOf(
					FieldDescriptor(
						messageDescriptor = this::descriptor,
						name = "user_props_list",
						number = 1,
						type = FieldDescriptor.Type.Repeated(FieldDescriptor.Type.Message(UserProps.Companion)),
						jsonName = "userPropsList",
						value = RspUserPropsList::userPropsList
					),
					FieldDescriptor(
						messageDescriptor = this::descriptor,
						name = "is_end",
						number = 2,
						type = FieldDescriptor.Type.Enum(Bool.Companion),
						jsonName = "isEnd",
						value = RspUserPropsList::isEnd
					),
					FieldDescriptor(
						messageDescriptor = this::descriptor,
						name = "count",
						number = 3,
						type = FieldDescriptor.Type.Primitive.UInt32(),
						jsonName = "count",
						value = RspUserPropsList::count
					)
				)
			)
		}
		override fun decodeWith(u: MessageDecoder): RspUserPropsList = RspUserPropsList.decodeWithImpl(u)
	}
}

/**
 * A null response becomes the default: an empty list, Bool.fromValue(0) and a count of 0.
 */
fun RspUserPropsList?.orDefault() = this ?: RspUserPropsList.defaultInstance

/**
 * The result copies the other message, so its isEnd and count win, while the lists are
 * concatenated with this one's entries first. A null or different message type returns this
 * unchanged.
 */
private fun RspUserPropsList.protoMergeImpl(plus: Message?): RspUserPropsList = (plus as? RspUserPropsList)?.let { it.copy(userPropsList = userPropsList + it.userPropsList, unknownFields = unknownFields + plus.unknownFields) } ?: this

private fun RspUserPropsList.Companion.decodeWithImpl(u: MessageDecoder): RspUserPropsList {
    // This stays null until field 1 appears. Each occurrence appends its sequence, so repeated
    // field 1 records on the wire accumulate in order.
    var userPropsList: pbandk.ListWithSize.Builder<UserProps>? = null
    var isEnd = Bool.fromValue(0)
    var count = 0

    // The lambda handles only fields 1 to 3. readMessage returns whatever unknownFields it
    // gathered while reading.
    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {

            1 -> userPropsList = (userPropsList ?: pbandk.ListWithSize.Builder()).apply { this += fieldValue as Sequence<UserProps> }
            2 -> isEnd = fieldValue as Bool
            3 -> count = fieldValue as Int
        }
    }

    return RspUserPropsList(pbandk.ListWithSize.Builder.fixed(userPropsList), isEnd, count, unknownFields)
}
