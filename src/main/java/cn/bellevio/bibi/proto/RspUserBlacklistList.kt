/*
 * Defines a protobuf message, built on pbandk, that carries a list of Blacklist entries, an is_end
 * enum flag and a uint32 count. The lazy descriptor maps field numbers 1 to 3 onto the properties,
 * and pbandk uses that mapping for encoding, sizing and JSON. Decoding runs from the companion's
 * decodeWith through decodeWithImpl to an immutable instance, and plus merges two instances
 * through protoMergeImpl.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField
import pbandk.ListWithSize

@Suppress("RemoveRedundantQualifierName")
data class RspUserBlacklistList(
	val blacklistList: List<Blacklist> = emptyList(),
	val isEnd: Bool = Bool.fromValue(0),
	val count: Int = 0,
	override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
	override operator fun plus(other: Message?): RspUserBlacklistList = protoMergeImpl(other)
	override val descriptor: MessageDescriptor<RspUserBlacklistList> get() = Companion.descriptor
	/**
	 * Computed once and cached, which works because every property is a val.
	 */
	override val protoSize: Int by lazy { super.protoSize }

	companion object : Message.Companion<RspUserBlacklistList> {
		override fun decodeWith(u: MessageDecoder): RspUserBlacklistList = RspUserBlacklistList.decodeWithImpl(u)

		val defaultInstance: RspUserBlacklistList by lazy { RspUserBlacklistList() }

		override val descriptor: MessageDescriptor<RspUserBlacklistList> by lazy {
			MessageDescriptor(
				messageClass = RspUserBlacklistList::class,
				messageCompanion = this,
				fields = listOf(
					FieldDescriptor(
						messageDescriptor = this::descriptor,
						name = "blacklist_list",
						number = 1,
						type = FieldDescriptor.Type.Repeated(FieldDescriptor.Type.Message(Blacklist.Companion)),
						jsonName = "blacklistList",
						value = RspUserBlacklistList::blacklistList
					),
					FieldDescriptor(
						messageDescriptor = this::descriptor,
						name = "is_end",
						number = 2,
						type = FieldDescriptor.Type.Enum(Bool.Companion),
						jsonName = "isEnd",
						value = RspUserBlacklistList::isEnd
					),
					FieldDescriptor(
						messageDescriptor = this::descriptor,
						name = "count",
						number = 3,
						type = FieldDescriptor.Type.Primitive.UInt32(),
						jsonName = "count",
						value = RspUserBlacklistList::count
					)
				)
			)
		}
	}
}

/**
 * A null receiver gets the single shared default instance, so no new empty message is allocated.
 */
@PublishedApi
internal fun RspUserBlacklistList?.orDefault() = this ?: RspUserBlacklistList.defaultInstance

/**
 * On a merge the lists and unknown fields are concatenated with this instance's entries first,
 * while isEnd and count come from the other message; a null or other-typed argument returns this
 * unchanged.
 */
private fun RspUserBlacklistList.protoMergeImpl(plus: Message?): RspUserBlacklistList = (plus as? RspUserBlacklistList)?.let {
    it.copy(
        blacklistList = blacklistList + plus.blacklistList,
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

private fun RspUserBlacklistList.Companion.decodeWithImpl(u: MessageDecoder): RspUserBlacklistList {
    var blacklistList: ListWithSize.Builder<Blacklist>? = null
    // These starting values match the constructor defaults, so a missing field decodes the same
    // way as a default instance.
    var isEnd: Bool = Bool.fromValue(0)
    var count = 0

    // Any field number other than 1 to 3 is skipped by the else branch but still collected into
    // the returned unknown fields.
    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            // Field 1 may appear several times on the wire, and each chunk is appended to one
            // builder; the builder stays null if the field never appears.
            1 -> blacklistList = (blacklistList ?: ListWithSize.Builder()).apply { this += (fieldValue as Sequence<Blacklist>) }
            2 -> isEnd = fieldValue as Bool
            3 -> count = fieldValue as Int
            else -> Unit
        }
    }

    return RspUserBlacklistList(
        blacklistList = ListWithSize.Builder.fixed(blacklistList),
        isEnd = isEnd,
        count = count,
        unknownFields = unknownFields
    )
}
