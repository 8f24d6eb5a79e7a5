package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

/**
 * Message with field tags 1 to 9. The defaults are the proto3 zero values, so fields left at them
 * are not sent on the wire. Tags this type does not know are kept in unknownFields.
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
     * Returns a new message, and this one is never changed, since every property is a val.
     */
    override operator fun plus(other: Message?): NoblePrivilege = protoMergeImpl(other)

    override val descriptor: MessageDescriptor<NoblePrivilege> get() = Companion.descriptor
    /**
     * Computed once per instance and then cached. That only holds because no field can change
     * after construction.
     */
    override val protoSize: Int by lazy { super.protoSize }

    companion object : Message.Companion<NoblePrivilege> {

        override fun decodeWith(u: MessageDecoder): NoblePrivilege = decodeWithImpl(u)

        /**
         * Built lazily on first use. Each field refers back to it through the property reference
         * this::descriptor rather than its value, so the field list can be created before the
         * descriptor exists.
         */
        override val descriptor: MessageDescriptor<NoblePrivilege> by lazy {
            // The wire tags and names here must match the .proto schema. The uint64 fields are
            // held in a signed Long, so values of 2^63 and above read as negative.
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
         * Shared instance that equals NoblePrivilege() under data-class equality.
         */
        val defaultInstance: NoblePrivilege by lazy { NoblePrivilege() }
    }
}
