/*
 * Represents one gift record as a protobuf message, with a field for each of the 27 wire numbers
 * plus a map of fields it does not recognise. Decoding goes through the companion's decodeWith
 * into decodeWithImpl. That function reads every field into a local variable and then builds one
 * immutable Gift. The lazily built descriptor maps each wire number to a property, type and JSON
 * name. The plus operator merges two messages through protoMergeImpl.
 */
package cn.bellevio.bibi.proto

/**
 * 礼物信息
 */
data class Gift(
    val giftId: Long = 0L,
    val payType: Int = 0,
    val giftPrice: Int = 0,
    val giftName: String = "",
    val giftImageUrl: String = "",
    val xp: Int = 0,
    val point: Int = 0,
    val userIntimacyValue: Int = 0,
    val isBroadcastEffects: Bool = Bool.fromValue(0),
    val doubleHitEffectsValue: Int = 0,
    val isTopBroadcast: Bool = Bool.fromValue(0),
    val describe: String = "",
    val barrageUrl: String = "",
    val giftInfoType: GiftType = GiftType.fromValue(0),
    val broadcastCount: Int = 0,
    val topBroadcastValue: Int = 0,
    val enaiValue: Int = 0,
    val colorfulValue: Int = 0,
    val giftLottieUrl: String = "",
    val giftMusicUrl: String = "",
    val giftMusicCount: Int = 0,
    val giftPlayDuration: Int = 0,
    val requireNobleLevel: Int = 0,
    val subscriptUrl: String = "",
    val subscriptUrlUse: Bool = Bool.fromValue(0),
    val isMysteryBox: Bool = Bool.fromValue(0),
    val giftDesc: String = "",
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
    /**
     * Delegates to protoMergeImpl. When the argument is a Gift, the result carries the argument's
     * known field values, and this instance contributes only its unknown fields. A null argument
     * or a non-Gift argument returns this unchanged.
     */
    override operator fun plus(other: pbandk.Message?): Gift = protoMergeImpl(other)
    /**
     * Every instance shares the single descriptor held by the companion, so field metadata is
     * built once per class rather than once per message.
     */
    override val descriptor: pbandk.MessageDescriptor<Gift> get() = Companion.descriptor
    /**
     * The size is computed once on first access and then cached. This is only sound because every
     * property is a val, so the encoded size cannot change after construction.
     */
    override val protoSize: Int by lazy { super.protoSize }

    companion object : pbandk.Message.Companion<Gift> {
        /**
         * A Gift with every property at its constructor default. Because of the lazy initialiser,
         * all callers share the same single instance.
         */
        val defaultInstance: Gift by lazy { Gift() }
        /**
         * The companion entry point for decoding. Callers pass a pbandk MessageDecoder, and the
         * real work happens in the private decodeWithImpl below.
         */
        override fun decodeWith(u: pbandk.MessageDecoder): Gift = Gift.decodeWithImpl(u)

        /**
         * The descriptor is built lazily. Each FieldDescriptor refers back to it through a
         * property reference rather than the value itself, so building the list does not need the
         * descriptor to exist yet.
         */
        override val descriptor: pbandk.MessageDescriptor<Gift> by lazy {
            // The initial capacity of 27 matches the number of add calls below, one per wire
            // field, so the list never has to grow while it is being filled.
            val fieldsList = ArrayList<pbandk.FieldDescriptor<Gift, *>>(27)
            fieldsList.apply {
                // Each entry ties a wire number and wire type to a property getter, which is how
                // the descriptor reads field values from an instance. The jsonName here equals the
                // property name.
                add(pbandk.FieldDescriptor(messageDescriptor = this@Companion::descriptor, name = "giftId", number = 1, type = pbandk.FieldDescriptor.Type.Primitive.Int64(), jsonName = "giftId", value = Gift::giftId))
                add(pbandk.FieldDescriptor(messageDescriptor = this@Companion::descriptor, name = "payType", number = 2, type = pbandk.FieldDescriptor.Type.Primitive.Int32(), jsonName = "payType", value = Gift::payType))
                add(pbandk.FieldDescriptor(messageDescriptor = this@Companion::descriptor, name = "giftPrice", number = 3, type = pbandk.FieldDescriptor.Type.Primitive.Int32(), jsonName = "giftPrice", value = Gift::giftPrice))
                add(pbandk.FieldDescriptor(messageDescriptor = this@Companion::descriptor, name = "giftName", number = 4, type = pbandk.FieldDescriptor.Type.Primitive.String(), jsonName = "giftName", value = Gift::giftName))
                add(pbandk.FieldDescriptor(messageDescriptor = this@Companion::descriptor, name = "giftImageUrl", number = 5, type = pbandk.FieldDescriptor.Type.Primitive.String(), jsonName = "giftImageUrl", value = Gift::giftImageUrl))
                add(pbandk.FieldDescriptor(messageDescriptor = this@Companion::descriptor, name = "xp", number = 6, type = pbandk.FieldDescriptor.Type.Primitive.Int32(), jsonName = "xp", value = Gift::xp))
                add(pbandk.FieldDescriptor(messageDescriptor = this@Companion::descriptor, name = "point", number = 7, type = pbandk.FieldDescriptor.Type.Primitive.Int32(), jsonName = "point", value = Gift::point))
                add(pbandk.FieldDescriptor(messageDescriptor = this@Companion::descriptor, name = "userIntimacyValue", number = 8, type = pbandk.FieldDescriptor.Type.Primitive.Int32(), jsonName = "userIntimacyValue", value = Gift::userIntimacyValue))
                // This is an enum field, not a plain Int32. The Bool companion converts its number
                // to and from a Bool value. Fields 11, 24 and 25 use Bool the same way, and field
                // 14 uses GiftType.
                add(pbandk.FieldDescriptor(messageDescriptor = this@Companion::descriptor, name = "isBroadcastEffects", number = 9, type = pbandk.FieldDescriptor.Type.Enum(enumCompanion = Bool.Companion), jsonName = "isBroadcastEffects", value = Gift::isBroadcastEffects))
                add(pbandk.FieldDescriptor(messageDescriptor = this@Companion::descriptor, name = "doubleHitEffectsValue", number = 10, type = pbandk.FieldDescriptor.Type.Primitive.Int32(), jsonName = "doubleHitEffectsValue", value = Gift::doubleHitEffectsValue))
                add(pbandk.FieldDescriptor(messageDescriptor = this@Companion::descriptor, name = "isTopBroadcast", number = 11, type = pbandk.FieldDescriptor.Type.Enum(enumCompanion = Bool.Companion), jsonName = "isTopBroadcast", value = Gift::isTopBroadcast))
                add(pbandk.FieldDescriptor(messageDescriptor = this@Companion::descriptor, name = "describe", number = 12, type = pbandk.FieldDescriptor.Type.Primitive.String(), jsonName = "describe", value = Gift::describe))
                add(pbandk.FieldDescriptor(messageDescriptor = this@Companion::descriptor, name = "barrageUrl", number = 13, type = pbandk.FieldDescriptor.Type.Primitive.String(), jsonName = "barrageUrl", value = Gift::barrageUrl))
                add(pbandk.FieldDescriptor(messageDescriptor = this@Companion::descriptor, name = "giftInfoType", number = 14, type = pbandk.FieldDescriptor.Type.Enum(enumCompanion = GiftType.Companion), jsonName = "giftInfoType", value = Gift::giftInfoType))
                add(pbandk.FieldDescriptor(messageDescriptor = this@Companion::descriptor, name = "broadcastCount", number = 15, type = pbandk.FieldDescriptor.Type.Primitive.Int32(), jsonName = "broadcastCount", value = Gift::broadcastCount))
                add(pbandk.FieldDescriptor(messageDescriptor = this@Companion::descriptor, name = "topBroadcastValue", number = 16, type = pbandk.FieldDescriptor.Type.Primitive.Int32(), jsonName = "topBroadcastValue", value = Gift::topBroadcastValue))
                add(pbandk.FieldDescriptor(messageDescriptor = this@Companion::descriptor, name = "enaiValue", number = 17, type = pbandk.FieldDescriptor.Type.Primitive.Int32(), jsonName = "enaiValue", value = Gift::enaiValue))
                add(pbandk.FieldDescriptor(messageDescriptor = this@Companion::descriptor, name = "colorfulValue", number = 18, type = pbandk.FieldDescriptor.Type.Primitive.Int32(), jsonName = "colorfulValue", value = Gift::colorfulValue))
                add(pbandk.FieldDescriptor(messageDescriptor = this@Companion::descriptor, name = "giftLottieUrl", number = 19, type = pbandk.FieldDescriptor.Type.Primitive.String(), jsonName = "giftLottieUrl", value = Gift::giftLottieUrl))
                // Entries are listed in property order, not wire-number order. That is why number
                // 26 sits between 19 and 20. Each entry carries its own number, so the position in
                // the list does not decide which wire field it describes.
                add(pbandk.FieldDescriptor(messageDescriptor = this@Companion::descriptor, name = "giftMusicUrl", number = 26, type = pbandk.FieldDescriptor.Type.Primitive.String(), jsonName = "giftMusicUrl", value = Gift::giftMusicUrl))
                add(pbandk.FieldDescriptor(messageDescriptor = this@Companion::descriptor, name = "giftMusicCount", number = 20, type = pbandk.FieldDescriptor.Type.Primitive.Int32(), jsonName = "giftMusicCount", value = Gift::giftMusicCount))
                add(pbandk.FieldDescriptor(messageDescriptor = this@Companion::descriptor, name = "giftPlayDuration", number = 21, type = pbandk.FieldDescriptor.Type.Primitive.Int32(), jsonName = "giftPlayDuration", value = Gift::giftPlayDuration))
                add(pbandk.FieldDescriptor(messageDescriptor = this@Companion::descriptor, name = "requireNobleLevel", number = 22, type = pbandk.FieldDescriptor.Type.Primitive.Int32(), jsonName = "requireNobleLevel", value = Gift::requireNobleLevel))
                add(pbandk.FieldDescriptor(messageDescriptor = this@Companion::descriptor, name = "subscriptUrl", number = 23, type = pbandk.FieldDescriptor.Type.Primitive.String(), jsonName = "subscriptUrl", value = Gift::subscriptUrl))
                add(pbandk.FieldDescriptor(messageDescriptor = this@Companion::descriptor, name = "subscriptUrlUse", number = 24, type = pbandk.FieldDescriptor.Type.Enum(enumCompanion = Bool.Companion), jsonName = "subscriptUrlUse", value = Gift::subscriptUrlUse))
                add(pbandk.FieldDescriptor(messageDescriptor = this@Companion::descriptor, name = "isMysteryBox", number = 25, type = pbandk.FieldDescriptor.Type.Enum(enumCompanion = Bool.Companion), jsonName = "isMysteryBox", value = Gift::isMysteryBox))
                add(pbandk.FieldDescriptor(messageDescriptor = this@Companion::descriptor, name = "giftDesc", number = 27, type = pbandk.FieldDescriptor.Type.Primitive.String(), jsonName = "giftDesc", value = Gift::giftDesc))
            }
            // Combines the class reference, the companion and the field list into the single
            // descriptor that every instance returns.
            pbandk.MessageDescriptor(
                messageClass = Gift::class,
                messageCompanion = this,
                fields = fieldsList
            )
        }
    }
}

