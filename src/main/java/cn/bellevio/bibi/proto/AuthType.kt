/*
 * Protobuf enum for the auth type: four named values plus UNRECOGNIZED for any other number.
 * Values compare by number only, so UNRECOGNIZED(2) equals GOOGLE.
 */
package cn.bellevio.bibi.proto

sealed class AuthType(override val value: Int, override val name: String? = null) : pbandk.Message.Enum {
    override fun equals(other: Any?) = other is AuthType && other.value == value
    override fun hashCode() = value.hashCode()
    override fun toString() = "AuthType.${name ?: "UNRECOGNIZED"}(value=$value)"

    object UNKNOWN : AuthType(0, "UNKNOWN")
    object TEST : AuthType(1, "TEST")
    object GOOGLE : AuthType(2, "GOOGLE")
    object FACEBOOK : AuthType(3, "FACEBOOK")
    class UNRECOGNIZED(value: Int) : AuthType(value)

    companion object : pbandk.Message.Enum.Companion<AuthType> {
        val values: List<AuthType> by lazy { listOf(UNKNOWN, TEST, GOOGLE, FACEBOOK) }
        /**
         * Numbers outside the four named values become UNRECOGNIZED, which keeps the number.
         */
        override fun fromValue(value: Int) = values.firstOrNull { it.value == value } ?: UNRECOGNIZED(value)
        /**
         * Only the four names match; any other name, including UNRECOGNIZED, throws
         * IllegalArgumentException.
         */
        override fun fromName(name: String) = values.firstOrNull { it.name == name } ?: throw IllegalArgumentException("No AuthType with name: $name")
    }
}
