/*
 * Defines a protobuf message on the pbandk runtime that holds a user, a score and a list of
 * contributing users. The companion's descriptor maps field numbers 1 to 3 onto these properties.
 * Decoding collects each reported field into locals and then builds one immutable instance.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField
import pbandk.ListWithSize

data class ActivityGoldSeekerUserPoints(
	val user: UserBase? = null,
	val score: Int = 0,
	val contributors: List<UserBase> = emptyList(),
	override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
	override operator fun plus(other: Message?) = protoMergeImpl(other)
	override val descriptor get() = Companion.descriptor
	/**
	 * Cached per instance, which holds because every property is a val.
	 */
	override val protoSize by lazy { super.protoSize }

	companion object : Message.Companion<ActivityGoldSeekerUserPoints> {
		/**
		 * Shared all-defaults instance that orDefault returns for null.
		 */
		val defaultInstance by lazy { ActivityGoldSeekerUserPoints() }
		override fun decodeWith(u: MessageDecoder) = decodeWithImpl(u)

		/**
		 * Built lazily because each field descriptor points back here through ::descriptor.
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
						type = FieldDescriptor.Type.Repeated(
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

fun ActivityGoldSeekerUserPoints?.orDefault(): ActivityGoldSeekerUserPoints = this ?: ActivityGoldSeekerUserPoints.defaultInstance

/**
 * A non-null user is merged with the other's through UserBase.plus, and contributors are appended
 * in order. On equal unknown field numbers the other's entry wins, since Map plus keeps the
 * right-hand value. Any argument that is not this type, including null, returns the receiver.
 */
private fun ActivityGoldSeekerUserPoints.protoMergeImpl(plus: Message?): ActivityGoldSeekerUserPoints = (plus as? ActivityGoldSeekerUserPoints)?.copy(
    user = user?.plus(plus.user) ?: plus.user,
    contributors = contributors + plus.contributors,
    unknownFields = unknownFields + plus.unknownFields
) ?: this

private fun ActivityGoldSeekerUserPoints.Companion.decodeWithImpl(u: MessageDecoder): ActivityGoldSeekerUserPoints {
    var user: UserBase? = null
    var score = 0
    // Stays null until field 3 appears, so input without contributors allocates no builder.
    var contributors: ListWithSize.Builder<UserBase>? = null

    // Calls the lambda for each decoded field and returns the fields it could not match.
    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            1 -> user = _fieldValue as UserBase
            2 -> score = _fieldValue as Int
            // Every occurrence appends, so chunks of 2 and then 3 users give 5 contributors.
            3 -> (contributors ?: ListWithSize.Builder()).also { contributors = it }.addAll(_fieldValue as Sequence<UserBase>)
        }
    }

    return ActivityGoldSeekerUserPoints(user, score, ListWithSize.Builder.fixed(contributors), unknownFields)
}
