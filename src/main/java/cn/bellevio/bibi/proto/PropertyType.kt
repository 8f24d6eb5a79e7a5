/*
 * Represents a protobuf enum as a sealed class with one object per known value and an UNRECOGNIZED
 * case that keeps any other wire number.
 */
package cn.bellevio.bibi.proto

import pbandk.Message

sealed class PropertyType(override val value: Int, override val name: String? = null) : Message.Enum {
    /**
     * Compares only the numeric value, so UNRECOGNIZED(7) equals another UNRECOGNIZED(7).
     */
    override fun equals(other: Any?) = other is PropertyType && other.value == value
    override fun hashCode() = value.hashCode()
    override fun toString() = "PropertyType.${name ?: "UNRECOGNIZED"}(value=$value)"

    object UNKNOWN : PropertyType(0, "PropertyTypeUnknown")
    object RM : PropertyType(1, "PropertyTypeRm")
    object VM : PropertyType(2, "PropertyTypeVm")
    object POINT : PropertyType(3, "PropertyTypePoint")
    object DEBRIS : PropertyType(4, "PropertyTypeDebris")
    class UNRECOGNIZED(value: Int) : PropertyType(value)

    companion object : Message.Enum.Companion<PropertyType> {
        /**
         * fromValue(2) gives VM, and fromValue(7) gives UNRECOGNIZED(7).
         */
        override fun fromValue(value: Int) = values.firstOrNull { it.value == value } ?: UNRECOGNIZED(value)
        /**
         * Matches the full names such as "PropertyTypeRm", not "RM", and throws on anything else.
         */
        override fun fromName(name: String) = values.firstOrNull { it.name == name }
            ?: throw IllegalArgumentException("No PropertyType with name: $name")

        val values: List<PropertyType> by lazy { listOf(UNKNOWN, RM, VM, POINT, DEBRIS) }
    }
}
