/*
 * Defines the protobuf response for deleting album photos and connects it to pbandk: a repeated
 * Photo list, an unsigned count and a tip string. The companion's lazy descriptor maps field
 * numbers 1 to 3 to the properties. decodeWithImpl collects wire values in locals before building
 * one immutable instance, and plus merges two instances.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.ListWithSize

data class RspUserAlbumPhotoDelete(
	val photos: List<Photo> = emptyList(),
	val leftCount: Int = 0,
	val leftCountTip: String = "",
	override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : Message {
	override operator fun plus(other: Message?) = protoMergeImpl(other)
	override val descriptor get() = Companion.descriptor
	/**
	 * Computed once on first access, which holds because every property is a val and the size
	 * cannot change afterwards.
	 */
	override val protoSize by lazy { super.protoSize }

	companion object : Message.Companion<RspUserAlbumPhotoDelete> {
		val defaultInstance by lazy { RspUserAlbumPhotoDelete() }
		override fun decodeWith(u: MessageDecoder) = decodeWithImpl(u)

		override val descriptor: MessageDescriptor<RspUserAlbumPhotoDelete> by lazy {
			MessageDescriptor(
				messageClass = RspUserAlbumPhotoDelete::class,
				messageCompanion = this,
				fields = listOf(
					FieldDescriptor(
						messageDescriptor = Companion::descriptor,
						name = "photos",
						number = 1,
						type = FieldDescriptor.Type.Repeated(valueType = FieldDescriptor.Type.Message(messageCompanion = Photo)),
						jsonName = "photos",
						value = RspUserAlbumPhotoDelete::photos
					),
					FieldDescriptor(
						messageDescriptor = Companion::descriptor,
						name = "left_count",
						number = 2,
						type = FieldDescriptor.Type.Primitive.UInt32(),
						jsonName = "leftCount",
						value = RspUserAlbumPhotoDelete::leftCount
					),
					FieldDescriptor(
						messageDescriptor = Companion::descriptor,
						name = "left_count_tip",
						number = 3,
						type = FieldDescriptor.Type.Primitive.String(),
						jsonName = "leftCountTip",
						value = RspUserAlbumPhotoDelete::leftCountTip
					)
				)
			)
		}
	}
}

/**
 * Lets callers treat a null message as the shared default instance (empty list, zero, empty
 * string) instead of allocating a new one.
 */
@PublishedApi
internal fun RspUserAlbumPhotoDelete?.orDefault() = this ?: RspUserAlbumPhotoDelete.defaultInstance

/**
 * A null or differently typed argument returns this unchanged. Copying from the argument keeps its
 * leftCount and leftCountTip, photos become this list followed by the argument's, and on duplicate
 * unknown field numbers the argument's entry wins.
 */
private fun RspUserAlbumPhotoDelete.protoMergeImpl(plus: Message?): RspUserAlbumPhotoDelete = (plus as? RspUserAlbumPhotoDelete)?.let {
    it.copy(
        photos = photos + plus.photos,
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

private fun RspUserAlbumPhotoDelete.Companion.decodeWithImpl(u: MessageDecoder): RspUserAlbumPhotoDelete {
    var photos: ListWithSize.Builder<Photo>? = null
    var leftCount = 0
    var leftCountTip = ""

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            // A repeated field can arrive in several chunks, so each chunk is appended to one
            // builder created the first time the field appears.
            1 -> photos = (photos ?: ListWithSize.Builder()).apply { this += (fieldValue as Sequence<Photo>) }
            // A later occurrence of field 2 or 3 overwrites the earlier one, so the last value on
            // the wire wins.
            2 -> leftCount = fieldValue as Int
            3 -> leftCountTip = fieldValue as String
            else -> Unit
        }
    }

    return RspUserAlbumPhotoDelete(
        photos = ListWithSize.Builder.fixed(photos),
        leftCount = leftCount,
        leftCountTip = leftCountTip,
        unknownFields = unknownFields
    )
}
