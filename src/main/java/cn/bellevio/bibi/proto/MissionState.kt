/*
 * Represents mission progress states as a pbandk enum. Five singletons are numbered 0 to 4,
 * UNRECOGNIZED covers any other number, and a companion resolves numbers and names through one
 * lazily built list.
 */
package cn.bellevio.bibi.proto

import pbandk.Message

sealed class MissionState(override val value: Int, override val name: String? = null) : Message.Enum {
    override fun equals(other: Any?) = other is MissionState && other.value == value

    override fun hashCode() = value.hashCode()

    /**
     * An unnamed value prints as MissionState.UNRECOGNIZED(value=9).
     */
    override fun toString() = "MissionState.${name ?: "UNRECOGNIZED"}(value=$value)"

    object UNKNOWN : MissionState(0, "MissionStateUnknown")

    object TO_FINISH : MissionState(1, "MissionStateToFinish")

    object FINISHED : MissionState(2, "MissionStateFinished")

    object REWARD_FETCHED : MissionState(3, "MissionStateRewardFetched")

    object INVALID : MissionState(4, "MissionStateInvalid")

    class UNRECOGNIZED(value: Int) : MissionState(value)

    companion object : Message.Enum.Companion<MissionState> {
        val values: List<MissionState> by lazy { listOf(UNKNOWN, TO_FINISH, FINISHED, REWARD_FETCHED, INVALID) }

        override fun fromValue(value: Int): MissionState = values.firstOrNull { it.value == value } ?: UNRECOGNIZED(value)

        /**
         * Names carry the MissionState prefix, as in "MissionStateFinished", and any other name
         * throws.
         */
        override fun fromName(name: String): MissionState = values.firstOrNull { it.name == name } ?: throw IllegalArgumentException("No MissionState with name: $name")
    }
}
