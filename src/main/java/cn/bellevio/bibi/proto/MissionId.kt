/*
 * Models the MissionId protobuf enum, where UNKNOWN is the only named value and any other number
 * becomes an UNRECOGNIZED instance.
 */
package cn.bellevio.bibi.proto

sealed class MissionId(override val value: Int, override val name: String? = null) : pbandk.Message.Enum {
    /**
     * 未知
     */
    object UNKNOWN : MissionId(0, "MissionIdUnknown")
    class UNRECOGNIZED(value: Int) : MissionId(value)

    /**
     * Equality uses only the number, so UNRECOGNIZED(0) equals UNKNOWN.
     */
    override fun equals(other: Any?) = other is MissionId && other.value == value
    override fun hashCode() = value.hashCode()
    override fun toString() = "MissionId.${name ?: "UNRECOGNIZED"}(value=$value)"

    companion object : pbandk.Message.Enum.Companion<MissionId> {
        val values: List<MissionId> by lazy { listOf(UNKNOWN) }
        /**
         * For example, fromValue(7) returns a new UNRECOGNIZED(7), which prints as
         * MissionId.UNRECOGNIZED(value=7).
         */
        override fun fromValue(value: Int) = values.firstOrNull { it.value == value } ?: UNRECOGNIZED(value)
        override fun fromName(name: String) = values.firstOrNull { it.name == name } ?: throw IllegalArgumentException("No MissionId with name: $name")
    }
}
