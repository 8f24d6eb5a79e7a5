/*
 * Describes a user profile message with nine fields, and encodes and decodes it through the pbandk
 * protobuf runtime. The companion's lazily built descriptor lists each field's number, wire type,
 * JSON name and getter. decodeWithImpl uses those numbers to fill a fresh instance, and
 * protoMergeImpl backs the plus operator. Fields the decoder does not recognise are kept in
 * unknownFields, so they survive a decode followed by an encode.
 */
package cn.bellevio.bibi.proto

/**
 * Every field has a proto3 default (0, empty string, or enum value 0), so ImUserProfile() is the
 * all-default message used by defaultInstance.
 */
data class ImUserProfile(
    val uid: Int = 0,
    val imUserName: String = "",
    val nick: String = "",
    val sex: Sex = Sex.fromValue(0),
    val level: Int = 0,
    val avatarUrl: String = "",
    val age: Int = 0,
    val avatarFrameUrl: String = "",
    val isAvatarFrameAnimation: Bool = Bool.fromValue(0),
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
    /**
     * When other is an ImUserProfile, only the unknown-field maps are combined. Every declared
     * field keeps this message's value. A null or different message type returns this unchanged.
     */
    override operator fun plus(other: pbandk.Message?) = protoMergeImpl(other)
    /**
     * The size is worked out on first use and then cached per instance. This relies on the data
     * class having only vals.
     */
    override val protoSize by lazy { super.protoSize }
    override val descriptor get() = Companion.descriptor

    companion object : pbandk.Message.Companion<ImUserProfile> {
        /**
         * One shared all-default instance, handed out by orDefault instead of building a new empty
         * profile each time.
         */
        val defaultInstance by lazy { ImUserProfile() }
        override fun decodeWith(u: pbandk.MessageDecoder) = ImUserProfile.decodeWithImpl(u)

        /**
         * Built once, on first access. Each entry's number must match the when branch in
         * decodeWithImpl, or decoded values land in the wrong property. The UInt32 fields (uid,
         * level, age) are carried in a signed Kotlin Int.
         */
        override val descriptor: pbandk.MessageDescriptor<ImUserProfile> by lazy {
            val fieldsList = mutableListOf<pbandk.FieldDescriptor<ImUserProfile, *>>()
            // hasPresence = false means a field left at its default cannot be told apart from one
            // never set.
            fieldsList += pbandk.FieldDescriptor(
                messageDescriptor = this::descriptor,
                name = "uid",
                number = 1,
                type = pbandk.FieldDescriptor.Type.Primitive.UInt32(hasPresence = false),
                jsonName = "uid",
                value = ImUserProfile::uid
            )
            fieldsList += pbandk.FieldDescriptor(
                messageDescriptor = this::descriptor,
                name = "im_user_name",
                number = 2,
                type = pbandk.FieldDescriptor.Type.Primitive.String(hasPresence = false),
                jsonName = "imUserName",
                value = ImUserProfile::imUserName
            )
            fieldsList += pbandk.FieldDescriptor(
                messageDescriptor = this::descriptor,
                name = "nick",
                number = 3,
                type = pbandk.FieldDescriptor.Type.Primitive.String(hasPresence = false),
                jsonName = "nick",
                value = ImUserProfile::nick
            )
            // Sex and Bool are enums, described through their companions, and default to
            // fromValue(0).
            fieldsList += pbandk.FieldDescriptor(
                messageDescriptor = this::descriptor,
                name = "sex",
                number = 4,
                type = pbandk.FieldDescriptor.Type.Enum(enumCompanion = Sex, hasPresence = false),
                jsonName = "sex",
                value = ImUserProfile::sex
            )
            fieldsList += pbandk.FieldDescriptor(
                messageDescriptor = this::descriptor,
                name = "level",
                number = 5,
                type = pbandk.FieldDescriptor.Type.Primitive.UInt32(hasPresence = false),
                jsonName = "level",
                value = ImUserProfile::level
            )
            fieldsList += pbandk.FieldDescriptor(
                messageDescriptor = this::descriptor,
                name = "avatar_url",
                number = 6,
                type = pbandk.FieldDescriptor.Type.Primitive.String(hasPresence = false),
                jsonName = "avatarUrl",
                value = ImUserProfile::avatarUrl
            )
            fieldsList += pbandk.FieldDescriptor(
                messageDescriptor = this::descriptor,
                name = "age",
                number = 7,
                type = pbandk.FieldDescriptor.Type.Primitive.UInt32(hasPresence = false),
                jsonName = "age",
                value = ImUserProfile::age
            )
            fieldsList += pbandk.FieldDescriptor(
                messageDescriptor = this::descriptor,
                name = "avatar_frame_url",
                number = 8,
                type = pbandk.FieldDescriptor.Type.Primitive.String(hasPresence = false),
                jsonName = "avatarFrameUrl",
                value = ImUserProfile::avatarFrameUrl
            )
            fieldsList += pbandk.FieldDescriptor(
                messageDescriptor = this::descriptor,
                name = "is_avatar_frame_animation",
                number = 9,
                type = pbandk.FieldDescriptor.Type.Enum(enumCompanion = Bool, hasPresence = false),
                jsonName = "isAvatarFrameAnimation",
                value = ImUserProfile::isAvatarFrameAnimation
            )
            // The field order in fieldsList is the order in which the descriptor lists them.
            pbandk.MessageDescriptor(
                messageClass = ImUserProfile::class,
                messageCompanion = this,
                fields = fieldsList
            )
        }
    }
}

