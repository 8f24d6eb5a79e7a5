/*
 * Describes the Gift protobuf message to the pbandk runtime: one object acts as a no-argument
 * function returning a MessageDescriptor that ties the Gift class and its companion to a table of
 * 27 fields. Each entry pairs a wire number with the proto field name, the JSON key, an encoding
 * type and the Gift property that supplies the value, so encoding, decoding and JSON output all
 * read from this single table. Numeric fields are UInt32 except gift_id, which is UInt64. Four
 * yes/no style fields and gift_info_type are encoded as enums (Bool and GiftType), not as protobuf
 * bool.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.MessageDescriptor

// Builds the message descriptor with the field table of Gift.
internal object GiftDescriptorFactory : () -> MessageDescriptor<Gift> {
    /**
     * Each call builds a new descriptor and field list, numbered 1 through 27 with no gaps or
     * repeats. The number is the protobuf tag, so changing one no longer matches data encoded
     * earlier with that tag. Each messageDescriptor is passed as a callable reference to
     * Gift.Companion::descriptor, not as its value, so no field needs the finished descriptor
     * while this list is still being built. The value references are the getters the runtime reads
     * when it serializes a Gift.
     */
    override fun invoke(): MessageDescriptor<Gift> = MessageDescriptor(
        messageClass = Gift::class,
        messageCompanion = Gift,
        fields = listOf(
            FieldDescriptor(
                messageDescriptor = Gift.Companion::descriptor,
                name = "gift_id",
                number = 1,
                type = FieldDescriptor.Type.Primitive.UInt64(),
                jsonName = "giftId",
                value = Gift::giftId
            ),
            FieldDescriptor(
                messageDescriptor = Gift.Companion::descriptor,
                name = "pay_type",
                number = 2,
                type = FieldDescriptor.Type.Primitive.UInt32(),
                jsonName = "payType",
                value = Gift::payType
            ),
            FieldDescriptor(
                messageDescriptor = Gift.Companion::descriptor,
                name = "gift_price",
                number = 3,
                type = FieldDescriptor.Type.Primitive.UInt32(),
                jsonName = "giftPrice",
                value = Gift::giftPrice
            ),
            FieldDescriptor(
                messageDescriptor = Gift.Companion::descriptor,
                name = "gift_name",
                number = 4,
                type = FieldDescriptor.Type.Primitive.String(),
                jsonName = "giftName",
                value = Gift::giftName
            ),
            FieldDescriptor(
                messageDescriptor = Gift.Companion::descriptor,
                name = "gift_image_url",
                number = 5,
                type = FieldDescriptor.Type.Primitive.String(),
                jsonName = "giftImageUrl",
                value = Gift::giftImageUrl
            ),
            FieldDescriptor(
                messageDescriptor = Gift.Companion::descriptor,
                name = "xp",
                number = 6,
                type = FieldDescriptor.Type.Primitive.UInt32(),
                jsonName = "xp",
                value = Gift::xp
            ),
            FieldDescriptor(
                messageDescriptor = Gift.Companion::descriptor,
                name = "point",
                number = 7,
                type = FieldDescriptor.Type.Primitive.UInt32(),
                jsonName = "point",
                value = Gift::point
            ),
            FieldDescriptor(
                messageDescriptor = Gift.Companion::descriptor,
                name = "user_intimacy_value",
                number = 8,
                type = FieldDescriptor.Type.Primitive.UInt32(),
                jsonName = "userIntimacyValue",
                value = Gift::userIntimacyValue
            ),
            FieldDescriptor(
                messageDescriptor = Gift.Companion::descriptor,
                name = "is_broadcast_effects",
                number = 9,
                type = FieldDescriptor.Type.Enum(enumCompanion = Bool),
                jsonName = "isBroadcastEffects",
                value = Gift::isBroadcastEffects
            ),
            FieldDescriptor(
                messageDescriptor = Gift.Companion::descriptor,
                name = "double_hit_effects_value",
                number = 10,
                type = FieldDescriptor.Type.Primitive.UInt32(),
                jsonName = "doubleHitEffectsValue",
                value = Gift::doubleHitEffectsValue
            ),
            FieldDescriptor(
                messageDescriptor = Gift.Companion::descriptor,
                name = "is_top_broadcast",
                number = 11,
                type = FieldDescriptor.Type.Enum(enumCompanion = Bool),
                jsonName = "isTopBroadcast",
                value = Gift::isTopBroadcast
            ),
            FieldDescriptor(
                messageDescriptor = Gift.Companion::descriptor,
                name = "describe",
                number = 12,
                type = FieldDescriptor.Type.Primitive.String(),
                jsonName = "describe",
                value = Gift::describe
            ),
            FieldDescriptor(
                messageDescriptor = Gift.Companion::descriptor,
                name = "barrage_url",
                number = 13,
                type = FieldDescriptor.Type.Primitive.String(),
                jsonName = "barrageUrl",
                value = Gift::barrageUrl
            ),
            FieldDescriptor(
                messageDescriptor = Gift.Companion::descriptor,
                name = "gift_info_type",
                number = 14,
                type = FieldDescriptor.Type.Enum(enumCompanion = GiftType),
                jsonName = "giftInfoType",
                value = Gift::giftInfoType
            ),
            FieldDescriptor(
                messageDescriptor = Gift.Companion::descriptor,
                name = "broadcast_count",
                number = 15,
                type = FieldDescriptor.Type.Primitive.UInt32(),
                jsonName = "broadcastCount",
                value = Gift::broadcastCount
            ),
            FieldDescriptor(
                messageDescriptor = Gift.Companion::descriptor,
                name = "top_broadcast_value",
                number = 16,
                type = FieldDescriptor.Type.Primitive.UInt32(),
                jsonName = "topBroadcastValue",
                value = Gift::topBroadcastValue
            ),
            FieldDescriptor(
                messageDescriptor = Gift.Companion::descriptor,
                name = "enai_value",
                number = 17,
                type = FieldDescriptor.Type.Primitive.UInt32(),
                jsonName = "enaiValue",
                value = Gift::enaiValue
            ),
            FieldDescriptor(
                messageDescriptor = Gift.Companion::descriptor,
                name = "colorful_value",
                number = 18,
                type = FieldDescriptor.Type.Primitive.UInt32(),
                jsonName = "colorfulValue",
                value = Gift::colorfulValue
            ),
            FieldDescriptor(
                messageDescriptor = Gift.Companion::descriptor,
                name = "gift_lottie_url",
                number = 19,
                type = FieldDescriptor.Type.Primitive.String(),
                jsonName = "giftLottieUrl",
                value = Gift::giftLottieUrl
            ),
            FieldDescriptor(
                messageDescriptor = Gift.Companion::descriptor,
                name = "gift_music_count",
                number = 20,
                type = FieldDescriptor.Type.Primitive.UInt32(),
                jsonName = "giftMusicCount",
                value = Gift::giftMusicCount
            ),
            FieldDescriptor(
                messageDescriptor = Gift.Companion::descriptor,
                name = "gift_play_duration",
                number = 21,
                type = FieldDescriptor.Type.Primitive.UInt32(),
                jsonName = "giftPlayDuration",
                value = Gift::giftPlayDuration
            ),
            FieldDescriptor(
                messageDescriptor = Gift.Companion::descriptor,
                name = "require_noble_level",
                number = 22,
                type = FieldDescriptor.Type.Primitive.UInt32(),
                jsonName = "requireNobleLevel",
                value = Gift::requireNobleLevel
            ),
            FieldDescriptor(
                messageDescriptor = Gift.Companion::descriptor,
                name = "subscript_url",
                number = 23,
                type = FieldDescriptor.Type.Primitive.String(),
                jsonName = "subscriptUrl",
                value = Gift::subscriptUrl
            ),
            FieldDescriptor(
                messageDescriptor = Gift.Companion::descriptor,
                name = "subscript_url_use",
                number = 24,
                type = FieldDescriptor.Type.Enum(enumCompanion = Bool),
                jsonName = "subscriptUrlUse",
                value = Gift::subscriptUrlUse
            ),
            FieldDescriptor(
                messageDescriptor = Gift.Companion::descriptor,
                name = "is_mystery_box",
                number = 25,
                type = FieldDescriptor.Type.Enum(enumCompanion = Bool),
                jsonName = "isMysteryBox",
                value = Gift::isMysteryBox
            ),
            FieldDescriptor(
                messageDescriptor = Gift.Companion::descriptor,
                name = "gift_music_url",
                number = 26,
                type = FieldDescriptor.Type.Primitive.String(),
                jsonName = "giftMusicUrl",
                value = Gift::giftMusicUrl
            ),
            FieldDescriptor(
                messageDescriptor = Gift.Companion::descriptor,
                name = "gift_desc",
                number = 27,
                type = FieldDescriptor.Type.Primitive.String(),
                jsonName = "giftDesc",
                value = Gift::giftDesc
            )
        )
    )
}
