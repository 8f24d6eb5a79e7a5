/*
 * Defines a protobuf message on pbandk with a string field (number 1) and two uint32 fields,
 * offset (2) and limit (3). The companion's lazily built descriptor lists the three fields so
 * pbandk can encode and size the message. decodeWith hands off to decodeWithImpl, which fills
 * locals from the decoder's per-field callbacks and then builds one immutable instance. plus
 * merges through protoMergeImpl, and orDefault swaps null for a shared empty instance.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField
import pbandk.ListWithSize

/**
 * The defaults ("" and 0) match the locals in decodeWithImpl, so decoding a message with no known
 * fields gives an instance equal to ReqUserSearch().
 */
data class ReqUserSearch(
    val keyword: String = "",
    val offset: Int = 0,
    val limit: Int = 0,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    /**
     * Computed on first access and then cached, which holds because every property is a val and
     * cannot change afterwards.
     */
    override val protoSize: Int by lazy { super.protoSize }

    override operator fun plus(other: Message?): ReqUserSearch = protoMergeImpl(other)

    override val descriptor: MessageDescriptor<ReqUserSearch> get() = Companion.descriptor

    companion object : Message.Companion<ReqUserSearch> {
        override fun decodeWith(u: MessageDecoder): ReqUserSearch = ReqUserSearch.decodeWithImpl(u)

        val defaultInstance: ReqUserSearch by lazy { ReqUserSearch() }

        @Suppress("UNCHECKED_CAST", "USELESS_CAST")
        override val descriptor: MessageDescriptor<ReqUserSearch> by lazy {
            MessageDescriptor(
                messageClass = ReqUserSearch::class,
                messageCompanion = this as Message.Companion<ReqUserSearch>,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = this@Companion::descriptor as (() -> MessageDescriptor<Message>),
                        name = "keyword",
                        number = 1,
                        type = FieldDescriptor.Type.Primitive.String(),
                        value = ReqUserSearch::keyword,
                        jsonName = "keyword"
                    ),
                    FieldDescriptor(
                        messageDescriptor = this@Companion::descriptor as (() -> MessageDescriptor<Message>),
                        name = "offset",
                        number = 2,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        value = ReqUserSearch::offset,
                        jsonName = "offset"
                    ),
                    FieldDescriptor(
                        messageDescriptor = this@Companion::descriptor as (() -> MessageDescriptor<Message>),
                        name = "limit",
                        number = 3,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        value = ReqUserSearch::limit,
                        jsonName = "limit"
                    )
                )
            )
        }
    }
}

private fun ReqUserSearch.Companion.decodeWithImpl(u: MessageDecoder): ReqUserSearch {
    var keyword: String = ""
    var offset: Int = 0
    var limit: Int = 0

    // readMessage calls the lambda once for each field it reads; numbers other than 1 to 3 are
    // skipped here and come back in the returned map. If a number appears twice, the last value
    // read wins, because each branch overwrites its local.
    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            1 -> keyword = _fieldValue as String
            2 -> offset = _fieldValue as Int
            3 -> limit = _fieldValue as Int
        }
    }
    return ReqUserSearch(keyword = keyword, offset = offset, limit = limit, unknownFields = unknownFields)
}

/**
 * Returns the shared defaultInstance for null, so callers get no fresh allocation.
 */
fun ReqUserSearch?.orDefault(): ReqUserSearch = this ?: ReqUserSearch.defaultInstance

@Suppress("UNCHECKED_CAST")
private fun ReqUserSearch.protoMergeImpl(plus: Message?): ReqUserSearch = (plus as? ReqUserSearch)?.let {
    it.copy(
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this