/**
 * Works in two steps: start every field at its default, then let the decoder overwrite the fields
 * it finds. A field that is absent from the input keeps its default. For example, an empty input
 * yields a Gift equal to Gift() except for whatever unknownFields the decoder returns.
 */
private fun Gift.Companion.decodeWithImpl(u: pbandk.MessageDecoder): Gift {
    // These local defaults must stay equal to the constructor defaults, or a decoded message with
    // missing fields would differ from Gift().
    var giftId = 0L
    var payType = 0
    var giftPrice = 0
    var giftName = ""
    var giftImageUrl = ""
    var xp = 0
    var point = 0
    var userIntimacyValue = 0
    var isBroadcastEffects: cn.bellevio.bibi.proto.Bool = cn.bellevio.bibi.proto.Bool.fromValue(0)
    var doubleHitEffectsValue = 0
    var isTopBroadcast: cn.bellevio.bibi.proto.Bool = cn.bellevio.bibi.proto.Bool.fromValue(0)
    var describe = ""
    var barrageUrl = ""
    var giftInfoType: cn.bellevio.bibi.proto.GiftType = cn.bellevio.bibi.proto.GiftType.fromValue(0)
    var broadcastCount = 0
    var topBroadcastValue = 0
    var enaiValue = 0
    var colorfulValue = 0
    var giftLottieUrl = ""
    var giftMusicUrl = ""
    var giftMusicCount = 0
    var giftPlayDuration = 0
    var requireNobleLevel = 0
    var subscriptUrl = ""
    var subscriptUrlUse: cn.bellevio.bibi.proto.Bool = cn.bellevio.bibi.proto.Bool.fromValue(0)
    var isMysteryBox: cn.bellevio.bibi.proto.Bool = cn.bellevio.bibi.proto.Bool.fromValue(0)
    var giftDesc = ""

    // The lambda is called for each field the decoder reports, with that field's number and its
    // already-typed value. The map that readMessage returns becomes the message's unknownFields.
    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            // If the same number appears twice, the later value overwrites the earlier one because
            // the local is simply reassigned. An unexpected value type makes the Kotlin cast throw
            // a ClassCastException.
            1 -> giftId = _fieldValue as kotlin.Long
            2 -> payType = _fieldValue as kotlin.Int
            3 -> giftPrice = _fieldValue as kotlin.Int
            4 -> giftName = _fieldValue as kotlin.String
            5 -> giftImageUrl = _fieldValue as kotlin.String
            6 -> xp = _fieldValue as kotlin.Int
            7 -> point = _fieldValue as kotlin.Int
            8 -> userIntimacyValue = _fieldValue as kotlin.Int
            9 -> isBroadcastEffects = _fieldValue as cn.bellevio.bibi.proto.Bool
            10 -> doubleHitEffectsValue = _fieldValue as kotlin.Int
            11 -> isTopBroadcast = _fieldValue as cn.bellevio.bibi.proto.Bool
            12 -> describe = _fieldValue as kotlin.String
            13 -> barrageUrl = _fieldValue as kotlin.String
            14 -> giftInfoType = _fieldValue as cn.bellevio.bibi.proto.GiftType
            15 -> broadcastCount = _fieldValue as kotlin.Int
            16 -> topBroadcastValue = _fieldValue as kotlin.Int
            17 -> enaiValue = _fieldValue as kotlin.Int
            18 -> colorfulValue = _fieldValue as kotlin.Int
            19 -> giftLottieUrl = _fieldValue as kotlin.String
            // The branches are dispatched by wire number. The order of the when branches has no
            // effect, so number 20 can be handled here even though its property comes after
            // giftMusicUrl in the class.
            20 -> giftMusicCount = _fieldValue as kotlin.Int
            21 -> giftPlayDuration = _fieldValue as kotlin.Int
            22 -> requireNobleLevel = _fieldValue as kotlin.Int
            23 -> subscriptUrl = _fieldValue as kotlin.String
            24 -> subscriptUrlUse = _fieldValue as cn.bellevio.bibi.proto.Bool
            25 -> isMysteryBox = _fieldValue as cn.bellevio.bibi.proto.Bool
            // Wire number 26 fills giftMusicUrl. In the constructor, that property comes before
            // giftMusicCount, which is number 20.
            26 -> giftMusicUrl = _fieldValue as kotlin.String
            // Any number without a branch here, such as 28, matches nothing in this when and
            // leaves every local unchanged.
            27 -> giftDesc = _fieldValue as kotlin.String
        }
    }
    // The arguments are positional, so their order must match the data class parameter order
    // exactly. In particular, giftMusicUrl comes before giftMusicCount, and unknownFields comes
    // last.
    return Gift(giftId, payType, giftPrice, giftName, giftImageUrl, xp, point, userIntimacyValue, isBroadcastEffects, doubleHitEffectsValue, isTopBroadcast, describe, barrageUrl, giftInfoType, broadcastCount, topBroadcastValue, enaiValue, colorfulValue, giftLottieUrl, giftMusicUrl, giftMusicCount, giftPlayDuration, requireNobleLevel, subscriptUrl, subscriptUrlUse, isMysteryBox, giftDesc, unknownFields)
}

/**
 * Only another Gift can be merged. The safe cast yields null for any other type, and the elvis
 * operator then returns this.
 */
private fun Gift.protoMergeImpl(plus: pbandk.Message?): Gift = (plus as? Gift)?.let {
    // copy keeps every known field from the argument and replaces only the unknown-field map. In
    // that map, the plus operator gives the argument's entry the win whenever both maps share a
    // field number.
    it.copy(unknownFields = unknownFields + it.unknownFields)
} ?: this
