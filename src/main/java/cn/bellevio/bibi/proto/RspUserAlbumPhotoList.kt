/*
 * A protobuf message holding one page of album photos, an end-of-list flag, a remaining count and
 * a tip text, built on the pbandk runtime. The lazily built companion descriptor links each
 * property to its wire field number and JSON name. Decoding reads wire fields into locals and
 * builds one instance from them. The plus operator merges two messages by appending their repeated
 * photos and unknown fields and taking the scalar fields from the right-hand message.
 */
package cn.bellevio.bibi.proto

data class RspUserAlbumPhotoList(
    val photos: List<cn.bellevio.bibi.proto.Photo> = emptyList(),
    val isEnd: cn.bellevio.bibi.proto.Bool = cn.bellevio.bibi.proto.Bool.fromValue(
        0
    ),
    val leftCount: Int = 0,
    val leftCountTip: String = "",
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
    override operator fun plus(other: pbandk.Message?) = protoMergeImpl(other)
    override val descriptor get() = Companion.descriptor
	/**
	 * Computed on first access and then cached, which holds because every property is a val.
	 */
	override val protoSize by lazy { super.protoSize }

    companion object : pbandk.Message.Companion<RspUserAlbumPhotoList> {
        val defaultInstance by lazy { RspUserAlbumPhotoList() }
        override fun decodeWith(u: pbandk.MessageDecoder) = RspUserAlbumPhotoList.decodeWithImpl(u)

        override val descriptor: pbandk.MessageDescriptor<RspUserAlbumPhotoList> by lazy {
            val fieldsList = mutableListOf<pbandk.FieldDescriptor<RspUserAlbumPhotoList, *>>()
            fieldsList += pbandk.FieldDescriptor(
                messageDescriptor = this::descriptor,
                name = "photos",
                number = 1,
                type = pbandk.FieldDescriptor.Type.Repeated(
                    valueType = pbandk.FieldDescriptor.Type.Message(cn.bellevio.bibi.proto.Photo)
                ),
                jsonName = "photos",
                value = RspUserAlbumPhotoList::photos
            )
            fieldsList += pbandk.FieldDescriptor(
                messageDescriptor = this::descriptor,
                name = "is_end",
                number = 2,
                type = pbandk.FieldDescriptor.Type.Enum(
                    enumCompanion = cn.bellevio.bibi.proto.Bool
                ),
                jsonName = "isEnd",
                value = RspUserAlbumPhotoList::isEnd
            )
            // The wire uint32 is held in a Kotlin Int, so values above Int.MAX_VALUE read as
            // negative numbers.
            fieldsList += pbandk.FieldDescriptor(
                messageDescriptor = this::descriptor,
                name = "left_count",
                number = 3,
                type = pbandk.FieldDescriptor.Type.Primitive.UInt32(),
                jsonName = "leftCount",
                value = RspUserAlbumPhotoList::leftCount
            )
            fieldsList += pbandk.FieldDescriptor(
                messageDescriptor = this::descriptor,
                name = "left_count_tip",
                number = 4,
                type = pbandk.FieldDescriptor.Type.Primitive.String(),
                jsonName = "leftCountTip",
                value = RspUserAlbumPhotoList::leftCountTip
            )
            pbandk.MessageDescriptor(
                messageClass = RspUserAlbumPhotoList::class,
                messageCompanion = this,
                fields = fieldsList
            )
        }
    }
}

/**
 * Turns a null reference into the shared default instance, which is created once on first use.
 */
fun RspUserAlbumPhotoList?.orDefault(): RspUserAlbumPhotoList = this ?: RspUserAlbumPhotoList.defaultInstance

/**
 * Copying from the other message makes its isEnd, leftCount and leftCountTip win, while photos
 * concatenate; for example [a] plus [b] gives [a, b]. A null or other message type returns this
 * unchanged.
 */
private fun RspUserAlbumPhotoList.protoMergeImpl(plus: pbandk.Message?): RspUserAlbumPhotoList = (plus as? RspUserAlbumPhotoList)?.let {
    it.copy(
        photos = photos + it.photos,
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

@Suppress("UNUSED_PARAMETER")
private fun RspUserAlbumPhotoList.Companion.decodeWithImpl(u: pbandk.MessageDecoder): RspUserAlbumPhotoList {
    var photos: pbandk.ListWithSize.Builder<cn.bellevio.bibi.proto.Photo>? = null
    var isEnd: cn.bellevio.bibi.proto.Bool = cn.bellevio.bibi.proto.Bool.fromValue(0)
    var leftCount = 0
    var leftCountTip = ""

    // Field numbers not listed in the when are gathered by readMessage into the returned
    // unknownFields map.
    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            // Photos can arrive as several separate chunks, and each one is appended so every
            // photo is kept in wire order.
            1 -> photos = (photos ?: pbandk.ListWithSize.Builder()).apply { this += fieldValue as kotlin.sequences.Sequence<cn.bellevio.bibi.proto.Photo> }
            2 -> isEnd = fieldValue as cn.bellevio.bibi.proto.Bool
            3 -> leftCount = fieldValue as Int
            4 -> leftCountTip = fieldValue as String
        }
    }

    // Arguments are positional, so they must follow the constructor's parameter order.
    return RspUserAlbumPhotoList(pbandk.ListWithSize.Builder.fixed(photos), isEnd, leftCount, leftCountTip, unknownFields)
}
