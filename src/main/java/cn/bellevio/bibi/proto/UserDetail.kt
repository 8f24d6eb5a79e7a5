/*
 * Models one user's profile as an immutable pbandk protobuf message, with default values standing
 * in for absent fields. The companion's lazily built descriptor maps each property to its wire
 * number and type. Decoding reads fields from a MessageDecoder into local variables and then
 * builds one instance. Merging with `plus` keeps all of the other message's values and combines
 * the unknown fields of both. Size and descriptor are computed once, on first use.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

/**
 * Every property has a default, so `UserDetail()` is the empty message; unknownFields keeps wire
 * fields that have no matching property so they are not lost when the message is copied or merged.
 */
public data class UserDetail(
    public val uid: Int = 0,
    public val phoneNumber: String = "",
    public val personalText: String = "",
    public val aboutMe: String = "",
    public val wishYou: String = "",
    public val language: String = "",
    public val loveStatus: Int = 0,
    public val homePendantId: Long = 0L,
    public val birthday: String = "",
    public val country: String = "",
    public val province: String = "",
    public val city: String = "",
    public val height: Int = 0,
    public val edu: Int = 0,
    public val job: Int = 0,
    public val wantText: String = "",
    public val vipType: Int = 0,
    public val giftImageUrl: String = "",
    public val bgImageUrl: String = "",
    public val infoPercent: Int = 0,
    public val isNiceUid: Bool = Bool.fromValue(0),
    public val inviteUid: Int = 0,
    public val ip: String = "",
    public val userStatus: Int = 0,
    public val isOperation: Bool = Bool.fromValue(0),
    public val displayUid: String = "",
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    /**
     * Delegates to protoMergeImpl, so `a + b` yields b's values plus the unknown fields of both,
     * and yields `a` unchanged when b is null or not a UserDetail.
     */
    override operator fun plus(other: Message?): UserDetail = protoMergeImpl(other)

    /**
     * Every instance shares the single companion descriptor rather than building its own.
     */
    override val descriptor: MessageDescriptor<UserDetail> get() = Companion.descriptor

    /**
     * The library computes the size by walking the descriptor's fields; caching it is sound only
     * because every property is a read-only val, so the size cannot change after construction.
     */
    override val protoSize: Int by lazy { super.protoSize }

    public companion object : Message.Companion<UserDetail> {
        /**
         * Built on first access and then shared, so both orDefault helpers return the same object
         * on every call.
         */
        public val defaultInstance: UserDetail by lazy { UserDetail() }

        override fun decodeWith(u: MessageDecoder): UserDetail = UserDetail.decodeWithImpl(u)

        /**
         * The FieldDescriptors take a reference to this property (`this@Companion::descriptor`)
         * instead of reading its value, which lets each field point back to its message without
         * re-entering this lazy block while it is still running.
         */
        override val descriptor: MessageDescriptor<UserDetail> by lazy {
            // The capacity of 26 equals the number of fields added below; a new field needs an
            // added entry here and the same wire number in decodeWithImpl's `when`.
            val fieldsList = ArrayList<FieldDescriptor<UserDetail, *>>(26)
            fieldsList.apply {
                // The name and jsonName are the same for every field, so the JSON keys match the
                // Kotlin property names.
                add(FieldDescriptor(messageDescriptor = this@Companion::descriptor, name = "uid", number = 1, type = FieldDescriptor.Type.Primitive.Int32(), jsonName = "uid", value = UserDetail::uid))
                add(FieldDescriptor(messageDescriptor = this@Companion::descriptor, name = "phoneNumber", number = 2, type = FieldDescriptor.Type.Primitive.String(), jsonName = "phoneNumber", value = UserDetail::phoneNumber))
                add(FieldDescriptor(messageDescriptor = this@Companion::descriptor, name = "personalText", number = 3, type = FieldDescriptor.Type.Primitive.String(), jsonName = "personalText", value = UserDetail::personalText))
                add(FieldDescriptor(messageDescriptor = this@Companion::descriptor, name = "aboutMe", number = 4, type = FieldDescriptor.Type.Primitive.String(), jsonName = "aboutMe", value = UserDetail::aboutMe))
                add(FieldDescriptor(messageDescriptor = this@Companion::descriptor, name = "wishYou", number = 5, type = FieldDescriptor.Type.Primitive.String(), jsonName = "wishYou", value = UserDetail::wishYou))
                add(FieldDescriptor(messageDescriptor = this@Companion::descriptor, name = "language", number = 6, type = FieldDescriptor.Type.Primitive.String(), jsonName = "language", value = UserDetail::language))
                add(FieldDescriptor(messageDescriptor = this@Companion::descriptor, name = "loveStatus", number = 7, type = FieldDescriptor.Type.Primitive.Int32(), jsonName = "loveStatus", value = UserDetail::loveStatus))
                add(FieldDescriptor(messageDescriptor = this@Companion::descriptor, name = "homePendantId", number = 8, type = FieldDescriptor.Type.Primitive.Int64(), jsonName = "homePendantId", value = UserDetail::homePendantId))
                add(FieldDescriptor(messageDescriptor = this@Companion::descriptor, name = "birthday", number = 9, type = FieldDescriptor.Type.Primitive.String(), jsonName = "birthday", value = UserDetail::birthday))
                add(FieldDescriptor(messageDescriptor = this@Companion::descriptor, name = "country", number = 10, type = FieldDescriptor.Type.Primitive.String(), jsonName = "country", value = UserDetail::country))
                add(FieldDescriptor(messageDescriptor = this@Companion::descriptor, name = "province", number = 11, type = FieldDescriptor.Type.Primitive.String(), jsonName = "province", value = UserDetail::province))
                add(FieldDescriptor(messageDescriptor = this@Companion::descriptor, name = "city", number = 12, type = FieldDescriptor.Type.Primitive.String(), jsonName = "city", value = UserDetail::city))
                // Numbers 13, 22 and 23 are never declared, so wire data carrying them is not
                // mapped to any property.
                add(FieldDescriptor(messageDescriptor = this@Companion::descriptor, name = "height", number = 14, type = FieldDescriptor.Type.Primitive.Int32(), jsonName = "height", value = UserDetail::height))
                add(FieldDescriptor(messageDescriptor = this@Companion::descriptor, name = "edu", number = 15, type = FieldDescriptor.Type.Primitive.Int32(), jsonName = "edu", value = UserDetail::edu))
                add(FieldDescriptor(messageDescriptor = this@Companion::descriptor, name = "job", number = 16, type = FieldDescriptor.Type.Primitive.Int32(), jsonName = "job", value = UserDetail::job))
                add(FieldDescriptor(messageDescriptor = this@Companion::descriptor, name = "wantText", number = 17, type = FieldDescriptor.Type.Primitive.String(), jsonName = "wantText", value = UserDetail::wantText))
                add(FieldDescriptor(messageDescriptor = this@Companion::descriptor, name = "vipType", number = 18, type = FieldDescriptor.Type.Primitive.Int32(), jsonName = "vipType", value = UserDetail::vipType))
                add(FieldDescriptor(messageDescriptor = this@Companion::descriptor, name = "giftImageUrl", number = 19, type = FieldDescriptor.Type.Primitive.String(), jsonName = "giftImageUrl", value = UserDetail::giftImageUrl))
                add(FieldDescriptor(messageDescriptor = this@Companion::descriptor, name = "bgImageUrl", number = 20, type = FieldDescriptor.Type.Primitive.String(), jsonName = "bgImageUrl", value = UserDetail::bgImageUrl))
                add(FieldDescriptor(messageDescriptor = this@Companion::descriptor, name = "infoPercent", number = 21, type = FieldDescriptor.Type.Primitive.Int32(), jsonName = "infoPercent", value = UserDetail::infoPercent))
                // isNiceUid and isOperation are decoded through the Bool companion as enum values,
                // not as protobuf bools, so the decoder hands back Bool objects for numbers 24 and
                // 28.
                add(FieldDescriptor(messageDescriptor = this@Companion::descriptor, name = "isNiceUid", number = 24, type = FieldDescriptor.Type.Enum(enumCompanion = Bool.Companion), jsonName = "isNiceUid", value = UserDetail::isNiceUid))
                add(FieldDescriptor(messageDescriptor = this@Companion::descriptor, name = "inviteUid", number = 25, type = FieldDescriptor.Type.Primitive.Int32(), jsonName = "inviteUid", value = UserDetail::inviteUid))
                add(FieldDescriptor(messageDescriptor = this@Companion::descriptor, name = "ip", number = 26, type = FieldDescriptor.Type.Primitive.String(), jsonName = "ip", value = UserDetail::ip))
                add(FieldDescriptor(messageDescriptor = this@Companion::descriptor, name = "userStatus", number = 27, type = FieldDescriptor.Type.Primitive.Int32(), jsonName = "userStatus", value = UserDetail::userStatus))
                add(FieldDescriptor(messageDescriptor = this@Companion::descriptor, name = "isOperation", number = 28, type = FieldDescriptor.Type.Enum(enumCompanion = Bool.Companion), jsonName = "isOperation", value = UserDetail::isOperation))
                add(FieldDescriptor(messageDescriptor = this@Companion::descriptor, name = "displayUid", number = 29, type = FieldDescriptor.Type.Primitive.String(), jsonName = "displayUid", value = UserDetail::displayUid))
            }
            // The list order only sets the field order inside the descriptor; matching is by wire
            // number, not by position.
            MessageDescriptor(
                messageClass = UserDetail::class,
                messageCompanion = this,
                fields = fieldsList
            )
        }
    }
}

