/*
 * Models a protobuf enum of mission reward box states for pbandk, mapping wire integers to
 * singleton objects and back. fromValue wraps an unlisted integer in UNRECOGNIZED instead of
 * failing, while fromName throws for an unlisted name. Equality and hashing use only the numeric
 * value.
 */
package cn.bellevio.bibi.proto

import pbandk.Message

sealed class UserMissionRewardBoxState(
  override val value: Int,
  override val name: String? = null,
) : Message.Enum {
  /**
   * Compares by value alone, so two separate UNRECOGNIZED(5) instances are equal.
   */
  override fun equals(other: Any?): Boolean = other is UserMissionRewardBoxState && other.value == value

  override fun hashCode(): Int = value.hashCode()

  override fun toString(): String = "UserMissionRewardBoxState.${name ?: "UNRECOGNIZED"}(value=$value)"

  object UNKNOWN : UserMissionRewardBoxState(0, name = "UserMissionRewardBoxStateUnknown")

  object TO_OPEN : UserMissionRewardBoxState(1, name = "UserMissionRewardBoxStateToOpen")

  object OPENED : UserMissionRewardBoxState(2, name = "UserMissionRewardBoxStateOpened")

  object INVALID : UserMissionRewardBoxState(3, name = "UserMissionRewardBoxStateInvalid")

  class UNRECOGNIZED(value: Int) : UserMissionRewardBoxState(value)

  companion object : Message.Enum.Companion<UserMissionRewardBoxState> {
    val values: List<UserMissionRewardBoxState> by lazy { listOf(UNKNOWN, TO_OPEN, OPENED, INVALID) }

    /**
     * For example, fromValue(7) gives UNRECOGNIZED(7), whose null name makes toString print
     * UNRECOGNIZED.
     */
    override fun fromValue(value: Int): UserMissionRewardBoxState = values.firstOrNull { it.value == value } ?: UNRECOGNIZED(value)

    /**
     * Matches the full prefixed names, such as "UserMissionRewardBoxStateOpened", not "OPENED".
     */
    override fun fromName(name: String): UserMissionRewardBoxState = values.firstOrNull { it.name == name } ?: throw IllegalArgumentException("No UserMissionRewardBoxState with name: $name")
  }
}
