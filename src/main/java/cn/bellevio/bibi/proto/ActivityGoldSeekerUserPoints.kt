package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

/**
 * Field numbers 1 to 3 fix the wire format. Fields not listed here are kept in unknownFields so
 * they survive a re-encode.
 */
data class ActivityGoldSeekerUserPoints(
	val user: UserBase? = null,
	val score: Int = 0,
	val contributors: List<UserBase> = emptyList(),
	override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
	override operator fun plus(other: Message?) = protoMergeImpl(other)
	override val descriptor get() = Companion.descriptor
	/**
	 * Computed once on first use, which holds because every property is immutable.
	 */
	override val protoSize by lazy { super.protoSize }

	companion object : Message.Companion<ActivityGoldSeekerUserPoints> {
		val defaultInstance by lazy { ActivityGoldSeekerUserPoints() }
		override fun decodeWith(u: MessageDecoder) = decodeWithImpl(u)

		/**
		 * Lazy, because each field points back through ::descriptor to this same object.
		 */
		override val descriptor: MessageDescriptor<ActivityGoldSeekerUserPoints> by lazy {
			MessageDescriptor(
				messageClass = ActivityGoldSeekerUserPoints::class,
				messageCompanion = this,
				fields = listOf(
					FieldDescriptor(
						messageDescriptor = ::descriptor,
						name = "user",
						number = 1,
						type = FieldDescriptor.Type.Message(
							messageCompanion = UserBase.Companion),
						jsonName = "user",
						value = ActivityGoldSeekerUserPoints::user
					),
					FieldDescriptor(
						messageDescriptor = ::descriptor,
						name = "score",
						number = 2,
						type = FieldDescriptor.Type.Primitive.UInt32(),
						jsonName = "score",
						value = ActivityGoldSeekerUserPoints::score
					),
					FieldDescriptor(
						messageDescriptor = ::descriptor,
						name = "contributors",
						number = 3,
						type = FieldDescriptor.Type.Repeated<UserBase>(
							valueType = FieldDescriptor.Type.Message(
								messageCompanion = UserBase.Companion)
						),
						jsonName = "contributors",
						value = ActivityGoldSeekerUserPoints::contributors
					)
				)
			)
		}
	}
}
