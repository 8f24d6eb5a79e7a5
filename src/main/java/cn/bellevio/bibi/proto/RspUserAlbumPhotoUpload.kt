/*
 * Models a protobuf response listing uploaded album photos, a remaining count and a tip string,
 * with the pbandk runtime doing the encoding work. The companion's lazily built descriptor maps
 * field numbers 1 to 3 onto the three properties. Decoding runs from decodeWith into
 * decodeWithImpl, and plus merges through protoMergeImpl.
 */
package cn.bellevio.bibi.proto

data class RspUserAlbumPhotoUpload(
    val photos: List<Photo> = emptyList(),
    val leftCount: Int = 0,
    val leftCountTip: String = "",
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
    /**
     * Each instance returns the companion's descriptor, which is built only once.
     */
    override val descriptor: pbandk.MessageDescriptor<RspUserAlbumPhotoUpload> get() = Companion.descriptor

    override operator fun plus(other: pbandk.Message?): RspUserAlbumPhotoUpload = protoMergeImpl(other)

    /**
     * Computed on first access and then reused, which works because every property is a val.
     */
    override val protoSize: Int by lazy { super.protoSize }

    companion object : pbandk.Message.Companion<RspUserAlbumPhotoUpload> {
        val defaultInstance: RspUserAlbumPhotoUpload by lazy { RspUserAlbumPhotoUpload() }

        override fun decodeWith(u: pbandk.MessageDecoder): RspUserAlbumPhotoUpload = decodeWithImpl(u)

        override val descriptor: pbandk.MessageDescriptor<RspUserAlbumPhotoUpload> by lazy {
            // Field 2 is uint32 on the wire but is held as a Kotlin Int; jsonName gives the
            // camelCase key.
            pbandk.MessageDescriptor(
                messageClass = RspUserAlbumPhotoUpload::class,
                messageCompanion = this,
                fields = listOf(
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "photos",
                        number = 1,
                        type = pbandk.FieldDescriptor.Type.Repeated(valueType = pbandk.FieldDescriptor.Type.Message(messageCompanion = Photo.Companion)),
                        jsonName = "photos",
                        value = RspUserAlbumPhotoUpload::photos
                    ),
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "left_count",
                        number = 2,
                        type = pbandk.FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "leftCount",
                        value = RspUserAlbumPhotoUpload::leftCount
                    ),
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "left_count_tip",
                        number = 3,
                        type = pbandk.FieldDescriptor.Type.Primitive.String(),
                        jsonName = "leftCountTip",
                        value = RspUserAlbumPhotoUpload::leftCountTip
                    )
                )
            )
        }
    }
}

/**
 * Substitutes the shared default instance for null.
 */
fun RspUserAlbumPhotoUpload?.orDefault(): RspUserAlbumPhotoUpload = this ?: RspUserAlbumPhotoUpload.defaultInstance

/**
 * Merges only with another RspUserAlbumPhotoUpload; any other message, or null, returns this
 * unchanged.
 */
private fun RspUserAlbumPhotoUpload.protoMergeImpl(plus: pbandk.Message?): RspUserAlbumPhotoUpload = (plus as? RspUserAlbumPhotoUpload)?.let {
    // Copying from the other message makes its leftCount and leftCountTip win, while photos
    // concatenate: 2 photos plus 3 gives 5.
    it.copy(
        photos = photos + it.photos,
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

@Suppress("UNUSED_PARAMETER")
private fun RspUserAlbumPhotoUpload.Companion.decodeWithImpl(u: pbandk.MessageDecoder): RspUserAlbumPhotoUpload {
    // Stays null until a field 1 record arrives.
    var photos: pbandk.ListWithSize.Builder<cn.bellevio.bibi.proto.Photo>? = null
    var leftCount = 0
    var leftCountTip = ""

    // Calls the lambda for each known field and returns those it does not recognise.
    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            // Each field 1 record appends to the builder rather than replacing it, so split
            // repeated chunks accumulate.
            1 -> photos = (photos ?: pbandk.ListWithSize.Builder()).apply { this += fieldValue as kotlin.sequences.Sequence<cn.bellevio.bibi.proto.Photo> }
            // A later occurrence overwrites an earlier one, so the last value wins.
            2 -> leftCount = fieldValue as Int
            3 -> leftCountTip = fieldValue as String
        }
    }

    // Arguments are positional and must follow the constructor's order.
    return RspUserAlbumPhotoUpload(pbandk.ListWithSize.Builder.fixed(photos), leftCount, leftCountTip, unknownFields)
}
