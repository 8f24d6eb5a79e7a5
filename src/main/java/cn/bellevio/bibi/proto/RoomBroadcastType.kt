/*
 * Turns the integer of a live-room broadcast kind into one of three singletons, or into an
 * UNRECOGNIZED wrapper for any other integer, so reading an unexpected number does not fail. The
 * companion's values list backs both lookups, and identity rests on the number alone.
 */
package cn.bellevio.bibi.proto

import pbandk.Message

/** 直播间广播 */
public sealed class RoomBroadcastType(override val `value`: Int, override val name: String? = null) : Message.Enum {
  /**
   * Equality compares only the number, so an UNRECOGNIZED built with 1 equals GIFT.
   */
  public override fun equals(other: Any?): Boolean = other is RoomBroadcastType && other.value == value

  public override fun hashCode(): Int = value.hashCode()

  public override fun toString(): String = "RoomBroadcastType.${name ?: "UNRECOGNIZED"}(value=$value)"

  /** 未知 */
  public object UNKNOWN : RoomBroadcastType(0, "RoomBroadcastTypeUnknown")

  /** 礼物广播 */
  public object GIFT : RoomBroadcastType(1, "RoomBroadcastTypeGift")

  /** 游戏-点数 赢得广播 */
  public object GAME_DICE_WIN : RoomBroadcastType(2, "RoomBroadcastTypeGameDiceWin")

  public class UNRECOGNIZED(`value`: Int) : RoomBroadcastType(value)

  public companion object : Message.Enum.Companion<RoomBroadcastType> {
    public val values: List<RoomBroadcastType> by lazy { listOf(UNKNOWN, GIFT, GAME_DICE_WIN) }

    public override fun fromValue(`value`: Int): RoomBroadcastType = values.firstOrNull { it.value == value }
        ?: UNRECOGNIZED(value)

    /**
     * Matches the full strings such as "RoomBroadcastTypeGift", not the object names, and throws
     * on a miss.
     */
    public override fun fromName(name: String): RoomBroadcastType = values.firstOrNull { it.name == name }
        ?: throw IllegalArgumentException("No RoomBroadcastType with name: $name")
  }
}
