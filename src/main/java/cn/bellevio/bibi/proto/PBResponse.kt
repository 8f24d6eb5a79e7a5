/*
 * Wraps a response as a protobuf envelope of status code, message, ttl and a raw data payload.
 * encodeWithSize and encode walk field numbers 1 to 4 in the same order, and decodeWithImpl reads
 * the same numbers back, so a new field must be added to all three.
 */
package cn.bellevio.bibi.proto

import kotlinx.serialization.Serializable
import kotlinx.serialization.protobuf.ProtoNumber
import pbandk.Message
import pbandk.MessageDecoder

@Serializable
data class PBResponse(
    @ProtoNumber(1) val code: Int = 0,
    @ProtoNumber(2) val message: String = "",
    @ProtoNumber(3) val ttl: Int = 0,
    @ProtoNumber(4) val data: ByteArray = ByteArray(0),
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?): PBResponse = protoMergeImpl(other)

    override fun encodeWithSize(sizer: pbandk.Sizer): Int {
        return sizer.tag(1) {
            sizer.int32Size(code)
        } + sizer.tag(2) {
            sizer.stringSize(message)
        } + sizer.tag(3) {
            sizer.int32Size(ttl)
        } + sizer.tag(4) {
            sizer.bytesSize(data)
        } + sizer.unknownFieldsSize(unknownFields)
    }

    override fun encode(encoder: pbandk.MessageEncoder) {
        encoder.encode(1, code) { writeInt32(it) }
        encoder.encode(2, message) { writeString(it) }
        encoder.encode(3, ttl) { writeInt32(it) }
        encoder.encode(4, data) { writeBytes(it) }
        encoder.encodeUnknownFields(unknownFields)
    }

    companion object {
        val defaultInstance by lazy { PBResponse() }

        fun decodeWithImpl(decoder: pbandk.MessageDecoder): PBResponse {
            var code = 0
            var message = ""
            var ttl = 0
            var data = ByteArray(0)
            // Fields start at their zero values, and a number seen twice keeps its last value.
            // Numbers other than 1 to 4 are left to the returned unknown fields.
            val unknownFields = decoder.readMessage(this) { fieldNumber, fieldValue ->
                when (fieldNumber) {
                1 -> code = fieldValue as Int
                2 -> message = fieldValue as String
                3 -> ttl = fieldValue as Int
                4 -> data = fieldValue as ByteArray
            }
        }

        return PBResponse(code, message, ttl, data, unknownFields)
        }
    }
}

// Zstd-decompresses the given bytes (or the payload); falls back to the raw bytes.
fun PBResponse.parseTo(bytes:ByteArray? = null):ByteArray?{
    val unzip = Zstd.decompress(bytes ?: this.data)
    if (unzip != null) {
        return unzip
    }

    // Reached only when decompression returns null. Bytes that were passed in come back unchanged,
    // so parseTo(raw) gives raw and not data; the payload comes back only when no bytes were
    // passed.
    bytes?.let { return bytes }

    return data
}
