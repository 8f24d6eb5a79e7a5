package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

/**
 * uid travels as uint32 in a Kotlin Int, so a value above Int.MAX_VALUE shows up negative. An
 * absent uid also decodes to 0.
 */
data class ReqUserHatGet(
	val uid: Int = 0,
	override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
	override operator fun plus(other: Message?) = protoMergeImpl(other)
	override val protoSize by lazy { super.protoSize }
	override val descriptor: MessageDescriptor<ReqUserHatGet> get() = Companion.descriptor
	companion object : Message.Companion<ReqUserHatGet> {
		val defaultInstance by lazy { ReqUserHatGet() }
		override fun decodeWith(u: MessageDecoder) = ReqUserHatGet.decodeWithImpl(u)
		/**
		 * Number 1 identifies uid on the wire, and renumbering it breaks existing peers.
		 */
		override val descriptor: MessageDescriptor<ReqUserHatGet> by lazy {
			MessageDescriptor(
				messageClass = ReqUserHatGet::class,
				messageCompanion = this,
				fields = listOf(
					FieldDescriptor(
						messageDescriptor = this::descriptor,
						name = "uid",
						number = 1,
						type = FieldDescriptor.Type.Primitive.UInt32(),
						value = ReqUserHatGet::uid,
						jsonName = "uid"
					)
				)
			)
		}
	}
}
