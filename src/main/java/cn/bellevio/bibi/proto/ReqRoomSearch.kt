/*
 * Defines a protobuf request message, built on pbandk, that carries a search keyword plus offset
 * and limit values. The companion's lazy descriptor maps field numbers 1 to 3 to their wire types
 * for pbandk's encoding. Decoding goes through decodeWithImpl, which collects values by field
 * number into locals and then builds one instance. Merging through plus and null handling through
 * orDefault are passed to the extension functions below.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

data class ReqRoomSearch(
    val keyword: String = "",
    val offset: Int = 0,
    val limit: Int = 0,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?): ReqRoomSearch = protoMergeImpl(other)
    override val descriptor: MessageDescriptor<ReqRoomSearch> get() = Companion.descriptor
    /**
     * Computed once on first access and cached; all properties are vals, so the cached size stays
     * consistent for this instance.
     */
    override val protoSize: Int by lazy { super.protoSize }

    companion object : Message.Companion<ReqRoomSearch> {
        /**
         * Shared all-defaults instance, created on first access; orDefault returns it in place of
         * null.
         */
        val defaultInstance: ReqRoomSearch by lazy { ReqRoomSearch() }
        override fun decodeWith(u: MessageDecoder): ReqRoomSearch = ReqRoomSearch.decodeWithImpl(u)

        override val descriptor: MessageDescriptor<ReqRoomSearch> by lazy {
            // Field numbers here must match the when branches in decodeWithImpl; offset and limit
            // use the UInt32 wire type but are held as Kotlin Int.
            MessageDescriptor(
                messageClass = ReqRoomSearch::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "keyword",
                        number = 1,
                        type = FieldDescriptor.Type.Primitive.String(),
                        jsonName = "keyword",
                        value = ReqRoomSearch::keyword
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "offset",
                        number = 2,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "offset",
                        value = ReqRoomSearch::offset
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "limit",
                        number = 3,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "limit",
                        value = ReqRoomSearch::limit
                    )
                )
            )
        }
    }
}

fun ReqRoomSearch?.orDefault() = this ?: ReqRoomSearch.defaultInstance

/**
 * If other is a ReqRoomSearch, the result takes keyword, offset and limit from other and combines
 * both unknown-field maps, with other's entry winning on a shared key; null or another message
 * type returns this.
 */
private fun ReqRoomSearch.protoMergeImpl(plus: pbandk.Message?): ReqRoomSearch =
    plus?.let { it as? ReqRoomSearch }?.let {
        it.copy(unknownFields = unknownFields + plus.unknownFields)
    } ?: this

private fun ReqRoomSearch.Companion.decodeWithImpl(u: pbandk.MessageDecoder): ReqRoomSearch {
    // Locals start at the constructor defaults, so a field absent from the input keeps its
    // default.
    var keyword: String = ""
    var offset: Int = 0
    var limit: Int = 0

    // The lambda runs once per decoded field; a repeated number overwrites the earlier value, so
    // the last occurrence wins.
    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue -> when (_fieldNumber) {
        1 -> keyword = _fieldValue as String
        2 -> offset = _fieldValue as Int
        3 -> limit = _fieldValue as Int
        else -> Unit // ignore unknown field numbers
    } }

    return ReqRoomSearch(keyword, offset, limit, unknownFields)
}
