/*
 * Describes the UserDetail message to the pbandk runtime. The object is itself a function:
 * invoking it returns a MessageDescriptor that pairs the UserDetail class and its companion with a
 * list of field descriptors. Each entry ties a proto field name and number to a wire type, a
 * UserDetail property that reads the value, and the camel-case name used in JSON. Each entry
 * points back to the message through the property reference UserDetail.Companion::descriptor,
 * which is not evaluated while the list is built. Nothing here caches the result, so each invoke
 * call allocates a new descriptor and field list.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.MessageDescriptor

// Builds the message descriptor for UserDetail with one entry per protobuf field.
internal object UserDetailDescriptor : () -> MessageDescriptor<UserDetail> {
    /**
     * Builds the 26 field entries in ascending field number order from 1 to 29. Numbers 13, 22 and
     * 23 have no entry, so this descriptor maps no UserDetail property to them. Fourteen fields
     * are strings. Nine are UInt32: uid, love_status, height, edu, job, vip_type, info_percent,
     * invite_uid and user_status. home_pendant_id is the only UInt64. is_nice_uid (24) and
     * is_operation (28) are declared as Enum(Bool.Companion), so their values go through that
     * companion rather than through a primitive boolean type.
     */
    override fun invoke(): MessageDescriptor<UserDetail> {
        // The number passed to each FieldDescriptor, not its position in the list, identifies the
        // field in protobuf encoding. For example, height is the thirteenth entry but carries
        // number 14, because 13 is skipped; info_percent is the twentieth entry with number 21.
        // Changing a number or a declared type here changes how that field is written and read, so
        // both must match the schema used by whatever produces or consumes these bytes. The first
        // string is the snake_case proto name, and jsonName is its camel-case form, e.g.
        // "home_pendant_id" becomes "homePendantId", while single-word names such as "ip" or
        // "city" stay the same.
        return MessageDescriptor(
            UserDetail::class, UserDetail.Companion, listOf(
                FieldDescriptor(
                    UserDetail.Companion::descriptor,
                    "uid",
                    1,
                    FieldDescriptor.Type.Primitive.UInt32(),
                    UserDetail::uid,
                    jsonName = "uid"
                ),
                FieldDescriptor(
                    UserDetail.Companion::descriptor,
                    "phone_number",
                    2,
                    FieldDescriptor.Type.Primitive.String(),
                    UserDetail::phoneNumber,
                    jsonName = "phoneNumber"
                ),
                FieldDescriptor(
                    UserDetail.Companion::descriptor,
                    "personal_text",
                    3,
                    FieldDescriptor.Type.Primitive.String(),
                    UserDetail::personalText,
                    jsonName = "personalText"
                ),
                FieldDescriptor(
                    UserDetail.Companion::descriptor,
                    "about_me",
                    4,
                    FieldDescriptor.Type.Primitive.String(),
                    UserDetail::aboutMe,
                    jsonName = "aboutMe"
                ),
                FieldDescriptor(
                    UserDetail.Companion::descriptor,
                    "wish_you",
                    5,
                    FieldDescriptor.Type.Primitive.String(),
                    UserDetail::wishYou,
                    jsonName = "wishYou"
                ),
                FieldDescriptor(
                    UserDetail.Companion::descriptor,
                    "language",
                    6,
                    FieldDescriptor.Type.Primitive.String(),
                    UserDetail::language,
                    jsonName = "language"
                ),
                FieldDescriptor(
                    UserDetail.Companion::descriptor,
                    "love_status",
                    7,
                    FieldDescriptor.Type.Primitive.UInt32(),
                    UserDetail::loveStatus,
                    jsonName = "loveStatus"
                ),
                FieldDescriptor(
                    UserDetail.Companion::descriptor,
                    "home_pendant_id",
                    8,
                    FieldDescriptor.Type.Primitive.UInt64(),
                    UserDetail::homePendantId,
                    jsonName = "homePendantId"
                ),
                FieldDescriptor(
                    UserDetail.Companion::descriptor,
                    "birthday",
                    9,
                    FieldDescriptor.Type.Primitive.String(),
                    UserDetail::birthday,
                    jsonName = "birthday"
                ),
                FieldDescriptor(
                    UserDetail.Companion::descriptor,
                    "country",
                    10,
                    FieldDescriptor.Type.Primitive.String(),
                    UserDetail::country,
                    jsonName = "country"
                ),
                FieldDescriptor(
                    UserDetail.Companion::descriptor,
                    "province",
                    11,
                    FieldDescriptor.Type.Primitive.String(),
                    UserDetail::province,
                    jsonName = "province"
                ),
                FieldDescriptor(
                    UserDetail.Companion::descriptor,
                    "city",
                    12,
                    FieldDescriptor.Type.Primitive.String(),
                    UserDetail::city,
                    jsonName = "city"
                ),
                FieldDescriptor(
                    UserDetail.Companion::descriptor,
                    "height",
                    14,
                    FieldDescriptor.Type.Primitive.UInt32(),
                    UserDetail::height,
                    jsonName = "height"
                ),
                FieldDescriptor(
                    UserDetail.Companion::descriptor,
                    "edu",
                    15,
                    FieldDescriptor.Type.Primitive.UInt32(),
                    UserDetail::edu,
                    jsonName = "edu"
                ),
                FieldDescriptor(
                    UserDetail.Companion::descriptor,
                    "job",
                    16,
                    FieldDescriptor.Type.Primitive.UInt32(),
                    UserDetail::job,
                    jsonName = "job"
                ),
                FieldDescriptor(
                    UserDetail.Companion::descriptor,
                    "want_text",
                    17,
                    FieldDescriptor.Type.Primitive.String(),
                    UserDetail::wantText,
                    jsonName = "wantText"
                ),
                FieldDescriptor(
                    UserDetail.Companion::descriptor,
                    "vip_type",
                    18,
                    FieldDescriptor.Type.Primitive.UInt32(),
                    UserDetail::vipType,
                    jsonName = "vipType"
                ),
                FieldDescriptor(
                    UserDetail.Companion::descriptor,
                    "gift_image_url",
                    19,
                    FieldDescriptor.Type.Primitive.String(),
                    UserDetail::giftImageUrl,
                    jsonName = "giftImageUrl"
                ),
                FieldDescriptor(
                    UserDetail.Companion::descriptor,
                    "bg_image_url",
                    20,
                    FieldDescriptor.Type.Primitive.String(),
                    UserDetail::bgImageUrl,
                    jsonName = "bgImageUrl"
                ),
                FieldDescriptor(
                    UserDetail.Companion::descriptor,
                    "info_percent",
                    21,
                    FieldDescriptor.Type.Primitive.UInt32(),
                    UserDetail::infoPercent,
                    jsonName = "infoPercent"
                ),
                FieldDescriptor(
                    UserDetail.Companion::descriptor,
                    "is_nice_uid",
                    24,
                    FieldDescriptor.Type.Enum(Bool.Companion),
                    UserDetail::isNiceUid,
                    jsonName = "isNiceUid"
                ),
                FieldDescriptor(
                    UserDetail.Companion::descriptor,
                    "invite_uid",
                    25,
                    FieldDescriptor.Type.Primitive.UInt32(),
                    UserDetail::inviteUid,
                    jsonName = "inviteUid"
                ),
                FieldDescriptor(
                    UserDetail.Companion::descriptor,
                    "ip",
                    26,
                    FieldDescriptor.Type.Primitive.String(),
                    UserDetail::ip,
                    jsonName = "ip"
                ),
                FieldDescriptor(
                    UserDetail.Companion::descriptor,
                    "user_status",
                    27,
                    FieldDescriptor.Type.Primitive.UInt32(),
                    UserDetail::userStatus,
                    jsonName = "userStatus"
                ),
                FieldDescriptor(
                    UserDetail.Companion::descriptor,
                    "is_operation",
                    28,
                    FieldDescriptor.Type.Enum(Bool.Companion),
                    UserDetail::isOperation,
                    jsonName = "isOperation"
                ),
                FieldDescriptor(
                    UserDetail.Companion::descriptor,
                    "display_uid",
                    29,
                    FieldDescriptor.Type.Primitive.String(),
                    UserDetail::displayUid,
                    jsonName = "displayUid"
                )
            )
        )
    }
}
