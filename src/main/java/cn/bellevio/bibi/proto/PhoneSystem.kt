/*
 * Maps the wire numbers 0 to 2 of a protobuf enum onto singleton objects. fromValue wraps any
 * other number in UNRECOGNIZED, while fromName throws for names outside the values list.
 */
package cn.bellevio.bibi.proto

import pbandk.Message

sealed class PhoneSystem(override val value: Int, override val name: String? = null): Message.Enum {
    companion object: Message.Enum.Companion<PhoneSystem> {
        override fun fromValue(value: Int): PhoneSystem = values.firstOrNull { it.value == value } ?: UNRECOGNIZED(value)
        override fun fromName(name: String): PhoneSystem = values.firstOrNull { it.name == name } ?: throw IllegalArgumentException("No PhoneSystem with name: $name")
        val values: List<PhoneSystem> by lazy { listOf(UNKNOWN, ANDROID, IOS) }
    }
    object UNKNOWN : PhoneSystem(0, "PhoneSystemUnknown")
    object ANDROID : PhoneSystem(1, "PhoneSystemAndroid")
    object IOS : PhoneSystem(2, "PhoneSystemIos")
    /**
     * An unknown number gets a fresh instance on each call, with a null name that toString prints
     * as UNRECOGNIZED.
     */
    class UNRECOGNIZED(value: Int) : PhoneSystem(value)
    override fun equals(other: kotlin.Any?): Boolean = other is PhoneSystem && other.value == value
    override fun hashCode(): Int = value.hashCode()
    override fun toString(): String = "PhoneSystem.${name ?: "UNRECOGNIZED"}(value=$value)"
}
