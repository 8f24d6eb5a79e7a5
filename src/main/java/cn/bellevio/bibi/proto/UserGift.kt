/*
 * Models one gift a user holds as a pbandk protobuf message with six fields, and supplies the
 * descriptor, merge and decode hooks that the pbandk runtime calls. Decoding fills local variables
 * for field numbers 1 to 6 and then builds one immutable instance. Fields it does not recognise
 * are kept in unknownFields. Merging takes the other message's scalar values and merges the two
 * nested messages.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField
import pbandk.ListWithSize

/** UserGift
 * @property uid 用户id
 * @property giftId 礼物ID
 * @property giftCount 礼物数量
 * @property giftInfo 礼物详情
 * @property expireTime 过期时间
 * @property packGiftId 包裹礼物ID
 */

data class UserGift(
	val uid: Int = 0,
	val giftId: Long = 0L,
	val giftCount: Int = 0,
	val giftInfo: Gift? = null,
	val expireTime: Timestamp? = null,
	val packGiftId: Long = 0L,
	override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {

	/**
	 * A null argument, or one that is not a UserGift, returns this unchanged.
	 */
	override operator fun plus(other: Message?) = protoMergeImpl(other)
	override val descriptor: MessageDescriptor<UserGift> get() = Companion.descriptor

	/**
	 * The size is computed once per instance, which is sound because every property is a val.
	 */
	override val protoSize by lazy { super.protoSize }

	companion object : Message.Companion<UserGift> {

		/**
		 * This all-defaults instance is what orDefault returns for a null receiver.
		 */
		val defaultInstance by lazy { UserGift() }

		override fun decodeWith(u: MessageDecoder) = UserGift.decodeWithImpl(u)

		/**
		 * The descriptor is built on first access, and its field entries point back to it through
		 * this::descriptor.
		 */
		override val descriptor: MessageDescriptor<UserGift> by lazy {



			MessageDescriptor(
				messageClass = UserGift::class,
				messageCompanion = this,
				fields = listOf(
					FieldDescriptor(
						messageDescriptor = this::descriptor,
						name = "uid",
						number = 1,
						type = FieldDescriptor.Type.Primitive.UInt32(),
						jsonName = "uid",
						value = UserGift::uid
					),
					FieldDescriptor(
						messageDescriptor = this::descriptor,
						name = "gift_id",
						number = 2,
						type = FieldDescriptor.Type.Primitive.UInt64(),
						jsonName = "giftId",
						value = UserGift::giftId
					),
					FieldDescriptor(
						messageDescriptor = this::descriptor,
						name = "gift_count",
						number = 3,
						type = FieldDescriptor.Type.Primitive.UInt32(),
						jsonName = "giftCount",
						value = UserGift::giftCount
					),
					FieldDescriptor(
						messageDescriptor = this::descriptor,
						name = "gift_info",
						number = 4,
						type = FieldDescriptor.Type.Message(messageCompanion = Gift)
,
						jsonName = "giftInfo",
						value = UserGift::giftInfo
					),
					FieldDescriptor(
						messageDescriptor = this::descriptor,
						name = "expire_time",
						number = 5,
						type = FieldDescriptor.Type.Message(messageCompanion = Timestamp)
,
						jsonName = "expireTime",
						value = UserGift::expireTime
					),
					FieldDescriptor(
						messageDescriptor = this::descriptor,
						name = "pack_gift_id",
						number = 6,
						type = FieldDescriptor.Type.Primitive.UInt64(),
						jsonName = "packGiftId",
						value = UserGift::packGiftId
					)
				)
			)
		}
	}
}

/**
 * Scalars come from the other message, even when they are zero: this.uid=5 merged with other.uid=0
 * gives 0. For a nested message, a null on this side takes the other's value as it is. On
 * duplicate keys in unknownFields, the other's entry wins.
 */
private fun UserGift.protoMergeImpl(plus: Message?): UserGift = (plus as? UserGift)?.let {
    it.copy(
        giftInfo = this.giftInfo?.plus(it.giftInfo) ?: it.giftInfo,
        expireTime = this.expireTime?.plus(it.expireTime) ?: it.expireTime,
        unknownFields = this.unknownFields + it.unknownFields
    )
} ?: this

private fun UserGift.Companion.decodeWithImpl(u: MessageDecoder): UserGift {
    var uid = 0
    var giftId = 0L
    var giftCount = 0
    var giftInfo: Gift? = null
    var expireTime: Timestamp? = null
    var packGiftId = 0L

    // readMessage calls the lambda for each field it reads. A repeated field number overwrites the
    // earlier value, and numbers outside 1 to 6 match no branch.
    val unknownFields = u.readMessage(this) { fieldNum, value ->
        when (fieldNum) {
            1 -> uid = value as Int
            2 -> giftId = value as Long
            3 -> giftCount = value as Int
            4 -> giftInfo = value as Gift
            5 -> expireTime = value as Timestamp
            6 -> packGiftId = value as Long
        }
    }

    return UserGift(uid, giftId, giftCount, giftInfo, expireTime, packGiftId, unknownFields)
}

/**
 * This lets callers read fields without null checks.
 */
public fun UserGift?.orDefault(): UserGift = this ?: UserGift.defaultInstance
