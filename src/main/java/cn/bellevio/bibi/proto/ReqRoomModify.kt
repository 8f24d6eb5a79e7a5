/*
 * Defines a protobuf request message with six fields that carry a room id and the room's new name,
 * cover image key, description, tag id and password, on top of the pbandk runtime. The companion's
 * descriptor maps each wire field number to a property, and pbandk uses it for encoding and size.
 * Decoding goes through decodeWithImpl, which collects the known fields and passes unknown ones
 * through. Merging with plus takes the other message's fields and joins both unknown-field maps.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

data class ReqRoomModify(
    val roomId: Int = 0,
    val roomName: String = "",
    val coverImageKey: String = "",
    val roomDescribe: String = "",
    val tagId: Int = 0,
    val roomPassword: String = "",
    override val unknownFields: Map<Int, UnknownField> = emptyMap()) : Message {
    /**
     * Delegates to protoMergeImpl, so every known field comes from other, even where other holds a
     * zero or empty value.
     */
    override operator fun plus(other: Message?): ReqRoomModify = protoMergeImpl(other)
    override val descriptor: MessageDescriptor<ReqRoomModify> get() = Companion.descriptor
    /**
     * Computed on first access and then cached, which holds because every property is a val.
     */
    override val protoSize: Int by lazy { super.protoSize }

    companion object : Message.Companion<ReqRoomModify> {
        /**
         * All fields are zero or empty, so it equals a message decoded from zero bytes.
         */
        val defaultInstance: ReqRoomModify by lazy { ReqRoomModify() }
        override fun decodeWith(u: MessageDecoder): ReqRoomModify = ReqRoomModify.decodeWithImpl(u)

        /**
         * Lazy because each FieldDescriptor refers back through this::descriptor, which must not
         * be read while the list is still being built.
         */
        override val descriptor: MessageDescriptor<ReqRoomModify> by lazy {
            MessageDescriptor(
                messageClass = ReqRoomModify::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "room_id",
                        number = 1,
                        type = FieldDescriptor.Type.Primitive.UInt32(hasPresence = false),
                        jsonName = "roomId",
                        value = ReqRoomModify::roomId
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "room_name",
                        number = 2,
                        type = FieldDescriptor.Type.Primitive.String(hasPresence = false),
                        jsonName = "roomName",
                        value = ReqRoomModify::roomName
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "cover_image_key",
                        number = 3,
                        type = FieldDescriptor.Type.Primitive.String(hasPresence = false),
                        jsonName = "coverImageKey",
                        value = ReqRoomModify::coverImageKey
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "room_describe",
                        number = 4,
                        type = FieldDescriptor.Type.Primitive.String(hasPresence = false),
                        jsonName = "roomDescribe",
                        value = ReqRoomModify::roomDescribe
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "tag_id",
                        number = 5,
                        type = FieldDescriptor.Type.Primitive.UInt32(hasPresence = false),
                        jsonName = "tagId",
                        value = ReqRoomModify::tagId
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "room_password",
                        number = 6,
                        type = FieldDescriptor.Type.Primitive.String(hasPresence = false),
                        jsonName = "roomPassword",
                        value = ReqRoomModify::roomPassword
                    ),
                )
            )
        }
    }
}

/**
 * A null receiver gives the shared default instance instead of a new object.
 */
fun ReqRoomModify?.orDefault(): ReqRoomModify = this ?: ReqRoomModify.defaultInstance

/**
 * On a key clash in the map sum, plus's unknown field replaces this one's; any non-ReqRoomModify
 * argument, null included, returns this unchanged.
 */
private fun ReqRoomModify.protoMergeImpl(plus: Message?): ReqRoomModify = (plus as? ReqRoomModify)?.copy(
    unknownFields = unknownFields + plus.unknownFields
) ?: this

private fun ReqRoomModify.Companion.decodeWithImpl(decoder: MessageDecoder): ReqRoomModify {
    // Each local starts at its default, so a field missing from the input decodes to 0 or an empty
    // string.
    var roomId_ = 0
    var roomName_ = ""
    var coverImageKey_ = ""
    var roomDescribe_ = ""
    var tagId_ = 0
    var roomPassword_ = ""
    // The callback runs once per known field read, and a repeated field number just overwrites the
    // earlier value, so the last one wins; unknown numbers come back in the returned map.
    val unknownFields = decoder.readMessage(this) { fieldNum, value ->  
        when (fieldNum) {
            // The cast relies on the descriptor declaring field 1 as UInt32, which is held in a
            // Kotlin Int.
            1 -> roomId_ = value as Int
            2 -> roomName_ = value as String
            3 -> coverImageKey_ = value as String
            4 -> roomDescribe_ = value as String
            5 -> tagId_ = value as Int
            6 -> roomPassword_ = value as String
        }
    }
    return ReqRoomModify(roomId = roomId_, roomName = roomName_, coverImageKey = coverImageKey_, roomDescribe = roomDescribe_, tagId = tagId_, roomPassword = roomPassword_, unknownFields = unknownFields)
}
