/*
 * UserProperty is a protobuf message of four UInt32 counters, held in Kotlin Ints and built on
 * pbandk. The companion's decodeWith hands off to decodeWithImpl, which fills fields 1 to 4 and
 * keeps any other field numbers as unknown fields. plus merges one message into another through
 * protoMergeImpl. The lazily built descriptor ties each field number, name, wire type and property
 * getter together for pbandk's generic encoding, sizing and JSON handling.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField
import pbandk.ListWithSize

data class UserProperty(
    val rm: Int = 0,
    val vm: Int = 0,
    val point: Int = 0,
    val debris: Int = 0,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?) = protoMergeImpl(this, other)

    /**
     * Computed once per instance and then cached; every property is a val, so the cached size
     * stays valid.
     */
    override val protoSize: Int by lazy { super.protoSize }

    override val descriptor get() = Companion.descriptor

    companion object : Message.Companion<UserProperty> {
        val defaultInstance: UserProperty by lazy { UserProperty() }

        override fun decodeWith(u: MessageDecoder) = decodeWithImpl(this, u)

        /**
         * Each field points back through a property reference rather than the descriptor value, so
         * building this list never reads descriptor while it is still being initialized.
         */
        override val descriptor: MessageDescriptor<UserProperty> by lazy {
            MessageDescriptor(
                UserProperty::class,
                UserProperty,
                listOf(
                    FieldDescriptor(
                        messageDescriptor = this@Companion::descriptor,
                        name = "rm",
                        number = 1,
                        type = FieldDescriptor.Type.Primitive.UInt32(
                            hasPresence = false
                        ),
                        value = UserProperty::rm,
                        jsonName = "rm"
                    ),
                    FieldDescriptor(
                        messageDescriptor = this@Companion::descriptor,
                        name = "vm",
                        number = 2,
                        type = FieldDescriptor.Type.Primitive.UInt32(
                            hasPresence = false
                        ),
                        value = UserProperty::vm,
                        jsonName = "vm"
                    ),
                    FieldDescriptor(
                        messageDescriptor = this@Companion::descriptor,
                        name = "point",
                        number = 3,
                        type = FieldDescriptor.Type.Primitive.UInt32(
                            hasPresence = false
                        ),
                        value = UserProperty::point,
                        jsonName = "point"
                    ),
                    FieldDescriptor(
                        messageDescriptor = this@Companion::descriptor,
                        name = "debris",
                        number = 4,
                        type = FieldDescriptor.Type.Primitive.UInt32(
                            hasPresence = false
                        ),
                        value = UserProperty::debris,
                        jsonName = "debris"
                    )
                )
            )
        }
    }
}

/**
 * A null receiver gets the single shared default instance, whose four counters are all 0.
 */
public fun UserProperty?.orDefault(): UserProperty = this ?: UserProperty.defaultInstance

/**
 * The result takes every field value from plus, zeros included; unknown fields are joined, and
 * plus wins when both hold the same number. A null or non-UserProperty argument returns current
 * unchanged.
 */
private fun protoMergeImpl(current: UserProperty, plus: Message?): UserProperty = (plus as? UserProperty)?.copy(
    unknownFields = current.unknownFields + plus.unknownFields
) ?: current

private fun decodeWithImpl(companion: UserProperty.Companion, u: MessageDecoder): UserProperty {
    // Fields missing from the input stay 0, which matches the constructor defaults; a field that
    // appears twice keeps its later value.
    var rm: Int = 0
    var vm: Int = 0
    var point: Int = 0
    var debris: Int = 0
    // Numbers other than 1 to 4 fall through the when with no effect, and readMessage returns them
    // as the unknown-field map.
    val unknownFields: Map<Int, UnknownField> = u.readMessage(companion) { fieldNum, fieldValue ->
        when (fieldNum) {
            1 -> rm = fieldValue as Int
            2 -> vm = fieldValue as Int
            3 -> point = fieldValue as Int
            4 -> debris = fieldValue as Int
        }
    }
    return UserProperty(rm, vm, point, debris, unknownFields)
}
