/*
 * Models a protobuf message of ten unsigned 32-bit counters, numbered 1 to 10, as an immutable
 * Kotlin data class built on the pbandk runtime. Decoding goes through the companion's decodeWith
 * into decodeWithImpl, which fills local counters and builds one instance. Encoding, JSON and size
 * calculation are driven by the lazily built descriptor, whose field entries read values back
 * through property references. Merging with plus replaces every counter with the other message's
 * value and combines unknown fields.
 */
package cn.bellevio.bibi.proto

import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageMap

/**
 * Each counter is a proto uint32 held in a signed Int, so wire values above 2147483647 read as
 * negative, for example 4294967295 becomes -1. Every field defaults to 0, so an empty message
 * equals UserCount().
 */
data class UserCount(
    val myAttentionCount: Int = 0,

    val attentionCount: Int = 0,

    val visitorCount: Int = 0,

    val photoCount: Int = 0,

    val photoLimitCount: Int = 0,

    val momentCount: Int = 0,

    val receiveGiftCount: Int = 0,

    val giveGiftCount: Int = 0,

    val todayUploadAvatarCount: Int = 0,

    val todayTotalUploadAvatarCount: Int = 0,

    override val unknownFields: kotlin.collections.Map<kotlin.Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
    /**
     * A null argument or any other message type leaves this instance unchanged; see
     * protoMergeImpl.
     */
    override operator fun plus(other: pbandk.Message?) = protoMergeImpl(other)
    override val descriptor get() = Companion.descriptor
    /**
     * Computed once per instance and cached; this relies on the data class being immutable, since
     * copy creates a new instance with its own cache.
     */
    override val protoSize by lazy { super.protoSize }

    companion object : pbandk.Message.Companion<UserCount> {
        /**
         * Shared by orDefault, so callers that get a null message all see this one instance.
         */
        val defaultInstance by lazy { UserCount() }
        /**
         * Built lazily because each field descriptor refers back to this property through
         * this::descriptor, and the list must map wire numbers 1 to 10 to the same properties that
         * decodeWithImpl assigns.
         */
        override val descriptor: pbandk.MessageDescriptor<UserCount> by lazy {
            pbandk.MessageDescriptor(
                messageClass = UserCount::class,
                messageCompanion = this,
                fields = listOf(
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "my_attention_count",
                        number = 1,
                        type = pbandk.FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "myAttentionCount",
                        value = UserCount::myAttentionCount
                    ),
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "attention_count",
                        number = 2,
                        type = pbandk.FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "attentionCount",
                        value = UserCount::attentionCount
                    ),
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "visitor_count",
                        number = 3,
                        type = pbandk.FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "visitorCount",
                        value = UserCount::visitorCount
                    ),
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "photo_count",
                        number = 4,
                        type = pbandk.FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "photoCount",
                        value = UserCount::photoCount
                    ),
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "photo_limit_count",
                        number = 5,
                        type = pbandk.FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "photoLimitCount",
                        value = UserCount::photoLimitCount
                    ),
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "moment_count",
                        number = 6,
                        type = pbandk.FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "momentCount",
                        value = UserCount::momentCount
                    ),
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "receive_gift_count",
                        number = 7,
                        type = pbandk.FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "receiveGiftCount",
                        value = UserCount::receiveGiftCount
                    ),
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "give_gift_count",
                        number = 8,
                        type = pbandk.FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "giveGiftCount",
                        value = UserCount::giveGiftCount
                    ),
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "today_upload_avatar_count",
                        number = 9,
                        type = pbandk.FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "todayUploadAvatarCount",
                        value = UserCount::todayUploadAvatarCount
                    ),
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "today_total_upload_avatar_count",
                        number = 10,
                        type = pbandk.FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "todayTotalUploadAvatarCount",
                        value = UserCount::todayTotalUploadAvatarCount
                    )
                )
            )
        }
        /**
         * Delegates to decodeWithImpl, which keeps the field-number switch outside the class.
         */
        override fun decodeWith(u: pbandk.MessageDecoder) = UserCount.decodeWithImpl(u)
    }
}

/**
 * Returns the receiver when non-null, otherwise the cached default with all counters at 0.
 */
fun UserCount?.orDefault() = this ?: UserCount.defaultInstance

/**
 * Counters are not added together: the result copies every counter from plus, so merging a
 * {photoCount=3} message with a {photoCount=5} one yields 5, and a 0 in plus overwrites a nonzero
 * value here. Unknown fields are joined as maps, so an entry in plus wins over one with the same
 * field number here.
 */
private fun UserCount.protoMergeImpl(plus: Message?): UserCount = (plus as? UserCount)?.copy(
    myAttentionCount = plus.myAttentionCount,
    attentionCount = plus.attentionCount,
    visitorCount = plus.visitorCount,
    photoCount = plus.photoCount,
    photoLimitCount = plus.photoLimitCount,
    momentCount = plus.momentCount,
    receiveGiftCount = plus.receiveGiftCount,
    giveGiftCount = plus.giveGiftCount,
    todayUploadAvatarCount = plus.todayUploadAvatarCount,
    todayTotalUploadAvatarCount = plus.todayTotalUploadAvatarCount,
    unknownFields = this.unknownFields + plus.unknownFields
) ?: this

private fun UserCount.Companion.decodeWithImpl(u: MessageDecoder): UserCount {
    // Each local starts at the proto default of 0, so a field missing from the input stays 0 in
    // the result.
    var myAttentionCount = 0
    var attentionCount = 0
    var visitorCount = 0
    var photoCount = 0
    var photoLimitCount = 0
    var momentCount = 0
    var receiveGiftCount = 0
    var giveGiftCount = 0
    var todayUploadAvatarCount = 0
    var todayTotalUploadAvatarCount = 0

    // readMessage calls the lambda once for each known field it reads and returns the fields it
    // did not recognise, which are kept so they survive re-encoding. A number that appears twice
    // overwrites the earlier value, so the last occurrence wins.
    val unknownFields = u.readMessage(UserCount) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            // The cast holds because the descriptor types field 1 as UInt32, which pbandk hands
            // over as Int; the same holds for fields 2 to 10.
            1 -> myAttentionCount = fieldValue as Int
            2 -> attentionCount = fieldValue as Int
            3 -> visitorCount = fieldValue as Int
            4 -> photoCount = fieldValue as Int
            5 -> photoLimitCount = fieldValue as Int
            6 -> momentCount = fieldValue as Int
            7 -> receiveGiftCount = fieldValue as Int
            8 -> giveGiftCount = fieldValue as Int
            9 -> todayUploadAvatarCount = fieldValue as Int
            10 -> todayTotalUploadAvatarCount = fieldValue as Int
        }
    }

    // Arguments are passed by position, so their order must follow the constructor's parameter
    // order.
    return UserCount(
        myAttentionCount,
        attentionCount,
        visitorCount,
        photoCount,
        photoLimitCount,
        momentCount,
        receiveGiftCount,
        giveGiftCount,
        todayUploadAvatarCount,
        todayTotalUploadAvatarCount,
        unknownFields
    )
}
