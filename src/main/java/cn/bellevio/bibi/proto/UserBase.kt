/*
 * Defines a protobuf message for a user's profile with pbandk, which covers its fields, its wire
 * descriptor, merging and decoding. The data class holds every field as an immutable value with a
 * default. The companion's descriptor maps each property to its field number, wire type and JSON
 * name, and pbandk uses that descriptor for encoding and size. Decoding goes through
 * decodeWithImpl, which fills local variables from the decoder's callback and then builds one
 * instance. Merging through plus goes through protoMergeImpl.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

/**
 * Every field defaults to its protobuf zero value: 0, an empty string, the enum for 0, or null for
 * Timestamp. Several fields are uint32 on the wire but stored in a signed Int, so a wire value of
 * 2147483648 reads back as -2147483648. No field number 2 is declared, so a field 2 on the wire
 * ends up in unknownFields.
 */
data class UserBase(
    val uid: Int = 0,
    val nick: String = "",
    val sex: Sex = Sex.fromValue(0),
    val xp: Int = 0,
    val nextXp: Int = 0,
    val level: Int = 0,
    val vipLevel: Int = 0,
    val avatarUrl: String = "",
    val avatarStatus: ReviewStatus = ReviewStatus.fromValue(0),
    val age: Int = 0,
    val status: Int = 0,
    val nobleLevel: Int = 0,
    val imUserName: String = "",
    val isOnline: Bool = Bool.fromValue(0),
    val inRoomId: Int = 0,
    val birthday: Timestamp? = null,
    val country: String = "",
    val avatarFrameUrl: String = "",
    val avatarFrameExpirationTime: Timestamp? = null,
    val isAvatarFrameAnimation: Bool = Bool.fromValue(0),
    val myRoomId: Int = 0,
    val isNewbee: Bool = Bool.fromValue(0),
    val displayUid: String = "",
    override val unknownFields: Map<Int, UnknownField> = mapOf()
) : Message {
    /**
     * Delegates to protoMergeImpl, which returns this unchanged when other is null or is not a
     * UserBase.
     */
    override operator fun plus(other: Message?): UserBase = protoMergeImpl(other)
    override val descriptor: MessageDescriptor<UserBase> get() = Companion.descriptor
    /**
     * Computed once on first access; caching is sound because every property is a val.
     */
    override val protoSize: Int by lazy { super.protoSize }

    companion object : Message.Companion<UserBase> {
        /**
         * Built lazily and shared, so it costs nothing until first used.
         */
        val defaultInstance: UserBase by lazy { UserBase() }
        /**
         * Entry point that pbandk's decoder calls; the work is in decodeWithImpl.
         */
        override fun decodeWith(u: MessageDecoder): UserBase = UserBase.decodeWithImpl(u)

        /**
         * Lazy so the FieldDescriptor list is built only once; each entry gets this::descriptor as
         * a reference rather than a value, which avoids reading the descriptor while it is still
         * being initialised. Field numbers here must match the when branches in decodeWithImpl.
         */
        override val descriptor: MessageDescriptor<UserBase> by lazy {
            MessageDescriptor(
                UserBase::class,
                UserBase,
                listOf(
                    FieldDescriptor(this::descriptor, "uid", 1, FieldDescriptor.Type.Primitive.UInt32(), UserBase::uid, jsonName = "uid"),
                    FieldDescriptor(this::descriptor, "nick", 3, FieldDescriptor.Type.Primitive.String(), UserBase::nick, jsonName = "nick"),
                    FieldDescriptor(this::descriptor, "sex", 4, FieldDescriptor.Type.Enum(Sex), UserBase::sex, jsonName = "sex"),
                    FieldDescriptor(this::descriptor, "xp", 5, FieldDescriptor.Type.Primitive.UInt32(), UserBase::xp, jsonName = "xp"),
                    FieldDescriptor(this::descriptor, "next_xp", 6, FieldDescriptor.Type.Primitive.UInt32(), UserBase::nextXp, jsonName = "nextXp"),
                    FieldDescriptor(this::descriptor, "level", 7, FieldDescriptor.Type.Primitive.UInt32(), UserBase::level, jsonName = "level"),
                    FieldDescriptor(this::descriptor, "vip_level", 8, FieldDescriptor.Type.Primitive.Int32(), UserBase::vipLevel, jsonName = "vipLevel"),
                    FieldDescriptor(this::descriptor, "avatar_url", 9, FieldDescriptor.Type.Primitive.String(), UserBase::avatarUrl, jsonName = "avatarUrl"),
                    FieldDescriptor(this::descriptor, "avatar_status", 10, FieldDescriptor.Type.Enum(ReviewStatus), UserBase::avatarStatus, jsonName = "avatarStatus"),
                    FieldDescriptor(this::descriptor, "age", 11, FieldDescriptor.Type.Primitive.UInt32(), UserBase::age, jsonName = "age"),
                    FieldDescriptor(this::descriptor, "status", 12, FieldDescriptor.Type.Primitive.UInt32(), UserBase::status, jsonName = "status"),
                    FieldDescriptor(this::descriptor, "noble_level", 13, FieldDescriptor.Type.Primitive.UInt32(), UserBase::nobleLevel, jsonName = "nobleLevel"),
                    FieldDescriptor(this::descriptor, "im_user_name", 14, FieldDescriptor.Type.Primitive.String(), UserBase::imUserName, jsonName = "imUserName"),
                    FieldDescriptor(this::descriptor, "is_online", 15, FieldDescriptor.Type.Enum(Bool), UserBase::isOnline, jsonName = "isOnline"),
                    FieldDescriptor(this::descriptor, "in_room_id", 16, FieldDescriptor.Type.Primitive.UInt32(), UserBase::inRoomId, jsonName = "inRoomId"),
                    FieldDescriptor(this::descriptor, "birthday", 17, FieldDescriptor.Type.Message(Timestamp), UserBase::birthday, jsonName = "birthday"),
                    FieldDescriptor(this::descriptor, "country", 18, FieldDescriptor.Type.Primitive.String(), UserBase::country, jsonName = "country"),
                    FieldDescriptor(this::descriptor, "avatar_frame_url", 19, FieldDescriptor.Type.Primitive.String(), UserBase::avatarFrameUrl, jsonName = "avatarFrameUrl"),
                    FieldDescriptor(this::descriptor, "avatar_frame_expiration_time", 20, FieldDescriptor.Type.Message(Timestamp), UserBase::avatarFrameExpirationTime, jsonName = "avatarFrameExpirationTime"),
                    FieldDescriptor(this::descriptor, "is_avatar_frame_animation", 21, FieldDescriptor.Type.Enum(Bool), UserBase::isAvatarFrameAnimation, jsonName = "isAvatarFrameAnimation"),
                    FieldDescriptor(this::descriptor, "my_room_id", 22, FieldDescriptor.Type.Primitive.UInt32(), UserBase::myRoomId, jsonName = "myRoomId"),
                    FieldDescriptor(this::descriptor, "is_newbee", 23, FieldDescriptor.Type.Enum(Bool), UserBase::isNewbee, jsonName = "isNewbee"),
                    FieldDescriptor(this::descriptor, "display_uid", 24, FieldDescriptor.Type.Primitive.String(), UserBase::displayUid, jsonName = "displayUid")
                )
            )
        }
    }
}

