/*
 * Defines a protobuf response message that carries a set of temporary storage credentials (key id,
 * secret, security token, expiration) plus a bucket name, using the pbandk runtime. The
 * companion's lazily built descriptor maps each property to its wire field number and type.
 * Decoding flows through decodeWithImpl, which fills local defaults from the decoder's callbacks
 * and then builds one immutable instance. Merging through plus only combines unknown fields, and
 * orDefault turns a null reference into the shared default instance.
 */
package cn.bellevio.bibi.proto

import pbandk.ListWithSize
import pbandk.Message
import pbandk.MessageDecoder

data class RspAliyunStsTokenGet(
    val accessKeyId: String = "",
    val accessKeySecret: String = "",
    val securityToken: String = "",
    val expiration: Long = 0L,
    val bucketName: String = "",
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
    override operator fun plus(other: pbandk.Message?) = protoMergeImpl(other)
    override val descriptor get() = Companion.descriptor
    /**
     * Computed once per instance on first access; this is only sound because every property is a
     * val, so the size cannot change afterwards.
     */
    override val protoSize by lazy { super.protoSize }
    companion object : pbandk.Message.Companion<RspAliyunStsTokenGet> {
        val defaultInstance by lazy { RspAliyunStsTokenGet() }
        override fun decodeWith(u: pbandk.MessageDecoder) = RspAliyunStsTokenGet.decodeWithImpl(u)

        override val descriptor: pbandk.MessageDescriptor<RspAliyunStsTokenGet> by lazy {
            // Each field passes this::descriptor as a property reference rather than its value, so
            // building the list does not re-enter this lazy initializer.
            pbandk.MessageDescriptor(
                messageClass = RspAliyunStsTokenGet::class,
                messageCompanion = this,
                fields = listOf(
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "access_key_id",
                        number = 1,
                        type = pbandk.FieldDescriptor.Type.Primitive.String(hasPresence = false),
                        jsonName = "accessKeyId",
                        value = RspAliyunStsTokenGet::accessKeyId
                    ),
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "access_key_secret",
                        number = 2,
                        type = pbandk.FieldDescriptor.Type.Primitive.String(hasPresence = false),
                        jsonName = "accessKeySecret",
                        value = RspAliyunStsTokenGet::accessKeySecret
                    ),
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "security_token",
                        number = 3,
                        type = pbandk.FieldDescriptor.Type.Primitive.String(hasPresence = false),
                        jsonName = "securityToken",
                        value = RspAliyunStsTokenGet::securityToken
                    ),
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "expiration",
                        number = 4,
                        type = pbandk.FieldDescriptor.Type.Primitive.UInt64(hasPresence = false),
                        jsonName = "expiration",
                        value = RspAliyunStsTokenGet::expiration
                    ),
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "bucket_name",
                        number = 5,
                        type = pbandk.FieldDescriptor.Type.Primitive.String(hasPresence = false),
                        jsonName = "bucketName",
                        value = RspAliyunStsTokenGet::bucketName
                    )
                )
            )
        }
    }
}

/**
 * Returns the one shared defaultInstance for null, so callers can read fields without null checks;
 * every field then holds its empty or zero value.
 */
fun RspAliyunStsTokenGet?.orDefault(): RspAliyunStsTokenGet {
    return this ?: RspAliyunStsTokenGet.defaultInstance
}

private fun RspAliyunStsTokenGet.protoMergeImpl(plus: Message?): RspAliyunStsTokenGet {
    // When other is this type, the result keeps every declared field from other, even empty ones,
    // and joins both unknown-field maps with other's entries winning on equal keys; null or
    // another type returns this unchanged.
    return (plus as? RspAliyunStsTokenGet)?.let {
        it.copy(
            unknownFields = unknownFields + it.unknownFields
        )
    } ?: this
}

private fun RspAliyunStsTokenGet.Companion.decodeWithImpl(
    decoder: MessageDecoder
): RspAliyunStsTokenGet {
    var accessKeyId = ""
    var accessKeySecret = ""
    var securityToken = ""
    var expiration = 0L
    var bucketName = ""
    // Each callback overwrites its local, so a field number repeated on the wire keeps its last
    // value; numbers outside 1 to 5 are not matched here and land in the map readMessage returns.
    val unknownFields = decoder.readMessage(this) { fieldNum, fieldVal ->
        when (fieldNum) {
            1 ->  accessKeyId = fieldVal as String
            2 ->  accessKeySecret = fieldVal as String
            3 ->  securityToken = fieldVal as String
            4 ->  expiration = fieldVal as Long
            5 ->  bucketName = fieldVal as String
        }
    }
    return RspAliyunStsTokenGet(
        accessKeyId,
        accessKeySecret,
        securityToken,
        expiration,
        bucketName,
        unknownFields
    )
}
