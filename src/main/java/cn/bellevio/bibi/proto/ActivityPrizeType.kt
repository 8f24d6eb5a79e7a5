/*
 * Maps the integer values of a protobuf enum of activity prize types to singleton objects.
 * UNRECOGNIZED carries any other number, so unknown values survive decoding. The companion's
 * lookups search the fixed values list.
 */
package cn.bellevio.bibi.proto

public sealed class ActivityPrizeType(override val value: Int, override val name: String? = null) :
    pbandk.Message.Enum {
    /**
     * Equality uses the number only, so UNRECOGNIZED(2) equals GIFT; hashCode follows the same
     * rule.
     */
    override fun equals(other: Any?): Boolean = other is ActivityPrizeType && other.value == value
    override fun hashCode(): Int = value.hashCode()
    override fun toString():
            String = "ActivityPrizeType.${name ?: "UNRECOGNIZED"}(value=$value)"

    public object UNKNOWN : ActivityPrizeType(0, "ActivityPrizeTypeUnknown")

    public object RM : ActivityPrizeType(1, "ActivityPrizeTypeRM")

    public object GIFT : ActivityPrizeType(2, "ActivityPrizeTypeGift")

    public object AVATAR_DECORATION : ActivityPrizeType(3, "ActivityPrizeTypeAvatarDecoration")

    public object ENTRY_EFFECT : ActivityPrizeType(4, "ActivityPrizeTypeEntryEffect")

    public object VM : ActivityPrizeType(5, "ActivityPrizeTypeVm")

    public object BUBBLE : ActivityPrizeType(6, "ActivityPrizeTypeBubble")

    public class UNRECOGNIZED(value: Int) : ActivityPrizeType(value)
    public companion object : pbandk.Message.Enum.Companion<ActivityPrizeType> {
        public val values: List<ActivityPrizeType> by lazy {
            listOf(
                UNKNOWN,
                RM,
                GIFT,
                AVATAR_DECORATION,
                ENTRY_EFFECT,
                VM,
                BUBBLE
            )
        }

        /**
         * Linear search over values. For example, 9 yields UNRECOGNIZED(9), which prints as
         * ActivityPrizeType.UNRECOGNIZED(value=9).
         */
        public override fun fromValue(value: Int): ActivityPrizeType = values.firstOrNull { it.value == value } ?: UNRECOGNIZED(value)
        /**
         * Matches the proto names such as ActivityPrizeTypeGift, not the Kotlin object names like
         * GIFT, and throws instead of falling back to UNRECOGNIZED.
         */
        public override fun fromName(name: String): ActivityPrizeType = values.firstOrNull { it.name == name } ?: throw IllegalArgumentException("No ActivityPrizeType with name: $name")
    }
}
