/*
 * Models a protobuf enum with four known levels numbered 0 to 3. A catch-all subclass keeps any
 * other number, so unknown values survive decoding and re-encoding.
 */
package cn.bellevio.bibi.proto

import pbandk.Message

sealed class SystemForbidLevel(override val value: Int, override val name: String? = null) : Message.Enum {
    object UNKNOWN : SystemForbidLevel(0, "SystemForbidLevelUnknown")
    object UID : SystemForbidLevel(1, "SystemForbidLevelUid")
    object UID_DEVICE_ID : SystemForbidLevel(2, "SystemForbidLevelUidDeviceId")
    object UID_DEVICE_ID_IP : SystemForbidLevel(3, "SystemForbidLevelUidDeviceIdIp")
    /**
     * Carries no name, so toString prints UNRECOGNIZED together with the raw number.
     */
    class UNRECOGNIZED(value: Int) : SystemForbidLevel(value)

    /**
     * Equality and hash use only the number, so a directly built UNRECOGNIZED(2) equals
     * UID_DEVICE_ID.
     */
    override fun equals(other: Any?): Boolean = other is SystemForbidLevel && other.value == value
    override fun hashCode(): Int = value.hashCode()
    override fun toString(): String = "SystemForbidLevel.${name ?: "UNRECOGNIZED"}(value=$value)"

    companion object : Message.Enum.Companion<SystemForbidLevel> {
        val values: List<SystemForbidLevel> by lazy {
            listOf(UNKNOWN, UID, UID_DEVICE_ID, UID_DEVICE_ID_IP)
        }

        override fun fromValue(value: Int) = values.firstOrNull { it.value == value } ?: UNRECOGNIZED(value)
        /**
         * Matches the long names such as SystemForbidLevelUid, not the object names such as UID,
         * and throws for any other string.
         */
        override fun fromName(name: String) = values.firstOrNull { it.name == name } ?: throw IllegalArgumentException("No SystemForbidLevel with name: $name")
    }
}
