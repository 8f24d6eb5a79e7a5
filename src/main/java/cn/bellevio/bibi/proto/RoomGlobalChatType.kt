/*
 * Maps the integer of a room-wide chat message kind to UNKNOWN or ACTIVITY, and wraps any other
 * integer in UNRECOGNIZED so that reading it does not fail. Both companion lookups scan the values
 * list.
 */
package cn.bellevio.bibi.proto

import pbandk.Message

/** 直播间全局消息类型 */
public sealed class RoomGlobalChatType(override val `value`: Int, override val name: String? = null) : Message.Enum {
  public override fun equals(other: Any?): Boolean = other is RoomGlobalChatType && other.value == value

  public override fun hashCode(): Int = value.hashCode()

  public override fun toString(): String = "RoomGlobalChatType.${name ?: "UNRECOGNIZED"}(value=$value)"

  /** 未知 */
  public object UNKNOWN : RoomGlobalChatType(0, "RoomGlobalChatTypeUnknown")

  /** 活动 */
  public object ACTIVITY : RoomGlobalChatType(1, "RoomGlobalChatTypeActivity")

  public class UNRECOGNIZED(`value`: Int) : RoomGlobalChatType(value)

  public companion object : Message.Enum.Companion<RoomGlobalChatType> {
    public val values: List<RoomGlobalChatType> by lazy { listOf(UNKNOWN, ACTIVITY) }

    /**
     * For example, 7 yields a new UNRECOGNIZED(7), which prints as
     * RoomGlobalChatType.UNRECOGNIZED(value=7) because it carries no name.
     */
    public override fun fromValue(`value`: Int): RoomGlobalChatType = values.firstOrNull { it.value == value }
        ?: UNRECOGNIZED(value)

    /**
     * Names are the full strings such as "RoomGlobalChatTypeActivity", and a miss throws.
     */
    public override fun fromName(name: String): RoomGlobalChatType = values.firstOrNull { it.name == name }
        ?: throw IllegalArgumentException("No RoomGlobalChatType with name: $name")
  }
}
