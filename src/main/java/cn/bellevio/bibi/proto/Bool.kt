/*
 * Protobuf enum with three known values; any other integer becomes UNRECOGNIZED so it survives a
 * round trip, and equality goes by value alone.
 */
package cn.bellevio.bibi.proto

import pbandk.Message

sealed class Bool(override val value: Int, override val name: String? = null) : Message.Enum {
    override fun equals(other: Any?) = other is Bool && other.value == value
    override fun hashCode() = value.hashCode()
    override fun toString() = "Bool.${name ?: "UNRECOGNIZED"}(value=$value)"

    object UNKNOWN : Bool(0, "BoolUnknown")
    object TRUE : Bool(1, "True")
    object FALSE : Bool(2, "False")
    class UNRECOGNIZED(value: Int) : Bool(value)

    companion object : Message.Enum.Companion<Bool> {
        val values: List<Bool> by lazy { listOf(UNKNOWN, TRUE, FALSE) }
        /**
         * Lookup is linear over values: fromValue(5) gives UNRECOGNIZED(5), and fromName needs the
         * given names such as "True", not "TRUE".
         */
        override fun fromValue(value: Int) = values.firstOrNull { it.value == value } ?: UNRECOGNIZED(value)
        override fun fromName(name: String) = values.firstOrNull { it.name == name } ?: throw IllegalArgumentException("No Bool with name: $name")
    }
}