/**
 * Returns the receiver when it is not null, otherwise the shared defaultInstance, so callers can
 * read fields without a null check.
 */
public fun UserDetail?.orDefault(): cn.bellevio.bibi.proto.UserDetail = this ?: cn.bellevio.bibi.proto.UserDetail.defaultInstance

/**
 * The property form of the function above, with the same result, for call sites that leave off the
 * parentheses.
 */
val UserDetail?.orDefault: UserDetail
    get() = this ?: UserDetail.defaultInstance

/**
 * This is a whole-message replacement, not a field-by-field merge: a value left at its default in
 * `plus` still replaces a set value in the receiver. On duplicate unknown-field numbers, Map `+`
 * keeps the entry from `plus`.
 */
private fun UserDetail.protoMergeImpl(plus: Message?): UserDetail =
    (plus as? UserDetail)?.copy(
        unknownFields = unknownFields + plus.unknownFields
    ) ?: this

/**
 * Each local starts at the same default as its constructor parameter, so a field missing from the
 * input decodes to the same value `UserDetail()` would hold.
 */
private fun UserDetail.Companion.decodeWithImpl(decoder: MessageDecoder): UserDetail {
    var uid = 0
    var phoneNumber = ""
    var personalText = ""
    var aboutMe = ""
    var wishYou = ""
    var language = ""
    var loveStatus = 0
    var homePendantId = 0L
    var birthday = ""
    var country = ""
    var province = ""
    var city = ""
    var height = 0
    var edu = 0
    var job = 0
    var wantText = ""
    var vipType = 0
    var giftImageUrl = ""
    var bgImageUrl = ""
    var infoPercent = 0
    var isNiceUid = Bool.fromValue(0)
    var inviteUid = 0
    var ip = ""
    var userStatus = 0
    var isOperation = Bool.fromValue(0)
    var displayUid = ""
    // The callback runs once for each field read. A field number that appears twice simply
    // overwrites the local, so the last value wins. The map returned here is what the decoder
    // gathered from fields it could not match to the descriptor.
    val unknownFields = decoder.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            // The casts depend on the descriptor's types: Int32 gives Int, Int64 gives Long,
            // String gives String, and the Bool enum gives Bool. A number whose declared type
            // changes in one place but not the other fails here with a ClassCastException.
            1 -> uid = fieldValue as Int
            2 -> phoneNumber = fieldValue as String
            3 -> personalText = fieldValue as String
            4 -> aboutMe = fieldValue as String
            5 -> wishYou = fieldValue as String
            6 -> language = fieldValue as String
            7 -> loveStatus = fieldValue as Int
            // homePendantId is the only Int64 field, so it alone is cast to Long; casting it to
            // Int would throw.
            8 -> homePendantId = fieldValue as Long
            9 -> birthday = fieldValue as String
            10 -> country = fieldValue as String
            11 -> province = fieldValue as String
            12 -> city = fieldValue as String
            14 -> height = fieldValue as Int
            15 -> edu = fieldValue as Int
            16 -> job = fieldValue as Int
            17 -> wantText = fieldValue as String
            18 -> vipType = fieldValue as Int
            19 -> giftImageUrl = fieldValue as String
            20 -> bgImageUrl = fieldValue as String
            21 -> infoPercent = fieldValue as Int
            // Numbers 13, 22 and 23 have no branch, so the `when` ignores them and the decoded
            // message never holds them as properties.
            24 -> isNiceUid = fieldValue as Bool
            25 -> inviteUid = fieldValue as Int
            26 -> ip = fieldValue as String
            27 -> userStatus = fieldValue as Int
            28 -> isOperation = fieldValue as Bool
            29 -> displayUid = fieldValue as String
        }
    }
    // The arguments are positional, so their order must match the constructor's declaration order.
    // Swapping two arguments of the same type, such as country and city, would still compile but
    // would put the values in the wrong properties.
    return UserDetail(uid, phoneNumber, personalText, aboutMe, wishYou, language, loveStatus, homePendantId, birthday, country, province, city, height, edu, job, wantText, vipType, giftImageUrl, bgImageUrl, infoPercent, isNiceUid, inviteUid, ip, userStatus, isOperation, displayUid, unknownFields)
}
