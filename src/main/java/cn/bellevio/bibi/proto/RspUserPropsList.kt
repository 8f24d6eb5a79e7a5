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
	/**
	 * Merging is delegated to protoMergeImpl.
	 */
	override operator fun plus(other: Message?): RspUserPropsList = protoMergeImpl(other)
	override val descriptor: MessageDescriptor<RspUserPropsList> get() = Companion.descriptor
	/**
	 * Size is computed once and cached, which holds only because every property is a val and the
	 * instance never changes after construction.
	 */
	override val protoSize: Int by lazy { super.protoSize }
	companion object : Message.Companion<RspUserPropsList> {
		val defaultInstance: RspUserPropsList by lazy { RspUserPropsList() }
		/**
		 * Lazy because each field descriptor points back to this descriptor through a property
		 * reference.
		 */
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
