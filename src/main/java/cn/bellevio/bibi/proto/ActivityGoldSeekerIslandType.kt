/*
 * Models the island type as a closed set of singleton objects, plus an UNRECOGNIZED class that
 * keeps any other wire number. fromValue maps numbers to instances during decoding, fromName
 * accepts only the listed full names, and values lists the known constants. Equality and hashing
 * use only the numeric value, so an UNRECOGNIZED holding a known number would equal that constant.
 */
package cn.bellevio.bibi.proto

abstract class ActivityGoldSeekerIslandType private constructor(override val value: Int, override val name: String? = null) : pbandk.Message.Enum {
    /**
     * Compares value only and ignores name. Use == rather than identity, since fromValue creates a
     * new UNRECOGNIZED on each call.
     */
    override fun equals(other: kotlin.Any?): kotlin.Boolean = other is cn.bellevio.bibi.proto.ActivityGoldSeekerIslandType && other.value == value
    override fun hashCode(): kotlin.Int = value.hashCode()
    /**
     * Example: GOLD prints ActivityGoldSeekerIslandType.ActivityGoldSeekerIslandTypeGold(value=2),
     * and fromValue(9) prints ActivityGoldSeekerIslandType.UNRECOGNIZED(value=9).
     */
    override fun toString(): kotlin.String = "ActivityGoldSeekerIslandType.${name ?: "UNRECOGNIZED"}(value=${value})"

    object UNKNOWN : ActivityGoldSeekerIslandType(0, "ActivityGoldSeekerIslandTypeUnknown")
    object PEARL : ActivityGoldSeekerIslandType(1, "ActivityGoldSeekerIslandTypePearl")
    object GOLD : ActivityGoldSeekerIslandType(2, "ActivityGoldSeekerIslandTypeGold")
    object GEM : ActivityGoldSeekerIslandType(3, "ActivityGoldSeekerIslandTypeGem")
    /**
     * Passes no name, so name stays null and toString falls back to UNRECOGNIZED.
     */
    class UNRECOGNIZED(value: kotlin.Int) : ActivityGoldSeekerIslandType(value)

    companion object : pbandk.Message.Enum.Companion<cn.bellevio.bibi.proto.ActivityGoldSeekerIslandType> {
        /**
         * Never throws: an input of 9 yields UNRECOGNIZED(9), so the number survives a decode and
         * re-encode.
         */
        override fun fromValue(value: kotlin.Int): cn.bellevio.bibi.proto.ActivityGoldSeekerIslandType = when (value) {
            0 -> cn.bellevio.bibi.proto.ActivityGoldSeekerIslandType.UNKNOWN
            1 -> cn.bellevio.bibi.proto.ActivityGoldSeekerIslandType.PEARL
            2 -> cn.bellevio.bibi.proto.ActivityGoldSeekerIslandType.GOLD
            3 -> cn.bellevio.bibi.proto.ActivityGoldSeekerIslandType.GEM
            else -> cn.bellevio.bibi.proto.ActivityGoldSeekerIslandType.UNRECOGNIZED(value)
        }

        /**
         * Only the four full names below are accepted. Anything else, including short forms such
         * as GOLD, throws IllegalArgumentException.
         */
        override fun fromName(name: kotlin.String): cn.bellevio.bibi.proto.ActivityGoldSeekerIslandType = when (name) {
            "ActivityGoldSeekerIslandTypeUnknown" -> cn.bellevio.bibi.proto.ActivityGoldSeekerIslandType.UNKNOWN
            "ActivityGoldSeekerIslandTypePearl" -> cn.bellevio.bibi.proto.ActivityGoldSeekerIslandType.PEARL
            "ActivityGoldSeekerIslandTypeGold" -> cn.bellevio.bibi.proto.ActivityGoldSeekerIslandType.GOLD
            "ActivityGoldSeekerIslandTypeGem" -> cn.bellevio.bibi.proto.ActivityGoldSeekerIslandType.GEM
            else -> throw IllegalArgumentException("No ActivityGoldSeekerIslandType with name: $name")
        }

        /**
         * Excludes UNRECOGNIZED values and lists the constants in numeric order, 0 to 3.
         */
        val values: List<cn.bellevio.bibi.proto.ActivityGoldSeekerIslandType> by lazy { listOf(UNKNOWN, PEARL, GOLD, GEM) }
    }
}
