/*
 * Defines an immutable protobuf message built on pbandk, with nine numbered fields plus a map of
 * fields the schema does not know. The companion's descriptor ties each field number, wire type
 * and JSON name to a property. Decoding reads a MessageDecoder into local variables and builds one
 * instance at the end. Merging with plus keeps the other message's known values and combines the
 * unknown fields, and a shared default instance backs orDefault for null receivers.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

/**
 * Every property has a default, so NoblePrivilege() equals what decoding yields for an empty
 * message. unknownFields holds entries, keyed by field number, that the decoder did not map to a
 * property.
 */
data class NoblePrivilege(
    val nobleId: Long = 0L,
    val privilegeId: Long = 0L,
    val privilegeName: String = "",
    val privilegeIconUrl: String = "",
    val privilegeGrayIconUrl: String = "",
    val privilegeSmallIconUrl: String = "",
    val privilegeSmallIconSelectUrl: String = "",
    val privilegeDetailImgUrl: String = "",
    val canUse: Bool = Bool.fromValue(0),
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    /**
     * Delegates to protoMergeImpl, so a null or non-NoblePrivilege argument returns this
     * unchanged.
     */
    override operator fun plus(other: Message?): NoblePrivilege = protoMergeImpl(other)

    override val descriptor: MessageDescriptor<NoblePrivilege> get() = Companion.descriptor
    /**
     * Computed once per instance on first access, and it cannot go stale because every property is
     * a val.
     */
    override val protoSize: Int by lazy { super.protoSize }

    companion object : Message.Companion<NoblePrivilege> {

        override fun decodeWith(u: MessageDecoder): NoblePrivilege = decodeWithImpl(u)

        /**
         * Lazy, so the list is built on first use. Each entry's messageDescriptor is a property
         * reference rather than a value, which lets fields point back at the descriptor while it
         * is still being created. The field numbers here must match the branches in
         * decodeWithImpl.
         */
        override val descriptor: MessageDescriptor<NoblePrivilege> by lazy {
            MessageDescriptor(
                messageClass = NoblePrivilege::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "noble_id",
                        number = 1,
                        type = FieldDescriptor.Type.Primitive.UInt64(),
                        jsonName = "nobleId",
                        value = NoblePrivilege::nobleId
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "privilege_id",
                        number = 2,
                        type = FieldDescriptor.Type.Primitive.UInt64(),
                        jsonName = "privilegeId",
                        value = NoblePrivilege::privilegeId
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "privilege_name",
                        number = 3,
                        type = FieldDescriptor.Type.Primitive.String(),
                        jsonName = "privilegeName",
                        value = NoblePrivilege::privilegeName
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "privilege_icon_url",
                        number = 4,
                        type = FieldDescriptor.Type.Primitive.String(),
                        jsonName = "privilegeIconUrl",
                        value = NoblePrivilege::privilegeIconUrl
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "privilege_gray_icon_url",
                        number = 5,
                        type = FieldDescriptor.Type.Primitive.String(),
                        jsonName = "privilegeGrayIconUrl",
                        value = NoblePrivilege::privilegeGrayIconUrl
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "privilege_small_icon_url",
                        number = 6,
                        type = FieldDescriptor.Type.Primitive.String(),
                        jsonName = "privilegeSmallIconUrl",
                        value = NoblePrivilege::privilegeSmallIconUrl
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "privilege_small_icon_select_url",
                        number = 7,
                        type = FieldDescriptor.Type.Primitive.String(),
                        jsonName = "privilegeSmallIconSelectUrl",
                        value = NoblePrivilege::privilegeSmallIconSelectUrl
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "privilege_detail_img_url",
                        number = 8,
                        type = FieldDescriptor.Type.Primitive.String(),
                        jsonName = "privilegeDetailImgUrl",
                        value = NoblePrivilege::privilegeDetailImgUrl
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "can_use",
                        number = 9,
                        type = FieldDescriptor.Type.Enum(enumCompanion = Bool.Companion),
                        jsonName = "canUse",
                        value = NoblePrivilege::canUse
                    )
                )
            )
        }

        /**
         * One shared instance is created on first use, so orDefault does not allocate on each
         * call.
         */
        val defaultInstance: NoblePrivilege by lazy { NoblePrivilege() }
    }
}

public fun NoblePrivilege?.orDefault(): NoblePrivilege = this ?: NoblePrivilege.defaultInstance

/**
 * The result carries the other message's known values, with unknown fields combined by Map plus,
 * where the other's entry wins on a shared number. For example, this {10:a} merged with other
 * {10:b, 11:c} yields {10:b, 11:c}.
 */
private fun NoblePrivilege.protoMergeImpl(plus: Message?): NoblePrivilege = (plus as? NoblePrivilege)?.let {
    it.copy(
        unknownFields = this.unknownFields + plus.unknownFields
    )
} ?: this

/**
 * Each local starts at the same default as the constructor, so a field absent from the input keeps
 * its default value.
 */
private fun NoblePrivilege.Companion.decodeWithImpl(u: MessageDecoder): NoblePrivilege {
    var nobleId = 0L
    var privilegeId = 0L
    var privilegeName = ""
    var privilegeIconUrl = ""
    var privilegeGrayIconUrl = ""
    var privilegeSmallIconUrl = ""
    var privilegeSmallIconSelectUrl = ""
    var privilegeDetailImgUrl = ""
    var canUse: Bool = Bool.fromValue(0)

    // readMessage calls the lambda with each field number and decoded value, and returns the
    // unknown fields it collected. A field seen twice is simply reassigned, so its last value
    // wins.
    val unknownFields = u.readMessage(NoblePrivilege) { fieldNumber, fieldValue ->
        when(fieldNumber) {
            // The casts rely on the decoder producing the Kotlin type declared in the descriptor:
            // Long for the UInt64 fields 1 and 2, and String for fields 3 to 8.
            1 -> nobleId = fieldValue as Long
            2 -> privilegeId = fieldValue as Long
            3 -> privilegeName = fieldValue as String
            4 -> privilegeIconUrl = fieldValue as String
            5 -> privilegeGrayIconUrl = fieldValue as String
            6 -> privilegeSmallIconUrl = fieldValue as String
            7 -> privilegeSmallIconSelectUrl = fieldValue as String
            8 -> privilegeDetailImgUrl = fieldValue as String
            // Field 9 arrives already converted through the Bool companion that the descriptor
            // declares as its enum type.
            9 -> canUse = fieldValue as Bool
        }
    }
    // The arguments are positional and must follow the constructor's parameter order.
    return NoblePrivilege(nobleId,privilegeId,privilegeName,privilegeIconUrl,privilegeGrayIconUrl,privilegeSmallIconUrl,privilegeSmallIconSelectUrl,privilegeDetailImgUrl,canUse,unknownFields)}
