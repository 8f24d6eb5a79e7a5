/*
 * Protobuf enum with three named values, 0 to 2. UNRECOGNIZED holds any other number, so unknown
 * values survive decoding.
 */
package cn.bellevio.bibi.proto

sealed class Sex(override val value: Int, override val name: String? = null) : pbandk.Message.Enum {
    /**
     * Equality and hashing go by value alone, so UNRECOGNIZED(1) equals MALE, and two
     * UNRECOGNIZED(7) instances are equal.
     */
    override fun equals(other: Any?) = other is Sex && other.value == value
    override fun hashCode() = value.hashCode()
    override fun toString() = "Sex.${name ?: "UNRECOGNIZED"}(value=$value)"

    object UNKNOWN : Sex(0, "UNKNOWN")
    object MALE : Sex(1, "MALE")
    object FEMALE : Sex(2, "FEMALE")
    class UNRECOGNIZED(value: Int) : Sex(value)

    companion object : pbandk.Message.Enum.Companion<Sex> {
        val values: List<Sex> by lazy { listOf(UNKNOWN, MALE, FEMALE) }
        override fun fromValue(value: Int) = values.firstOrNull { it.value == value } ?: UNRECOGNIZED(value)
        override fun fromName(name: String) = values.firstOrNull { it.name == name } ?: throw IllegalArgumentException("No Sex with name: $name")
    }
}
