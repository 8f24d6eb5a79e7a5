/*
 * Models a protobuf enum as a sealed class, so numeric values without a matching object survive as
 * UNRECOGNIZED instead of failing. Equality and hashing use only the numeric value, so
 * UNRECOGNIZED(1) equals NEWBEE_PACK. fromValue falls back to UNRECOGNIZED, while fromName throws
 * for unknown names.
 */
package cn.bellevio.bibi.proto

sealed class AdvertisementType(override val value: Int, override val name: String? = null) : pbandk.Message.Enum {
    override fun equals(other: kotlin.Any?) = other is AdvertisementType && other.value == value
    override fun hashCode() = value.hashCode()
    override fun toString() = "AdvertisementType.${name ?: "UNRECOGNIZED"}(value=$value)"

    object UNKNOWN : AdvertisementType(0, "AdvertisementTypeUnknown")
    object NEWBEE_PACK : AdvertisementType(1, "AdvertisementTypeNewbeePack")
    class UNRECOGNIZED(value: Int) : AdvertisementType(value)

    companion object : pbandk.Message.Enum.Companion<AdvertisementType> {
        val values: List<AdvertisementType> by lazy { listOf(UNKNOWN, NEWBEE_PACK) }
        override fun fromValue(value: Int) = values.firstOrNull { it.value == value } ?: UNRECOGNIZED(value)
        /**
         * The match is on the strings passed as name, such as "AdvertisementTypeNewbeePack", not
         * on the Kotlin object names.
         */
        override fun fromName(name: String) = values.firstOrNull { it.name == name } ?: throw IllegalArgumentException("No AdvertisementType with name: $name")
    }
}