/**
 * Starts from a copy of other, so every scalar, string and enum field takes other's value, even
 * where other holds the default. Only the two Timestamp fields and unknownFields combine values
 * from both sides.
 */
private fun UserBase.protoMergeImpl(plus: Message?): UserBase = (plus as? UserBase)?.let {
    it.copy(
        birthday = birthday?.plus(it.birthday) ?: it.birthday,
        avatarFrameExpirationTime = avatarFrameExpirationTime?.plus(it.avatarFrameExpirationTime) ?: it.avatarFrameExpirationTime,
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

/**
 * Each local starts at the same default as the constructor, so a field absent from the input keeps
 * its zero value.
 */
private fun UserBase.Companion.decodeWithImpl(u: MessageDecoder): UserBase {
    var uid = 0
    var nick = ""
    var sex: Sex = Sex.fromValue(0)
    var xp = 0
    var nextXp = 0
    var level = 0
    var vipLevel = 0
    var avatarUrl = ""
    var avatarStatus: ReviewStatus = ReviewStatus.fromValue(0)
    var age = 0
    var status = 0
    var nobleLevel = 0
    var imUserName = ""
    var isOnline: Bool = Bool.fromValue(0)
    var inRoomId = 0
    var birthday: Timestamp? = null
    var country = ""
    var avatarFrameUrl = ""
    var avatarFrameExpirationTime: Timestamp? = null
    var isAvatarFrameAnimation: Bool = Bool.fromValue(0)
    var myRoomId = 0
    var isNewbee: Bool = Bool.fromValue(0)
    var displayUid = ""

    // readMessage calls the lambda once for each known field it reads and returns the fields it
    // did not recognise. When a field number appears twice, the later value overwrites the earlier
    // one.
    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            // Each cast relies on the descriptor's type for that number; for example, field 4 is
            // declared Enum(Sex), so the value arrives as a Sex.
            1 -> uid = fieldValue as Int
            3 -> nick = fieldValue as String
            4 -> sex = fieldValue as Sex
            5 -> xp = fieldValue as Int
            6 -> nextXp = fieldValue as Int
            7 -> level = fieldValue as Int
            8 -> vipLevel = fieldValue as Int
            9 -> avatarUrl = fieldValue as String
            10 -> avatarStatus = fieldValue as ReviewStatus
            11 -> age = fieldValue as Int
            12 -> status = fieldValue as Int
            13 -> nobleLevel = fieldValue as Int
            14 -> imUserName = fieldValue as String
            15 -> isOnline = fieldValue as Bool
            16 -> inRoomId = fieldValue as Int
            // A second occurrence of field 17 replaces the first Timestamp rather than merging
            // with it, unlike protoMergeImpl.
            17 -> birthday = fieldValue as Timestamp
            18 -> country = fieldValue as String
            19 -> avatarFrameUrl = fieldValue as String
            20 -> avatarFrameExpirationTime = fieldValue as Timestamp
            21 -> isAvatarFrameAnimation = fieldValue as Bool
            22 -> myRoomId = fieldValue as Int
            23 -> isNewbee = fieldValue as Bool
            24 -> displayUid = fieldValue as String
        }
    }
    // The arguments are positional, so their order must match the constructor's parameter order
    // exactly, with unknownFields last.
    return UserBase(uid, nick, sex, xp, nextXp, level, vipLevel, avatarUrl, avatarStatus, age, status, nobleLevel, imUserName,
        isOnline, inRoomId, birthday, country, avatarFrameUrl, avatarFrameExpirationTime, isAvatarFrameAnimation, myRoomId,
        isNewbee, displayUid, unknownFields)
}
