/*
 * Models a protobuf enum as a sealed class with three known constants plus an UNRECOGNIZED case
 * that keeps any other integer, so decoding does not lose a value. The companion maps integers and
 * names back to instances.
 */
package cn.bellevio.bibi.proto

import pbandk.Message

public sealed class ReviewStatus(override val value: Int, override val name: String?) :
    Message.Enum {
  /**
   * Equality and hashing use only the numeric value, so UNRECOGNIZED(1) equals REVIEWED.
   */
  override fun equals(other: Any?): Boolean = other is ReviewStatus && other.value == value

  override fun hashCode(): Int = value.hashCode()

  override fun toString(): String = "ReviewStatus.${name ?: "UNRECOGNIZED"}(value=$value)"

  public object UNKNOWN : ReviewStatus(0, "ReviewStatusUnknown")

  public object REVIEWED : ReviewStatus(1, "ReviewStatusReviewed")

  public object DELETED : ReviewStatus(2, "ReviewStatusDeleted")

  public class UNRECOGNIZED(value: Int) : ReviewStatus(value, null)

  public companion object : Message.Enum.Companion<ReviewStatus> {
    public val values: List<ReviewStatus> by lazy { listOf(UNKNOWN, REVIEWED, DELETED) }

    /**
     * An unlisted number such as 7 yields UNRECOGNIZED(7), whereas fromName throws on an unknown
     * name.
     */
    override fun fromValue(value: Int): ReviewStatus = values.firstOrNull { it.value == value }
      ?: UNRECOGNIZED(value)

    override fun fromName(name: String): ReviewStatus = values.firstOrNull { it.name == name }
      ?: throw IllegalArgumentException("No ReviewStatus with name: $name")
  }
}