/**
 * Lets callers treat a missing profile as the shared default. For example, null.orDefault().uid is
 * 0.
 */
fun ImUserProfile?.orDefault() = this ?: ImUserProfile.defaultInstance

/**
 * Map plus keeps every key from both maps. Where a field number appears in both, the entry from
 * plus replaces the one from this.
 */
private fun ImUserProfile.protoMergeImpl(plus: pbandk.Message?): ImUserProfile = (plus as? ImUserProfile)?.let {
    it.copy(
            unknownFields = unknownFields + it.unknownFields
    )
} ?: this

/**
 * Each local starts at the same default as the constructor, so fields absent from the input decode
 * to their defaults.
 */
private fun ImUserProfile.Companion.decodeWithImpl(u: pbandk.MessageDecoder): ImUserProfile {
    var uid: kotlin.Int = 0
    var imUserName: kotlin.String = ""
    var nick: kotlin.String = ""
    var sex: cn.bellevio.bibi.proto.Sex = cn.bellevio.bibi.proto.Sex.fromValue(0)
    var level: kotlin.Int = 0
    var avatarUrl: kotlin.String = ""
    var age: kotlin.Int = 0
    var avatarFrameUrl: kotlin.String = ""
    var isAvatarFrameAnimation: cn.bellevio.bibi.proto.Bool = cn.bellevio.bibi.proto.Bool.fromValue(0)

    // readMessage calls the lambda once for each known field it reads, and returns the fields it
    // could not match, which become unknownFields.
    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            // A later occurrence of the same field number overwrites an earlier one. For example,
            // uid sent as 5 then 7 decodes to 7.
            1 -> uid = _fieldValue as kotlin.Int
            2 -> imUserName = _fieldValue as kotlin.String
            3 -> nick = _fieldValue as kotlin.String
            // The casts assume the decoder yields the type that the descriptor declares for this
            // number.
            4 -> sex = _fieldValue as cn.bellevio.bibi.proto.Sex
            5 -> level = _fieldValue as kotlin.Int
            6 -> avatarUrl = _fieldValue as kotlin.String
            7 -> age = _fieldValue as kotlin.Int
            8 -> avatarFrameUrl = _fieldValue as kotlin.String
            9 -> isAvatarFrameAnimation = _fieldValue as cn.bellevio.bibi.proto.Bool
        }
    }
    // Arguments are passed by position, so their order must match the constructor parameters.
    return ImUserProfile(uid, imUserName, nick, sex, level, avatarUrl, age, avatarFrameUrl, isAvatarFrameAnimation, unknownFields)
}
